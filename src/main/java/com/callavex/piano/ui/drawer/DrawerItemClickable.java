/*
 * Base drawer entry holding a title and an image, given either as a Drawable or as a resource id,
 * and inflating the standard drawer row with both. The static create methods return a
 * DrawerItemSimple, optionally with a resource image. Subclasses override getView or isEnabled for
 * other row styles.
 */
package com.callavex.piano.ui.drawer;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.gsdfsfa.dfgdgdf.R;

public abstract class DrawerItemClickable implements DrawerItem {

    protected String title;

    protected int imageResourceId;

    protected Drawable imageBitmap;

    public DrawerItemClickable(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(int id){
        imageResourceId = id;
    }

    public void setImage(Drawable image){
        imageBitmap = image;
    }

    /**
     * A Drawable set through setImage wins over the resource id; id 0 means no image, so null is
     * returned.
     */
    public Drawable getImage(){
        if (imageBitmap!=null)
            return imageBitmap;
        else
            return (imageResourceId!=0) ?
                    SimonApplication.getInstance().getResources().getDrawable(imageResourceId) :
                    null;
    }

    public boolean isEnabled() {
        return true;
    }

    public View getView(LayoutInflater mInflater){
        // get view
        View view =  mInflater.inflate(R.layout.drawer_item, null);
        // The font is loaded from assets each time a view is built.
        Typeface typeface = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Regular.ttf");
        // apply Title
        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(getTitle());
        text.setTypeface(typeface);
        // apply Image
        ImageView image = (ImageView) view.findViewById(R.id.icon);
        image.setImageDrawable(getImage());

        return view;
    }

    /**
     * Stores only the resource id; the drawable is resolved later, in getImage.
     */
    public static DrawerItemClickable create(String title,int image){
        DrawerItemClickable item = create(title);
        item.setImage(image);
        return item;
    }

    public static DrawerItemClickable create(String title){
        return new DrawerItemSimple(title);
    }

}
