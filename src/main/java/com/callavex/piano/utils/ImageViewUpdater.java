/*
 * Shows a loader's finished bitmap, with the helper's loaded background color, on each ImageView
 * registered with that loader.
 */
package com.callavex.piano.utils;

import android.widget.ImageView;

final class ImageViewUpdater implements Runnable {

    final  LoadImageHelper.ImageLoader loader;

    ImageViewUpdater(LoadImageHelper.ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        for (ImageView imageView : loader.views) {
            String tag = (String) imageView.getTag();
            // A view whose tag no longer equals this loader's uri is left untouched, so only views
            // still tagged for this image receive it. A tag that is not a String makes the cast
            // above throw.
            if (tag != null && tag.equals(loader.uri)) {
                imageView.setImageBitmap(loader.bitmap);
                imageView.setBackgroundColor(loader.helper.loadedBackgroundColor);
            }
        }
    }
}
