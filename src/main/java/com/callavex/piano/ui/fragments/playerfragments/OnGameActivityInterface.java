/*
 * Lists the callbacks that the hosting activity must implement for the player fragments. These
 * include the players and the game it shares, user actions from the pause menu and the preview,
 * and notices that assets loaded, a song finished with its PlayScore, a tutorial finished or
 * loading failed.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.media.MediaPlayer;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.YokeePianoGame;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.ui.widgets.playerwidgets.PlayScore;

public interface OnGameActivityInterface {

    public void onSongPlayClicked();

    public YokeePianoGame getGDXGame();

    public MidiPlayer getMidiPlayer();

    public MediaPlayer getVideoPlayer();

    public MediaPlayer getAudioPlayer();

    public DifficultyLevel getDifficultyLevel();

    public void onLevelChosen(DifficultyLevel level);

    public void onPauseClicked();

    public void onChooseAnotherDifficulcyClicked();

    public void onChooseAnotherSongClicked();

    public void onPlayAgainClicked();

    public void onResumeClicked();

    /**
     * Hands over the prepared MIDI player and libGDX game once loading is done.
     */
    public void onAssetsLoaded(MidiPlayer midiPlayer, YokeePianoGame game);

    public void onTutorialFinished();

    public void onSongFinished(PlayScore playScore);

    public void onSongLoadingFailed();
}
