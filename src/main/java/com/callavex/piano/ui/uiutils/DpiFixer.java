/*
 * Corrects layouts on devices whose density bucket is higher than the screen's real horizontal
 * dpi. The constructor installs a DpiFixingLayoutFactory on the activity's layout inflater and
 * records xdpi and densityDpi. fixPadding and fixTextSize then scale a view by xdpi / densityDpi,
 * and both do nothing unless densityDpi exceeds xdpi and is non-zero.
 */
package com.callavex.piano.ui.uiutils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DpiFixer
{
    final float xdpi;
    final float densityDpi;

    public DpiFixer(Activity activity)
    {
        final LayoutInflater inflater = activity.getLayoutInflater();
        LayoutInflater.Factory factory = new DpiFixingLayoutFactory(this, activity);
        // An inflater accepts a factory only once, so this must run before anything else sets one
        // on this activity's inflater.
        inflater.setFactory(factory);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        xdpi = displayMetrics.xdpi;
        densityDpi = displayMetrics.densityDpi;
    }

    // Scales the view's padding by xdpi / densityDpi when the density bucket exceeds the real dpi
    static void fixPadding(DpiFixer fixer, View view)
    {
        if (fixer.densityDpi > fixer.xdpi && fixer.densityDpi != 0.0F) {
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            // Casting truncates toward zero; with xdpi 400 and densityDpi 480, a padding of 20
            // becomes 16 and a padding of 25 becomes 20.
            int bottom = (int) (paddingBottom * (fixer.xdpi / fixer.densityDpi));
            int left = (int) (paddingLeft * (fixer.xdpi / fixer.densityDpi));
            int right = (int) (paddingRight * (fixer.xdpi / fixer.densityDpi));
            view.setPadding(left, (int) (paddingTop * (fixer.xdpi / fixer.densityDpi)), right, bottom);
        }
    }

    // Scales the text size by xdpi / densityDpi when the density bucket exceeds the real dpi
    static void fixTextSize(DpiFixer fixer, TextView view)
    {
        if (fixer.densityDpi > fixer.xdpi && fixer.densityDpi != 0.0F) {
            float textSize = view.getTextSize();
            // Works in pixels; for example, 48 px at 400 over 480 becomes 40 px.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / fixer.densityDpi * fixer.xdpi);
        }
    }

}
