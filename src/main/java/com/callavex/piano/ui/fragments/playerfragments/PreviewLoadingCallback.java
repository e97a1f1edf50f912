/*
 * Handles song loading for the preview. onStarted and onFinished track analytics events; a null
 * MIDI player reports a loading failure, while a loaded one is stored on the fragment, linked to
 * the notes callback and channel spacing and, for songs with a voice channel, paired with a
 * MediaPlayer prepared from the song's audio file. MIDI playback then starts at once and the voice
 * audio 200 ms later through PreviewStartAudioRunnable.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.media.MediaPlayer;

import com.callavex.piano.GameConstants;
import com.callavex.piano.SimonConstants;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.utils.tasks.OnProgressChangedInterface;
import com.callavex.piano.wrappers.SongListHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

import java.io.File;
import java.io.IOException;

final class PreviewLoadingCallback implements OnProgressChangedInterface
{
    final PreviewFragment fragment;

    PreviewLoadingCallback(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onStarted()
    {
        AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Loading started",
                                                    this.fragment.songEntry.getSongTitle(), 0);
    }

    public final void updateProgress(int progress)
    {
    }

    public final void onFinished(MidiPlayer midiPlayer)
    {
        if (midiPlayer == null)
        {
            AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Loading Failed",
                                                       this.fragment.songEntry.getSongTitle(), 0);
            this.fragment.gameActivity.onSongLoadingFailed();
            return;
        }
        AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Loading Complete",
                                                   this.fragment.songEntry.getSongTitle(), 0);
        this.fragment.midiPlayer = midiPlayer;
        // Set before play so generated notes reach the fragment's notes callback from the first
        // batch.
        this.fragment.midiPlayer.onSetUserNotesCallback(this.fragment.notesCallback);
        this.fragment.midiPlayer.onSetTimeDistanceBetweenChannels(GameConstants.TIME_BETWEEN_CHANNELS);
        if (this.fragment.songEntry.hasVoiceChannel())
        {
            this.fragment.mediaPlayer = new MediaPlayer();
            // The audio file is located in the application folder by the song's UID and version.
            String path = SimonConstants.SIMON_APPLICATION_FOLDER + File.separator
                          + SongListHelper
                                  .getAudioSongFileName(this.fragment.songEntry.getUID(),
                                                        this.fragment.songEntry.getSongVersion());
            // Setup errors are only printed and not rethrown, so loading goes on to start MIDI
            // playback.
            try
            {
                this.fragment.mediaPlayer.setDataSource(path);
                this.fragment.mediaPlayer.prepare();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (SecurityException e2)
            {
                e2.printStackTrace();
            }
            catch (IllegalStateException e3)
            {
                e3.printStackTrace();
            }
            catch (IOException e4)
            {
                e4.printStackTrace();
            }
        }
        // MIDI playback and the game's note flow resume together; the voice track follows after
        // the 200 ms delay.
        this.fragment.midiPlayer.play();
        this.fragment.game.onResumeClicked();
        this.fragment.game.onResumeNotes();
        this.fragment.handler.postDelayed(new PreviewStartAudioRunnable(this), 200);
    }
}
