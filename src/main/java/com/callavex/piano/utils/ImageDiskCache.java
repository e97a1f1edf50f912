/*
 * Stores bitmaps as files in a thumbnails folder of the app's cache, reads them back, and crops
 * bitmaps into circles. put and get both resolve the folder through getThumbnailDir, so either
 * call may create it. The external cache is used when external storage is mounted or not
 * removable; otherwise the internal cache is used.
 */
package com.callavex.piano.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.callavex.piano.SimonApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageDiskCache {

    private static final String LOG_TAG = ImageDiskCache.class.getSimpleName();

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any file of that name. JPEG keeps no
     * alpha, so transparent areas, such as those from getRoundedCornerBitmap, are not preserved.
     * Write errors are only printed.
     */
    public static void put(String fileName, Bitmap bitmap) {
        File filePath = new File(getThumbnailDir(), fileName);
        if (bitmap == null ) {
            SimonLog.error(LOG_TAG, "bitmap or path = null ");
        } else {
            OutputStream fos = null;
            try {
                try {
                    fos = new BufferedOutputStream(new FileOutputStream(filePath));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null name, a missing file, or a file BitmapFactory cannot decode. The
     * file is decoded at full size with no sampling.
     */
    public static Bitmap get(String name) {
        Bitmap bitmap = null;
        if (name != null) {
            File file = new File(getThumbnailDir(), name);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return bitmap;
    }

    /**
     * Re-evaluated on every call, so the chosen cache can differ between calls if the storage
     * state changes.
     */
    private static File getThumbnailDir() {
        String path;
        Context context = SimonApplication.getInstance();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            path = context.getExternalCacheDir().getPath();
        } else {
            path = context.getCacheDir().getPath();
        }
        File file = new File(path + File.separator + "thumbnails");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Cuts a centred square whose side is the shorter edge and masks it to a circle. A corner
     * radius equal to the whole side is more than half of it, so the rounded rectangle becomes a
     * full circle. With SRC_IN, bitmap pixels are kept only where the circle was painted, and the
     * rest stays transparent from drawARGB. For 200x100 the diameter is 100, delta is 50 and top
     * is 0, so the source square is (50,0)-(150,100).
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

        Bitmap output = null;

        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int diameter = (width < height) ? width : height;

        output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);


        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, diameter, diameter);

        final RectF rectF = new RectF(rect);
        final float roundPx = diameter;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        int delta = (width - diameter) / 2;
        int top = (height - diameter) / 2;

        canvas.drawBitmap(bitmap, new Rect(delta, top, delta + diameter, top + diameter), rect, paint);


        return output;
    }

    /**
     * Renders the drawable at its intrinsic size and then crops it. The drawable must report a
     * positive intrinsic width and height, because createBitmap rejects sizes of zero or less. The
     * drawable's bounds are changed as a side effect.
     */
    public static Bitmap getRoundedCornerBitmap(Drawable drawable) {
        Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
        drawable.draw(c);
        return getRoundedCornerBitmap(b);

    }

}
