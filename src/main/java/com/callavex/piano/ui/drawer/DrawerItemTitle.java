/*
 * Non-selectable section title row in the drawer. isEnabled is always false, and getView inflates
 * the title layout with text only, in a medium font, ignoring any image.
 */
package com.callavex.piano.ui.drawer;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.gsdfsfa.dfgdgdf.R;

public class DrawerItemTitle extends DrawerItemClickable{

    public DrawerItemTitle(String title) {
        super(title);
    }

    @Override
    public boolean isEnabled() {
        // False marks the row as a label that cannot be chosen.
        return false;
    }

    @Override
    public View getView(LayoutInflater mInflater){
        // get view
        View view =  mInflater.inflate(R.layout.drawer_item_title, null);
        // apply Title
        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(getTitle());
        // The font is loaded from assets each time a view is built.
        Typeface typeface = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Medium.ttf");
        text.setTypeface(typeface);
        return view;
    }

    public static DrawerItemTitle create(String title){
        DrawerItemTitle item = new DrawerItemTitle(title);
        return item;
    }
}
