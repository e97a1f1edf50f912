package com.callavex.piano.audio;

/**
 * Told once by the playback thread when the song has played to its end, with the playback
 * position in ms.
 */
public interface OnSongFinishedListener {

    public void onFinished(long songLength);
}
