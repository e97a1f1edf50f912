/*
 * Loads the lines-animation bitmaps off the UI thread, then on the UI thread hands the view to the
 * tutorial game view, so it arrives only after loading ends.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.AsyncTask;

final class TutorialBitmapLoadTask extends AsyncTask<Void, Void, Void>
{
    final TutorialFragment fragment;

    TutorialBitmapLoadTask(TutorialFragment fragment)
    {
        this.fragment = fragment;
    }

    protected final Void doInBackground(Void... params)
    {
        this.fragment.linesAnimationView.loadBitmaps();
        return null;
    }

    protected final void onPostExecute(Void result)
    {
        this.fragment.tutorialGameView.onSetLinesAnimation(this.fragment.linesAnimationView);
    }
}
