/*
 * When the preceding task completes, starts the config-file retrieval, whose completion
 * ConfigRetrievedListener handles.
 */
package com.callavex.piano.ui.activities;

import android.os.AsyncTask;

import com.callavex.piano.utils.tasks.OnCompleteListener;
import com.callavex.piano.utils.tasks.RetrieveConfigFileTask;

final class SplashConfigStarter implements OnCompleteListener {
    final SplashActivity activity;

    SplashConfigStarter(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(final boolean res) {
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them.
        new RetrieveConfigFileTask(new ConfigRetrievedListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
