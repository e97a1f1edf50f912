/*
 * Holds the icon and title widgets of one share-list row, kept as the row's tag.
 */
package com.callavex.piano.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareViewHolder {
    ImageView icon;
    TextView title;

    ShareViewHolder(){}
}
