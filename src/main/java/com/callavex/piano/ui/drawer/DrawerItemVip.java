/*
 * Drawer entry for upgrading to VIP, drawn with its own layout holding a title and an icon. Both
 * create methods return a DrawerItemVipLocked, which also reports itself disabled while a
 * subscription is active.
 */
package com.callavex.piano.ui.drawer;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.gsdfsfa.dfgdgdf.R;

public class DrawerItemVip extends DrawerItemClickable {

    public DrawerItemVip(String title) {
        super(title);
    }

    @Override
    public View getView(LayoutInflater mInflater) {
        // get view
        View view = mInflater.inflate(R.layout.drawer_item_vip, null);
        Typeface typeface = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Regular.ttf");
        // apply Title
        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(getTitle());
        text.setTypeface(typeface);

        // apply Image
        ImageView image = (ImageView) view.findViewById(R.id.icon);
        // Uses the base class lookup: a set Drawable first, else the resource id.
        image.setImageDrawable(getImage());

        return view;
    }

    /**
     * Stores only the resource id; getImage resolves it when the view is built.
     */
    public static DrawerItemVip create(String title, int image){
        DrawerItemVip item = create(title);
        item.setImage(image);
        return item;
    }

    public static DrawerItemVip create(String title){
        return new DrawerItemVipLocked(title);
    }
}
