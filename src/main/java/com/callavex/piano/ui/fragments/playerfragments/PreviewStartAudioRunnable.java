/*
 * Starts the voice-channel MediaPlayer after the delay set by PreviewLoadingCallback; the null
 * check skips songs without a voice channel.
 */
package com.callavex.piano.ui.fragments.playerfragments;

final class PreviewStartAudioRunnable implements Runnable
{
    final PreviewLoadingCallback callback;

    PreviewStartAudioRunnable(PreviewLoadingCallback loadingCallback)
    {
        this.callback = loadingCallback;
    }

    public final void run()
    {
        if (this.callback.fragment.mediaPlayer != null)
        {
            this.callback.fragment.mediaPlayer.start();
        }
    }
}
