package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class PreviewFinishClickListener implements View.OnClickListener
{
    final PreviewFragment activity;

    PreviewFinishClickListener(PreviewFragment previewActivity)
    {
        this.activity = previewActivity;
    }

    /**
     * Ends the preview early with a null argument, the same way reaching previewTimeMs does.
     */
    public final void onClick(View v)
    {
        this.activity.gameActivity.onSongFinished(null);
    }
}
