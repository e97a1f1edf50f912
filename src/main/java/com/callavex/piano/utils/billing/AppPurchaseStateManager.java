/*
 * Implements the purchase-state contract by forwarding both activity results and disposal straight
 * to the shared InAppPurchaseWrapper instance, keeping no state of its own.
 */
package com.callavex.piano.utils.billing;

import android.content.Intent;

import com.callavex.piano.wrappers.InAppPurchaseWrapper;

public class AppPurchaseStateManager implements InAppPurchaseState.IAppPurchaseStateManager {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		InAppPurchaseWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void dispose() {
		InAppPurchaseWrapper.getInstance().dispose();
	}
}
