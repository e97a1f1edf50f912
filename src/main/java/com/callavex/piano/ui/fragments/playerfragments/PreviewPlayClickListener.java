package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class PreviewPlayClickListener implements View.OnClickListener
{
    final PreviewFragment activity;

    PreviewPlayClickListener(PreviewFragment previewActivity)
    {
        this.activity = previewActivity;
    }

    /**
     * Hands the play request to the game activity and does nothing else.
     */
    public final void onClick(View v)
    {
        this.activity.gameActivity.onSongPlayClicked();
    }
}
