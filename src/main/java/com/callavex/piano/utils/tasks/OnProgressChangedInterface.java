package com.callavex.piano.utils.tasks;

import com.callavex.piano.audio.MidiPlayer;

/**
 * Progress of PrepareGameFieldTask: started, 0 to 50, then the player (null on failure).
 */
public interface OnProgressChangedInterface {

    void onStarted();

    void updateProgress(int progress);

    void onFinished(MidiPlayer player);
}
