/*
 * Contract for drawer entries: each supplies a title, an image, its own inflated row view, and
 * whether it can be selected.
 */
package com.callavex.piano.ui.drawer;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public interface DrawerItem{

    public String getTitle();

    public Drawable getImage();

    public View getView(LayoutInflater mInflater);

    public boolean isEnabled();
}
