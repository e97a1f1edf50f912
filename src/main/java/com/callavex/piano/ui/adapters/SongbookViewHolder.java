/*
 * Caches one songbook row's widgets; SongbookSongAdapter stores it as the row's tag so recycled
 * rows skip view lookups.
 */
package com.callavex.piano.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SongbookViewHolder {
    ImageView icon;
    TextView artist;
    TextView songTitle;
    TextView viewCount;
    View vipBadge;
    TextView button;
    View coinIcon;

    SongbookViewHolder() {
    }
}
