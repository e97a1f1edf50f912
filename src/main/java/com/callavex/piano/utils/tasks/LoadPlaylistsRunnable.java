/*
 * Refreshes the stored playlists, as one of the two jobs RetrieveConfigFileTask runs in parallel.
 * It gets the "playlists" array from the playlists URL or from the bundled playlists.json asset.
 */
package com.callavex.piano.utils.tasks;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;

import org.json.JSONArray;

final class LoadPlaylistsRunnable implements Runnable {

    final RetrieveConfigFileTask task;

    LoadPlaylistsRunnable(RetrieveConfigFileTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SimonLog.debug(RetrieveConfigFileTask.TAG, ">> loadPlaylists");

        // Skipped only when offline and songbook entries already exist; otherwise the result is
        // stored under the "playlists" setting key.
        if (SimonApplication.isNetworkConnected() || SimonSettings.getInstance().getSongbookEntries() == null) {
            final JSONArray playlists = RetrieveConfigFileTask.loadJsonArray(SimonSettings.getInstance().getPlaylistsURL(), "playlists", "playlists.json");
            SimonSettings.getInstance().setSetting("playlists", playlists);

            SimonLog.debug(RetrieveConfigFileTask.TAG, "<< loadPlaylists");
        }
    }
}
