/*
 * Refreshes the stored song catalog. RetrieveConfigFileTask runs it on its executor, and it gets
 * the "catalog" array from the catalog URL or from the bundled catalog.json asset.
 */
package com.callavex.piano.utils.tasks;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;

import org.json.JSONArray;

final class LoadCatalogRunnable implements Runnable {

    final RetrieveConfigFileTask task;

    LoadCatalogRunnable(RetrieveConfigFileTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SimonLog.debug(RetrieveConfigFileTask.TAG, ">> loadCatalog");

        // When offline with a catalog already stored, the stored one stays; otherwise the loaded
        // array replaces it, even if that array is null.
        if (SimonApplication.isNetworkConnected() || SimonSettings.getInstance().getCatalogSongs() == null) {
            final JSONArray catalog = RetrieveConfigFileTask.loadJsonArray(SimonSettings.getInstance().getCatalogURL(), "catalog", "catalog.json");
            SimonSettings.getInstance().setCatalog(catalog);

            SimonLog.debug(RetrieveConfigFileTask.TAG, "<< loadCatalog");
        }
    }
}
