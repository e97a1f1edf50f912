/*
 * Holds the one process-wide purchase-state manager, created lazily as an AppPurchaseStateManager
 * on the first getInstance call.
 */
package com.callavex.piano.utils.billing;

import android.content.Intent;

public class InAppPurchaseState {

	private static IAppPurchaseStateManager instance = null;
	
	public static IAppPurchaseStateManager getInstance() {
		if (instance == null) {
			instance = new AppPurchaseStateManager();
		}
		return instance;
	}

	public interface IAppPurchaseStateManager {
		public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
		public abstract void dispose();
	}
}
