/*
 * Runs on the Handler's thread and gives the query result and inventory, which is null after an
 * IabException, to the originating query's listener.
 */
package com.callavex.piano.utils.iap;

final class InventoryResultRunnable implements Runnable {
	
	final InventoryQueryRunnable queryRunnable;
	final IabResult result;
	final Inventory inventory;
	
	InventoryResultRunnable (InventoryQueryRunnable queryRunnable, IabResult result, Inventory inventory) {
		this.queryRunnable = queryRunnable;
		this.result = result;
		this.inventory = inventory;
	}

	@Override
	public final void run () {
		queryRunnable.listener.onQueryInventoryFinished(result, inventory);
	}
}
