/*
 * Background task that prepares the game field. Before it runs, the progress bar is animated to
 * 100 over one second on the UI thread. The lines view's bitmaps then load on a worker thread.
 * Afterwards, on the UI thread, the lines view is handed to the game view, the progress UI is
 * hidden and the countdown starts, so play begins only once the bitmaps exist.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.LinearInterpolator;

final class GameFieldLoadTask extends AsyncTask {

    final GameFieldFragment fragment;

    GameFieldLoadTask(GameFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        this.fragment.linesView.loadBitmaps();
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        this.fragment.gameView.onSetLinesAnimation(this.fragment.linesView);
        this.fragment.progressBar.setProgress(100);
        this.fragment.linearProgress.setVisibility(View.GONE);
        this.fragment.startCountdown();
    }

    @Override
    protected final void onPreExecute() {
        ObjectAnimator progressAnimation = ObjectAnimator.ofInt(this.fragment.progressBar, "progress", 100);
        progressAnimation.setDuration(1000);
        progressAnimation.setInterpolator(new LinearInterpolator());
        progressAnimation.start();
    }

}
