/*
 * Renders a share image for a score and writes it to a JPEG file. call splits the text from
 * getMessage into lines, has BitmapUtils.shareBitmap draw them, compresses the bitmap at quality
 * 100 into memory and saves it under the name from createFileName. The user's picture is drawn
 * only for a non-anonymous user when withUserImage is set. Subclasses change the text and the file
 * name by overriding those two methods. Any failure is logged and call returns null.
 */
package com.callavex.piano.utils.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.ui.uiutils.BitmapUtils;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.FileUtils;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;

public class CreateSharePictureTask implements Callable<File> {

    private static final String LOG_TAG = CreateSharePictureTask.class.getSimpleName();

    protected final String totalScore;
    protected final String songTitle;
    protected final String songUid;
    protected final boolean withUserImage;

    public CreateSharePictureTask(String totalScore, String songTitle, String songUid, boolean withUserImage) {
        this.totalScore = totalScore;
        this.songTitle = songTitle;
        this.songUid = songUid;
        this.withUserImage = withUserImage;
    }

    @Override
    public File call() {

        File result = null;

        ByteArrayOutputStream baos = null;
        try {
            // draw image
            final Bitmap b = BitmapUtils.shareBitmap(TextUtils.split(getMessage(), "\n"), !SimonUser.isLoggedAnonymous() && withUserImage);

            baos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            result = FileUtils.saveFile(baos, createFileName());

        } catch (Exception e) {
            SimonLog.error(LOG_TAG, e.getMessage());
        } finally {
            try {
                baos.close();
            } catch (Exception e) {
                SimonLog.error(LOG_TAG, e.getMessage());
            }
        }

        return result;
    }

    protected String getMessage() {
        // The format resource receives the total score and the song title as its two arguments.
        return SimonApplication.getInstance().getString(R.string.share_image_text, totalScore, songTitle);
    }

    protected String createFileName() {
        final StringBuilder sb = new StringBuilder();
        // Same condition as the bitmap, so the name's prefix shows whether the user image was
        // drawn; an anonymous user with score 1200 and uid abc gives nouser_1200_abc.jpg.
        if (!SimonUser.isLoggedAnonymous() && withUserImage) {
            sb.append(SimonUser.getCurrentUser().getObjectId());
        } else {
            sb.append("nouser");
        }
        sb.append("_");
        sb.append(totalScore);
        sb.append("_");
        sb.append(songUid);
        sb.append(".jpg");
        return sb.toString();
    }
}
