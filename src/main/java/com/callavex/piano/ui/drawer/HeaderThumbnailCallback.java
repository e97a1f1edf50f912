/*
 * Receives the result of the header thumbnail load and stores it as the header item's image. When
 * the bitmap is null it falls back to the default user thumbnail drawable.
 */
package com.callavex.piano.ui.drawer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.utils.tasks.LoadThumbnailTask.LoadThumbnailCallback;
import com.gsdfsfa.dfgdgdf.R;

final class HeaderThumbnailCallback implements LoadThumbnailCallback {
    final DrawerItemHeader header;

    HeaderThumbnailCallback(DrawerItemHeader drawerItemHeader) {
        header = drawerItemHeader;
    }

    public final void onLoadCompleted(Bitmap bitmap) {
        if (bitmap != null) {
            // Wrapping the bitmap with the app resources gives the drawable the display's density.
            header.setImage(
                    new BitmapDrawable(SimonApplication.getInstance().getResources(), bitmap));
            return;
        }
        header.setImage(SimonApplication.getInstance().getResources().getDrawable(R.drawable.user_thumbnail));
    }
}
