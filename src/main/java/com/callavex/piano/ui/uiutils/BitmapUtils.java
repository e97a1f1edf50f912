/*
 * Bitmap helpers for scaling a bitmap to a target size, fetching a bitmap over HTTP, and composing
 * a share image. shareBitmap must run off the main thread. It draws four centred text lines and a
 * piano icon onto a copy of the share background. When asked, it also loads the user's avatar in
 * parallel through UserThumbnailCallable and waits for it before framing it in the top-left
 * corner. ImageDownloader uses downloadBitmap as its network step.
 */
package com.callavex.piano.ui.uiutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Scales with a matrix, so the output is about newWidth by newHeight; for example, a 200x100
     * bitmap asked for height 50 and width 300 is scaled 1.5 across and 0.5 down. Note that height
     * comes before width in the parameters.
     */
    public static Bitmap getResizedBitmap(final Bitmap bm, final float newHeight, final float newWidth) {
        final int width = bm.getWidth();
        final int height = bm.getHeight();
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Runs a blocking GET and decodes the body. It returns null when the body cannot be decoded as
     * an image and throws IOException when the request fails.
     */
    public static Bitmap downloadBitmap( final String urlString ) throws IOException {
        Bitmap mIcon11 = null;

        HttpGet req = new HttpGet(URI.create(urlString));
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse httpResponse = null;
        try {
            httpResponse = httpclient.execute(req);
            HttpEntity httpEntity = httpResponse.getEntity();
            // Reads the whole body into memory first, so decoding does not depend on the open
            // connection.
            BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity( httpEntity );
            InputStream buf = bufferedHttpEntity.getContent();

            mIcon11 = BitmapFactory.decodeStream(buf);
        } finally {
            // Runs after both success and failure, aborting the request and shutting down this
            // one-off client.
            req.abort();
            httpclient.getConnectionManager().shutdown();
        }

        return mIcon11;
    }

    public static Bitmap shareBitmap( String[] data, boolean showAvatar) {

        // Throws when called on the main thread, because the avatar wait below blocks.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())){
            throw new RuntimeException(">>shareBitmap Not in Main thread");
        }

        // At least four lines are required; entries past the fourth are ignored.
        if (data.length < 4) {
            throw new RuntimeException(">>shareBitmap 4 tokens expected");
        }

        UserThumbnailCallable userThumbnailCallable = null;
        Future<Bitmap> futureAvatar = null;

        // The avatar load starts before drawing so it runs while the text is drawn. shutdown lets
        // the single worker thread end once its one task completes.
        if (showAvatar){
            ExecutorService executor = Executors.newSingleThreadExecutor();

            userThumbnailCallable = new UserThumbnailCallable();
            futureAvatar = executor.submit(userThumbnailCallable);
            executor.shutdown();
        }

        String firstLine = data[0];
        String secondLine = data[1];
        String thirdLine = data[2];
        String fourthLine = data[3];

        Bitmap bm = BitmapFactory.decodeResource(SimonApplication.getInstance().getResources(), R.drawable.share_image);
        // Decoded resource bitmaps are immutable, so all drawing happens on a mutable copy.
        Bitmap bmOverlay = bm.copy(bm.getConfig(),true);

        Canvas canvas = new Canvas(bmOverlay);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.WHITE);
        paint.setTextSize(60);
        // Lines stack down from baseline 142, with each next baseline adding that line's text
        // height plus a 40 px gap. For example, with a 180 px second line and a 45 px third line,
        // the baselines are 142, 362 and 447.
        int y = 142;

        Rect bounds = new Rect();
        paint.getTextBounds(firstLine, 0, firstLine.length(), bounds);
        // Centres each line by subtracting half its measured width from the bitmap's middle; for
        // example, a 1000 px bitmap and 300 px of text give x = 350.
        int x = (bmOverlay.getWidth() / 2) - (bounds.width() / 2);
        canvas.drawText(firstLine, x, y, paint);

        Rect bounds2 = new Rect();
        paint.setTextSize(250);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.getTextBounds(secondLine, 0, secondLine.length(), bounds2);
        y = 142 + bounds2.height() + 40;
        x = (bmOverlay.getWidth() / 2) - (bounds2.width() / 2);
        canvas.drawText(secondLine, x, y, paint);

        Rect bounds3 = new Rect();
        paint.setTextSize(60);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        paint.getTextBounds(thirdLine, 0, thirdLine.length(), bounds3);
        y = 142 + bounds2.height() + 40 + bounds3.height() + 40;
        x = (bmOverlay.getWidth() / 2) - (bounds3.width() / 2);
        canvas.drawText(thirdLine, x, y, paint);


        Rect bounds4 = new Rect();
        paint.getTextBounds(fourthLine, 0, fourthLine.length(), bounds4);
        y = 142 + bounds2.height() + 40 + bounds3.height() + 40 + bounds4.height() + 50;
        Bitmap piano = BitmapFactory.decodeResource(SimonApplication.getInstance().getResources(), R.drawable.ic_piano);
        // The fourth line is shifted left by half the icon width, so the text and the icon
        // together sit roughly centred.
        x = (bmOverlay.getWidth() / 2 - bounds4.width() / 2) - (piano.getWidth() / 2);
        canvas.drawText(fourthLine, x, y, paint);

        // Places the icon 10 px right of the text, with its centre about 5 px above the middle of
        // the text.
        int startY = y - (bounds4.height() / 2 + piano.getHeight() / 2 + 5);
        int startX = x + bounds4.width() + 10;
        canvas.drawBitmap(piano, startX, startY, paint);

        if (futureAvatar != null){
            try {
                // Blocks until the avatar task ends. A failed or interrupted load is only logged,
                // and the image is returned without an avatar.
                Bitmap avatar = futureAvatar.get();

                if (avatar != null) {
                    // Draws the avatar into a 160 px square at (28, 28), inside a 4 px white ring
                    // of radius 82 around the same centre (108, 108).
                    int frameWidth = 160;
                    Rect frameRect = new Rect();
                    frameRect.set(28, 28, 28 + frameWidth, 28 + frameWidth);

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4);
                    canvas.drawCircle(frameRect.centerX(), frameRect.centerY(), frameRect.width() / 2 + 2, paint);
                    canvas.drawBitmap(avatar, null, frameRect, paint);
                }
            } catch (InterruptedException | ExecutionException e) {
                SimonLog.error(TAG, e.getMessage());
            }
        }


        return bmOverlay;
    }

}
