/*
 * Carries a token result to a GetTokenCallback. GooglePlusHelper.postCallback posts it to the main
 * looper, so the callback runs on the UI thread; a null callback is skipped and only logged.
 */
package com.callavex.piano.wrappers.googleplus;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper.GetTokenCallback;

final class CallbackPoster implements Runnable {
		final GetTokenCallback callback;
		final String token;
	    final Throwable error;
		
		CallbackPoster(GetTokenCallback callback, String token, Throwable error) {
			this.callback = callback;
			this.token = token;
			this.error = error;
		}

		@Override
		public final void run() {
			SimonLog.debug("GooglePlusHelper", ">> runCallbackInUi , callback = "+ callback);
			if(callback!=null){
				callback.done(token,error);
			}
			SimonLog.debug("GooglePlusHelper", "<< runCallbackInUi");
		}
	}
