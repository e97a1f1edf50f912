/*
 * Caches the widgets of one My Songs row, so they are looked up once per inflated view and reused
 * on each rebind.
 */
package com.callavex.piano.ui.adapters;

import android.view.View;
import android.widget.TextView;

final class MySongsViewHolder {
    TextView artist;
    TextView title;
    View viewCount;
    View vipBadge;
    TextView difficulty;
    TextView button;
    View coinIcon;

    MySongsViewHolder() {
    }
}
