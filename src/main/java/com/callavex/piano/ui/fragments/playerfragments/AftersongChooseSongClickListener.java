package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class AftersongChooseSongClickListener implements View.OnClickListener
{
    final AftersongFragment activity;

    AftersongChooseSongClickListener(AftersongFragment aftersongActivity)
    {
        this.activity = aftersongActivity;
    }

    /**
     * Always asks for another song, whatever resultType holds.
     */
    public final void onClick(View v)
    {
        this.activity.gameActivityInterface.onChooseAnotherSongClicked();
    }
}
