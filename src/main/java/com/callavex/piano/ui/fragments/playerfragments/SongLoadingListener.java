/*
 * Receives song loading callbacks for the game field fragment. Progress goes to its progress bar,
 * start and outcome go to analytics, and a loaded player is stored on the fragment. In preview
 * mode the game start is posted half a second later through the fragment's handler. In other modes
 * the preview time is set to the whole song length and the fragment's download task runs on the
 * shared thread pool. A null player reports failure to the activity.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.AsyncTask;

import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.utils.tasks.OnProgressChangedInterface;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class SongLoadingListener implements OnProgressChangedInterface {

    final GameFieldFragment fragment;

    SongLoadingListener(final GameFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updateProgress(final int progress) {
        this.fragment.progressBar.setProgress(progress);
    }

    @Override
    public final void onStarted() {
        AnalyticsWrapper.getAnalytics().trackEvent("Piano player",
                "Loading started", this.fragment.songEntry.getSongTitle(), 0);
    }

    @Override
    public final void onFinished(final MidiPlayer player) {

        if (player == null) {

            AnalyticsWrapper.getAnalytics().trackEvent("Piano player",
                    "Loading Failed", this.fragment.songEntry.getSongTitle(), 0);
            this.fragment.gameActivity.onSongLoadingFailed();

        } else {

            AnalyticsWrapper.getAnalytics().trackEvent("Piano player",
                    "Loading Complete", this.fragment.songEntry.getSongTitle(), 0);
            // Finishing the song load fills the bar only to 66 rather than 100.
            this.fragment.progressBar.setProgress(66);

            this.fragment.midiPlayer = player;

            if (this.fragment.mode == GameFieldFragment.MODE.PREVIEW) {

                // Without a handler, the preview start is skipped.
                if (this.fragment.handler != null) {
                    this.fragment.handler.postDelayed(new PreviewStartRunnable(this), 500);
                }

            } else {
                this.fragment.previewTimeMillis = this.fragment.midiPlayer.getSongLength();
                this.fragment.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

}
