/*
 * Copies the bundled tutorial file named by SIMON_TUTORIAL_FILENAME into the application folder on
 * a background thread, unless a copy is already there. It then reports to the listener.
 */
package com.callavex.piano.utils.tasks;

import android.os.AsyncTask;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonConstants;
import com.callavex.piano.utils.FileUtils;

import java.io.File;

public class PrepareDefaultSoundfontTask extends AsyncTask<String, Void, Boolean> {

    private OnCompleteListener listener;

    public PrepareDefaultSoundfontTask(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        String filePath = SimonConstants.SIMON_APPLICATION_FOLDER + File.separator + SimonConstants.SIMON_TUTORIAL_FILENAME;
        File soundfontFile = new File(filePath);
        if (!soundfontFile.exists()) {
            File simonAppFolder = new File(SimonConstants.SIMON_APPLICATION_FOLDER);
            // The folder is created first so the copy has a destination; mkdir creates only the
            // last path level.
            if (!simonAppFolder.exists()) {
                simonAppFolder.mkdir();
            }
            FileUtils.copyFile(SimonApplication.getInstance(), SimonConstants.SIMON_TUTORIAL_FILENAME, soundfontFile.getPath());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The listener always gets true; the null returned by doInBackground is not read.
        listener.onCompleted(true);
    }
}
