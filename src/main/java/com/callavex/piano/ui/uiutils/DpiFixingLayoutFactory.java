/*
 * Inflation factory that builds each view itself, so it can adjust text size and padding through a
 * DpiFixer before the layout receives the view.
 */
package com.callavex.piano.ui.uiutils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class DpiFixingLayoutFactory implements LayoutInflater.Factory {

    final DpiFixer fixer;
    final Activity activity;

    DpiFixingLayoutFactory(DpiFixer fixer, Activity activity) {
        this.fixer = fixer;
        this.activity = activity;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        try {
            // ImageView tags become FixDpiImageView, while TextView, EditText and Button get the
            // android.widget. prefix. Other names pass through with no prefix, so only fully
            // qualified names resolve here.
            View newView = activity
                    .getLayoutInflater()
                    .createView(
                            "ImageView".equalsIgnoreCase(name) ? "com.callavex.piano.ui.widgets.FixDpiImageView" : name,
                            "TextView".equalsIgnoreCase(name) || "EditText".equalsIgnoreCase(name)
                                    || "Button".equalsIgnoreCase(name) ? "android.widget."
                                    : null, attrs);

            // This also covers EditText and Button, since both extend TextView.
            if (newView instanceof TextView) {
                DpiFixer.fixTextSize(fixer, (TextView) newView);
            }

            DpiFixer.fixPadding(fixer, newView);
            return newView;
        } catch (InflateException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Returning null lets LayoutInflater create the view by its own rules, without these
        // adjustments.
        return null;
    }
}
