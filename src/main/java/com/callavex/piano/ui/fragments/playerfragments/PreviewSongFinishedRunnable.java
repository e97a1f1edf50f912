/*
 * Reports the preview's end to the game activity with a null result, on the UI thread where
 * PreviewNotesCallback posts it.
 */
package com.callavex.piano.ui.fragments.playerfragments;

final class PreviewSongFinishedRunnable implements Runnable
{
    final PreviewNotesCallback callback;

    PreviewSongFinishedRunnable(PreviewNotesCallback previewNotesCallback)
    {
        this.callback = previewNotesCallback;
    }

    public final void run()
    {
        this.callback.fragment.gameActivity.onSongFinished(null);
    }
}
