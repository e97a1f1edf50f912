/*
 * Lists share targets as rows showing an app icon and title. Rows are inflated from
 * widget_share_list_item with a ShareViewHolder kept in the tag and bound from the held item list.
 * Each bind also attaches a new ShareItemTouchListener carrying this adapter and the row position.
 */
package com.callavex.piano.ui.adapters;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.wrappers.ShareItem;
import com.gsdfsfa.dfgdgdf.R;

import java.util.List;

public class ShareListAdapder extends ArrayAdapter<ShareItem> {

	Activity mContext;
	/**
	 * Holds the same list passed to the parent; getView reads from it directly by position.
	 */
	List<ShareItem> items;

	public ShareListAdapder(Activity context, int resource, List<ShareItem> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder = null;
		if (convertView == null) {
			holder = new ShareViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);

			convertView = inflater.inflate(R.layout.widget_share_list_item, parent, false);

			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.title = (TextView) convertView.findViewById(R.id.app_title);

			convertView.setTag(holder);
		}

		// The holder is read back from the tag on both paths, so new and recycled rows bind the
		// same way.
		holder = (ShareViewHolder) convertView.getTag();

		ShareItem item = items.get(position);

		if (item.getAppIcon() != null) {
			holder.icon.setImageDrawable(item.getAppIcon());
		} else {
			// A missing icon becomes a transparent drawable (color 0), so a recycled row does not
			// keep another app's icon.
			holder.icon.setImageDrawable(new ColorDrawable(0));
		}

		holder.title.setText(item.getAppTitle());

		// A new touch listener replaces the old one on each bind, so the position it holds matches
		// this row.
		convertView.setOnTouchListener(new ShareItemTouchListener(this, position));

		return convertView;
	}
}
