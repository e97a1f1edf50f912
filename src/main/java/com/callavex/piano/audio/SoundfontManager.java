/*
 * Keeps a list of remote sound font names and downloads any that are missing into the application
 * folder. getInstance creates the singleton lazily and, unless a sync thread is alive, refreshes
 * the list from settings with duplicates removed. While a sync thread is alive, the list it is
 * iterating is left as it is. synchronizeSoundFonts starts a new SoundfontSyncTask only when none
 * is alive, and that task calls downloadSoundFont for each missing file. A font's path is the
 * application folder joined with its name.
 */
package com.callavex.piano.audio;

import com.callavex.piano.SimonConstants;
import com.callavex.piano.SimonSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SoundfontManager {

    /**
     * Distinct names, filled by getInstance and read by the sync thread.
     */
    ArrayList<String> soundFontNames = new ArrayList<>();

    private static SoundfontManager instance;

    private Thread syncThread;

    private SoundfontManager() {

    }

    public static SoundfontManager getInstance() {
        if (instance == null) {
            instance = new SoundfontManager();
        }

        // The list is refreshed on every call, not only when the instance is created.
        String[] fontList = SimonSettings.getInstance().getRemoteSoundFonts();
        if (fontList != null && fontList.length > 0) {
            if (instance.syncThread == null || !instance.syncThread.isAlive()) {
                instance.soundFontNames.clear();

                for (String element : fontList) {
                    if (!instance.soundFontNames.contains(element))
                        instance.soundFontNames.add(element);
                }

            }
        }

        return instance;
    }

    public boolean isSoundFontAvailable(String fontName) {
        // Checks only that the file exists, not its size or content.
        File dummy = new File(makeSoundFontPath(fontName));
        return dummy.exists();
    }

    public String getSoundFontPath(String fontName) {
        return makeSoundFontPath(fontName);
    }

    public String getDefaultSoundFontPath() {
        return makeSoundFontPath(SimonConstants.SIMON_DEFAULT_SOUNDFONT);
    }

    public void synchronizeSoundFonts() {
        if (syncThread == null || !syncThread.isAlive()) {
            syncThread = new Thread(new SoundfontSyncTask(this));
            syncThread.start();
        }
    }

    void downloadSoundFont(String fontName) {
        HttpURLConnection urlConnection = null;
        String baseUrl = SimonSettings.getInstance().getSoundFontFilePath();

        // The name is appended directly to the base URL from settings, so the base has to end with
        // its own separator.
        String fileName = baseUrl + fontName;
        String outPath = makeSoundFontPath(fontName);

        InputStream is = null;
        FileOutputStream fos = null;
        boolean completed = false;

        try {
            URL url = new URL(fileName);
            // The output file is opened before connecting; if the download fails, the empty or
            // partial file is removed afterwards so existence checks do not count it as present.
            fos = new FileOutputStream(outPath);
            urlConnection = (HttpURLConnection) url.openConnection();
            is = urlConnection.getInputStream();

            // Copies in 1 KB chunks until the end of the stream; completed is set only after the
            // last write.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            completed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();

                if (fos != null)
                    fos.close();

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A non-null fos means the output file was created, so there is something to remove.
            if (!completed && fos != null) {
                new File(outPath).delete();
            }
        }
    }

    public String makeSoundFontPath(String fountName) {
        return SimonConstants.SIMON_APPLICATION_FOLDER + File.separator
                + fountName;
    }
}
