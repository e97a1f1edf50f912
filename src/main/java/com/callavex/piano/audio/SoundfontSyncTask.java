/*
 * Runs on the sync thread and downloads, one after another, each listed sound font whose file does
 * not yet exist in the application folder.
 */
package com.callavex.piano.audio;

import java.io.File;

final class SoundfontSyncTask implements Runnable {
    final SoundfontManager manager;

    SoundfontSyncTask(SoundfontManager soundfontmanager) {
        manager = soundfontmanager;
    }

    public final void run() {
        for (String s : manager.soundFontNames) {
            File file = new File(manager.makeSoundFontPath(s));
            if (!file.exists())
                manager.downloadSoundFont(s);
        }

    }
}
