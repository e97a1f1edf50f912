/*
 * Ends the preview on click by reporting the song as finished to the game activity, passing null
 * as the result.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class PreviewFinishClickListener implements View.OnClickListener
{
    final PreviewFragment fragment;

    PreviewFinishClickListener(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        this.fragment.gameActivity.onSongFinished(null);
    }
}
