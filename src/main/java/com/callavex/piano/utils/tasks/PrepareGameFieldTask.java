/*
 * Prepares a song for play on a background thread and returns a MidiPlayer. Before execute, the
 * caller sets the song with onSetSongEntry and can turn on preview mode. doInBackground then
 * fetches the voice track, the video track unless previewing, and the MIDI file. It copies each
 * one from a bundled asset when one exists and downloads it into the application folder otherwise.
 * The task's own progress runs from 0 to 50, split 20, 25 and 5 across the three files, and the
 * player can publish more through doProgress.
 */
package com.callavex.piano.utils.tasks;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonConstants;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PrepareGameFieldTask extends AsyncTask<String, Integer, MidiPlayer> {

    private static final String TAG = PrepareGameFieldTask.class.getSimpleName();
    private OnProgressChangedInterface progressListener;
    private boolean downloadingForPreview;
    private CatalogSongEntry song;
    private int[] channelsToPlay;
    /**
     * Progress already used by earlier steps; downloadFile adds its own share on top of it.
     */
    private int progressBase;

    public PrepareGameFieldTask(OnProgressChangedInterface listener) {
        progressListener = listener;
    }

    public void onSetDownloadingForPreview(final boolean forPreview) {
        downloadingForPreview = forPreview;
    }

    public void onSetSongEntry(final CatalogSongEntry songEntry) {
        song = songEntry;
        // The channels are kept here and passed to the MidiPlayer that createPlayer builds.
        channelsToPlay = songEntry.getChannelsToPlay();
    }

    @Override
    protected MidiPlayer doInBackground(String... values) {

        MidiPlayer player = null;
        progressBase = 0;

        if (song.hasVoiceChannel()) {
            final String vocalTrackName = SongListHelper.getAudioSongFileName(song.getUID(), song.getSongVersion());
            downloadFile(vocalTrackName, SimonSettings.getInstance().getAudioFilesPath() + vocalTrackName, 20, true);
        }
        // The base advances even when no voice file is fetched, so the video step always starts at
        // 20 and the MIDI step at 45.
        progressBase += 20;

        if (downloadingForPreview == false) {
            if (song.hasVideoChannel()) {
                final String vocalTrackName = SongListHelper.getVideoSongFileName(song.getUID(), song.getSongVersion());
                downloadFile(vocalTrackName, SimonSettings.getInstance().getVideoFilesPath() + vocalTrackName, 25, true);

            }
        }
        progressBase += 25;

        final String fileName = SongListHelper.getSongFileName(song.getUID(), song.getSongVersion());
        File f = new File(SimonConstants.SIMON_APPLICATION_FOLDER + File.separator + fileName);
        // An existing non-empty MIDI file is used as it is, with no check against the server.
        if (f.exists() && f.length() != 0) {
            player = createPlayer(f.getPath());
        } else {
            AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Download started", song.getSongTitle(), 0);
            // The MIDI file gets a 5-point share and isPlayAlong false. On success the player
            // reads f, the same path downloadFile writes to.
            boolean downloadSucceeded = downloadFile(fileName, SimonSettings.getInstance().getMidiFilePath() + fileName, 5, false);
            if (downloadSucceeded) {
                AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Download Complete", song.getSongTitle(), 0);
                player = createPlayer(f.getPath());
            }
        }
        return player;
    }

    /**
     * Puts assetName into the application folder and returns whether a usable file is there. For
     * play-along files, an existing copy is checked against the server's length and kept if the
     * lengths match or if the server replies with an error. The finally block deletes the file
     * unless keepFile is true, so each return sets keepFile first.
     */
    private boolean downloadFile(String assetName, String remoteFileURL, int currentProgressInc, boolean isPlayAlong) {

        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        File f = null;
        long existingFileSize = 0;
        boolean existingFile = false;
        // whether the file is left on disk when done
        boolean keepFile = false;
        try {
            f = new File(SimonConstants.SIMON_APPLICATION_FOLDER + File.separator + assetName);
            if (f.exists() && f.length() != 0) {
                if (isPlayAlong == false) {
                    // the existing file is kept
                    keepFile = true;
                    return true;
                } else {
                    existingFile = true;
                    existingFileSize = f.length();
                }
            }

            try {
                // A bundled asset with the same name takes priority over the network; a missing
                // asset just falls through to the download.
                input = SimonApplication.getInstance().getAssets().open(assetName);
            } catch (Exception e) {
                SimonLog.error(TAG, e.getMessage());
                input = null;
            }

            int fileLength;
            if (null == input) {
                URL url = new URL(remoteFileURL);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Download Failed", song.getSongTitle(), connection.getResponseCode());
                    // On a non-200 reply, a play-along file already on disk is kept and counts as
                    // success; otherwise the call fails and the file is removed.
                    keepFile = isPlayAlong && existingFile;
                    return keepFile;
                }

                fileLength = connection.getContentLength();
                // A play-along file whose size equals the reported content length counts as
                // current and is not downloaded again.
                if (isPlayAlong && existingFile && existingFileSize == fileLength) {
                    keepFile = true;
                    return true;
                }
                input = connection.getInputStream();
            } else {
                // For assets, available() serves as the length that scales progress.
                fileLength = input.available();
            }

            if (fileLength > 0) {
                existingFile = false;
                // if file existed but not the same length, remove it
                f.delete();
                f.createNewFile();
            } else {
                // HttpURLConnection reports -1 when the length is unknown; the copy still runs,
                // but no progress is published.
                Crashlytics.log("downloading a song, file length is: " + fileLength);
            }

            // Opening the stream truncates any old copy, so there is nothing to fall back on.
            existingFile = false;
            output = new FileOutputStream(f);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                if (fileLength > 0) {
                    // Example: with base 20, a 25-point share and 600 of 1200 bytes read, progress
                    // is 20 + 25*600/1200 = 32, using integer division since total is long.
                    int currentProgress = (int) (progressBase + currentProgressInc * total / fileLength);
                    publishProgress(currentProgress);
                }

                output.write(data, 0, count);
            }

            keepFile = true;
            return true;
        } catch (Throwable e) {
            // existingFile was cleared before writing began, so an error during the copy removes
            // the partial file. Only a failure before that point keeps an older play-along copy.
            keepFile = isPlayAlong && existingFile;
            Crashlytics.log("downloading a song: " + song.getUID());
            Crashlytics.logException(e);
            e.printStackTrace();
            return keepFile;
        } finally {
            try {
                // Only a finished file, or a copy kept on purpose, survives; anything else is
                // removed here.
                if (!keepFile) {
                    f.delete();
                }
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Public hook: the MidiPlayer receives this task and can publish its own progress to the same
     * listener through it.
     */
    public void doProgress(int progress) {
        publishProgress(progress);
    }

    private MidiPlayer createPlayer(String songFilePath) {
        return new MidiPlayer(songFilePath, channelsToPlay, this, song.hasVoiceChannel());
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value of each update is forwarded.
        progressListener.updateProgress(values[0]);
    }

    @Override
    protected void onPostExecute(MidiPlayer player) {
        progressListener.onFinished(player);
    }

    @Override
    protected void onPreExecute() {
        progressListener.onStarted();
    }
}
