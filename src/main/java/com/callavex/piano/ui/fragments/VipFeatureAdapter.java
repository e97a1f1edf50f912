/*
 * Lists VIP features, one string per row: the base ArrayAdapter writes the text into feature_text,
 * and getView adds a tick image tinted with the configured color and applies the fragment's
 * regular typeface.
 */
package com.callavex.piano.ui.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.wrappers.VipConfigs;
import com.gsdfsfa.dfgdgdf.R;

final class VipFeatureAdapter extends ArrayAdapter<String> {

    final BecomeVipFragment fragment;

    VipFeatureAdapter(BecomeVipFragment fragment, Context context, String[] featureList) {
        super(context, R.layout.vip_list_item, R.id.feature_text, featureList);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // mutate() gives this row its own drawable state, so the color filter does not spread to
        // other users of the same resource; the drawable is loaded anew for every row bound.
        Drawable drawable = fragment.getResources().getDrawable(R.drawable.new_version_feature_img).mutate();
        drawable.setColorFilter(VipConfigs.UI.getTickColor(), PorterDuff.Mode.MULTIPLY);
        image.setImageDrawable(drawable);

        TextView text = (TextView) view.findViewById(R.id.feature_text);
        text.setTypeface(fragment.regularTypeface);
        return view;
    }
}
