/*
 * While playing, each pass of about 10 ms adds the elapsed wall-clock time to the player's
 * position and plays the background notes now due. It also hands the notes callback the user notes
 * that are due timeDistanceBetweenChannels ms ahead. Once both note lists are exhausted it sleeps
 * 2 s once, then schedules FinishedNotifier 500 ms later and ends. When not playing, the loop
 * keeps iterating without sleeping until it is interrupted.
 */
package com.callavex.piano.audio;

import com.leff.midi.event.NoteOn;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class PlaybackThread extends Thread {

    PlaybackThread(MidiPlayer midiPlayer) {
        player = midiPlayer;
    }

    private volatile boolean playing = false;
    final MidiPlayer player;
    private volatile long lastTickTime = 0;
    private boolean waitedForEnd = false;

    public final void setPlaying(boolean playing) {
        if (playing) {
            // Restarting the clock here keeps a paused stretch from being added to the position on
            // the next pass.
            lastTickTime = System.currentTimeMillis();
        } else {
            lastTickTime = 0;
        }
        this.playing = playing;
    }

    public final void run() {
        while (!isInterrupted()) {
            // User notes starting within 115 ms of the first due one are passed to the callback as
            // one batch.
            int tickDistance = 115;

            if (playing) {
                player.currentPosition += System.currentTimeMillis()
                        - lastTickTime;

                lastTickTime = System.currentTimeMillis();
                ArrayList<NoteOn> backgroundEvents = player.song
                        .getNextBackgroundEventsUpTimeWithPossibleChord(
                                player.currentPosition, 10);

                for (int i = 0; i < backgroundEvents.size(); i++) {
                    player.playNote(backgroundEvents.get(i));
                }

                ArrayList<NoteOn> userEvents = player.song
                        .getNextUserEventsUpTimeWithPossibleChord(
                                player.currentPosition
                                        + player.timeDistanceBetweenChannels,
                                tickDistance);

                // ADD EVENTS TO FALLING NOTES if callback is set
                if (player.notesCallback != null) {
                    player.notesCallback.generateNotes(userEvents,
                            player.currentPosition);
                }

                try {
                    Thread.sleep(10);
                    // On the first pass that finds the song finished, the thread waits 2 s so that
                    // the last sounds can ring; the next such pass notifies and exits.
                    if (player.song.isFinished()) {
                        if (!waitedForEnd) {
                            Thread.sleep(2000);
                            waitedForEnd = true;
                        } else {
                            // A one-thread executor runs the notifier off this thread; shutdown()
                            // still lets the already scheduled delayed task run.
                            ScheduledThreadPoolExecutor scheduleTaskExecutor = new ScheduledThreadPoolExecutor(
                                    1);

                            // This schedules a task to run after 0.5
                            // sec.
                            scheduleTaskExecutor.schedule(new FinishedNotifier(
                                    this), 500, TimeUnit.MILLISECONDS);
                            scheduleTaskExecutor.shutdown();
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

    }

}
