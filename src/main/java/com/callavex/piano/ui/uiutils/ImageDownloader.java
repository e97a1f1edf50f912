/*
 * Picasso Downloader that fetches each image through BitmapUtils.downloadBitmap and wraps the
 * decoded bitmap in a Response, passing the first flag through. It logs every request and has
 * nothing to release on shutdown.
 */
package com.callavex.piano.ui.uiutils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.leaderboards.LeaderboardAdapter;
import com.squareup.picasso.Downloader;

import java.io.IOException;

public class ImageDownloader implements Downloader{

    @Override
    public Response load(Uri uri, boolean first) throws IOException {
        SimonLog.debug(LeaderboardAdapter.TAG,uri+" ,localCacheOnly:"+first);

        Bitmap image = BitmapUtils.downloadBitmap(uri.toString());

        return new Response(image,first);
    }

    @Override
    public void shutdown() {

    }
}
