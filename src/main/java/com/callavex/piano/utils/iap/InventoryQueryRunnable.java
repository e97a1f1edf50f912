/*
 * Runs an inventory query in the background and posts the outcome to the listener on the Handler's
 * thread. On success, the success result travels with the returned inventory; an IabException
 * becomes the reported result with a null inventory. Each caught path ends the async operation
 * before anything is posted, and nothing is posted after disposal or without a listener.
 */
package com.callavex.piano.utils.iap;

import android.os.Handler;

import java.util.List;

final class InventoryQueryRunnable implements Runnable {

	final IabHelper helper;
	final boolean queryDetails;
	final List moreSkus;
	final IabHelper.QueryInventoryFinishedListener listener;
	final Handler handler;
	
	InventoryQueryRunnable (IabHelper helper,
			boolean queryDetails,
			List moreSkus,
			IabHelper.QueryInventoryFinishedListener listener,
			Handler handler) {
		this.helper = helper;
		this.queryDetails = queryDetails;
		this.moreSkus = moreSkus;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public final void run () {
		IabResult result = new IabResult(0, "Inventory refresh successful.");
		Inventory inv = null;
		try {
			inv = helper.queryInventory(queryDetails, moreSkus);
		}
		catch (IabException ex) {
			result = ex.getResult();
		}
		catch (Throwable ex) {
			// Any other failure ends the async operation without notifying the listener
			helper.flagEndAsync();
			return;
		}
		helper.flagEndAsync();

		if (!helper.mDisposed && listener != null) {
			handler.post(new InventoryResultRunnable (this, result, inv));
		}
	}


}
