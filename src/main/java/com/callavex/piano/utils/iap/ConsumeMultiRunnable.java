/*
 * Consumes a list of purchases one by one on the thread that runs it, then hands the outcomes to
 * listeners through a Handler. Results are gathered in purchase order, so results.get(i) belongs
 * to purchases.get(i). The single listener and the multi listener may both be set, and each gets
 * its own posted runnable.
 */
package com.callavex.piano.utils.iap;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

final class ConsumeMultiRunnable implements Runnable {
	final IabHelper helper;
	final List purchases;
	final IabHelper.OnConsumeFinishedListener listener;
	final Handler handler;
	final IabHelper.OnConsumeMultiFinishedListener multiListener;
	
	ConsumeMultiRunnable(IabHelper helper, List purchases, 
			IabHelper.OnConsumeFinishedListener listener, Handler handler,
			IabHelper.OnConsumeMultiFinishedListener multiListener) {
		this.helper = helper;
		this.purchases = purchases;
		this.listener = listener;
		this.handler = handler;
		this.multiListener = multiListener;
	}
	
	public final void run () {
		List results = new ArrayList();
		for (Purchase purchase : (List<Purchase>)purchases) {
			try {
				helper.consume(purchase);
				results.add(new IabResult(0, "Successful consume of sku " + purchase.getSku()));
			}
			catch (IabException ex) {
				// A failed consume records its error result and the loop carries on, so later
				// purchases are still tried.
				results.add(ex.getResult());
			}
		}
		// The async operation is ended even when every consume failed, and before any listener is
		// notified.
		helper.flagEndAsync();
		if (!helper.mDisposed && listener != null) {
			handler.post(new ConsumeFinishedRunnable(ConsumeMultiRunnable.this, results));
		}
		if (!helper.mDisposed && multiListener != null) {
			handler.post(new ConsumeMultiFinishedRunnable(ConsumeMultiRunnable.this, results));
		}
	}
}
