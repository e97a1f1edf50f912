package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that DpiFixingLayoutFactory inflates in place of each ImageView of a popup; the
 * factory then fixes its padding like the other views.
 */
public class FixDpiImageView extends ImageView {

    public FixDpiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
