package com.callavex.piano.ui.fragments.playerfragments;

import android.os.AsyncTask;

/**
 * Loads the line animation bitmaps off the UI thread. The view is then handed to the tutorial game
 * view on the UI thread.
 */
final class TutorialBitmapLoadTask extends AsyncTask<Void, Void, Void>
{
    final TutorialFragment activity;

    TutorialBitmapLoadTask(TutorialFragment tutorialActivity)
    {
        this.activity = tutorialActivity;
    }

    protected final Void doInBackground(Void... params)
    {
        this.activity.linesAnimationView.loadBitmaps();
        return null;
    }

    protected final void onPostExecute(Void result)
    {
        this.activity.tutorialGameView.onSetLinesAnimation(this.activity.linesAnimationView);
    }
}
