/*
 * Background task that draws a share image and writes it as a JPEG named sharePic.jpg in the
 * application folder. It then uploads the file over HTTP and logs the server reply. The file is
 * returned from doInBackground, but onPostExecute only logs when the result is null, so nothing is
 * handed back to the popup.
 */
package com.callavex.piano.ui.fragments;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.callavex.piano.SimonConstants;
import com.callavex.piano.ui.uiutils.BitmapUtils;
import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class SharePictureSaveTask extends AsyncTask<Object, Object, Object> {
    final TestPopup popup;
    
    SharePictureSaveTask(final TestPopup popup) {
        super();
        this.popup = popup;
    }
    
    private File saveSharePicture() {
        // The share_image_text string is filled with fixed score and title arguments and split on
        // newlines, and the resulting lines are passed to BitmapUtils.shareBitmap.
        final Bitmap shareBitmap = BitmapUtils.shareBitmap(TextUtils.split(this.popup.getString(R.string.share_image_text, "1138", "Stay With Me"), "\n"), true);
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            final File file = new File(SimonConstants.SIMON_APPLICATION_FOLDER, "sharePic.jpg");
            // createNewFile returns false if the file already exists; the FileOutputStream below
            // truncates it, so an old picture is overwritten.
            file.createNewFile();
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; if compression fails, null is returned
            // before anything is written to the file.
            if (!shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)) {
                return null;
            }
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArray);
            // The upload response is logged at error level; a failed upload throws into the catch
            // and yields null even though the file was already written.
            SimonLog.error("SAVE_SHARE", HttpUtils.httpPOSTImage("http://img.upload.example/u/uploadimg.php", file).toString());
            return file;
        }
        catch (Exception ex) {
            SimonLog.error("SAVE_SHARE", ex.getMessage());
            return null;
        }
        finally {
            // streams may still be null here; the resulting exception is only logged
            try {
                byteArrayOutputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            catch (Exception ex) {
                SimonLog.error("SAVE_SHARE", ex.getMessage());
            }
        }
    }
    
    protected final Object doInBackground(final Object... array) {
        return this.saveSharePicture();
    }
    
    protected final void onPostExecute(final Object o) {
        if (o == null) {
            SimonLog.error("SAVE_SHARE", "result null");
        }
    }
}
