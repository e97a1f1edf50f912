/*
 * Floating share menu: the constructor inflates share_list into the activity's decor view and
 * fills its ListView with share targets. The order is Facebook when its native app is installed,
 * then G+, Twitter and WhatsApp when ShareAction reports them, then mail, SMS on telephony
 * devices, and finally a generic entry. The list is then trimmed toward maxItems by removing mail
 * and SMS first. Views given to setViews or addView get a ContextMenuTouchListener bound to this
 * menu, and adjustPosition places the menu inside the root view's size. After dispose, the fields
 * are null and the menu cannot be used.
 */
package com.callavex.piano.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.ui.adapters.ShareListAdapder;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.ShareAction;
import com.callavex.piano.wrappers.ShareItem;
import com.callavex.piano.wrappers.ShareItem.TYPE;
import com.callavex.piano.wrappers.facebook.FacebookHelper;
import com.gsdfsfa.dfgdgdf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ContextMenuList.
 * 
 */
public class ContextMenuList {

	public final String TAG = ContextMenuList.class.getSimpleName();

	List<ShareItem> items;

	/**
	 * Read once at class load from application resources, so the SimonApplication instance must
	 * exist before first use.
	 */
	static final int shareMenuWidth;
	static final int shareItemSize;

	static {
		Resources resources = SimonApplication.getInstance()
				.getApplicationContext().getResources();
		shareMenuWidth = resources
				.getDimensionPixelSize(R.dimen.share_context_menu_width);
		int followingApplicationImageSize = resources
				.getDimensionPixelSize(R.dimen.share_context_menu_app_icon_size);

		int followingApplicationImageMargin = resources
				.getDimensionPixelSize(R.dimen.share_context_menu_item_padding);

		// Row height is the icon plus padding on both sides; for example, an icon of 48 with
		// padding 8 gives 64.
		shareItemSize = followingApplicationImageSize
				+ (2 * followingApplicationImageMargin);

		verticalOffset = resources
				.getDimensionPixelSize(R.dimen.share_context_menu_additional_veertical_offset);
	}

	private ListView listView;
	private Activity activity;
	private List<View> views;
	private ShareListAdapder adapter;

	boolean autoAdjustment;
	/**
	 * Assigned in the static block above, which only writes it, so the textual order is legal.
	 */
	static final int verticalOffset;

	View rootView;

	private int maxItems = 5;

	public ContextMenuList(Activity activity) {
		ViewGroup rootViewGroup = (ViewGroup) activity.getWindow()
				.getDecorView();

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false so the layout params come from share_list and are then passed to
		// addView explicitly.
		this.rootView = inflater.inflate(R.layout.share_list, rootViewGroup,
				false);

		rootViewGroup.addView(rootView, rootView.getLayoutParams());

		this.listView = (ListView) rootView.findViewById(R.id.share_list);
		this.activity = activity;
		this.views = new ArrayList<View>();

		initListView();
	}

	/**
	 * Keeps the menu inside the root view, moving it left or up when it
	 * would not fit at the touched point.
	 */
	static PointF adjustPosition(ContextMenuList menu, PointF point) {
		// The root view must already be laid out; before that, width and height are 0.
		int width = menu.rootView.getWidth();
		int height = menu.rootView.getHeight();
		int menuHeight = shareItemSize * menu.items.size();

		PointF position = new PointF();
		// A touch in the right half opens the menu to the left; for example, width 1080, x=800 and
		// menu width 400 give x=400.
		if (point.x > width / 2) {
			position.x = point.x - shareMenuWidth;
		} else {
			position.x = point.x;
		}

		// Example: height 1920, y=1800 and 5 rows of 64 give menuHeight 320; only 120 fits below,
		// and y>320, so y becomes 1480. With height 400 and y=200, y is not above 320, so y
		// becomes 400-320-verticalOffset.
		if (height - (int) point.y < menuHeight) {
			if (point.y > menuHeight) {
				position.y = point.y - menuHeight;
			} else {
				position.y = height - menuHeight;
				position.y -= verticalOffset;
			}
		} else {
			position.y = point.y;
		}

		// The result is clamped so the menu never starts above the top edge.
		if (position.y < 0) {
			position.y = 0;
		}
		return position;
	}

	protected void initListView() {
		List<ShareItem> shareItems = ShareAction
				.getShareItems(activity.getApplicationContext());

		ShareItem gplusItem = null;
		ShareItem watsAppItem = null;
		ShareItem twitterItem = null;

		// If several items share a type, the last one wins.
		for (ShareItem item : shareItems) {

			if (item.getType() == ShareItem.TYPE.TWITTER) {
				twitterItem = item;
			} else if (item.getType() == ShareItem.TYPE.WHATSAPP) {
				watsAppItem = item;
			} else if (item.getType() == ShareItem.TYPE.GPLUS) {
				gplusItem = item;
			}
		}

		Resources resources = activity.getResources();

		ShareItem mailItem = new ShareItem(
				resources.getDrawable(R.drawable.ic_mail),
				resources.getString(R.string.share_via_mail), "", 0,
				ShareItem.TYPE.MAIL);

		ShareItem otherItem = new ShareItem(null,
				resources.getString(R.string.share_via), "", 0,
				ShareItem.TYPE.OTHER);

		items = new ArrayList<ShareItem>();
		if (FacebookHelper.isNativeAppInstalled()) {
			ShareItem facebookItem = new ShareItem(
					resources.getDrawable(R.drawable.facebook_symbol),
					resources.getString(R.string.share_with_facebook), "", 0,
					ShareItem.TYPE.FACEBOOK);
			items.add(facebookItem);
		}

		if (gplusItem != null) {
			items.add(gplusItem);
		}
		if (twitterItem != null) {
			items.add(twitterItem);
		}
		if (watsAppItem != null) {
			items.add(watsAppItem);
		}

		items.add(mailItem);

		if (activity.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_TELEPHONY)) {
			ShareItem smsItem = new ShareItem(
					resources.getDrawable(R.drawable.ic_share_sms),
					resources.getString(R.string.share_via_sms), "", 0,
					ShareItem.TYPE.SMS);
			items.add(smsItem);
		}

		items.add(otherItem);
		
		
		// Example: Facebook, G+, Twitter, WhatsApp, mail, SMS and generic make 7; with max 5, mail
		// and then SMS are removed.
		trimItems(items);

		adapter = new ShareListAdapder(activity, 0, items);

		listView.setAdapter(adapter);

	}

	private void trimItems(List<ShareItem> items2) {
		try {
			if (items2 != null) {
				// Each pass removes the first mail or SMS item and recurses while the list is
				// still over maxItems.
				if (items2.size() > maxItems) {
					int position = -1;

					for (int j = 0; j < items2.size(); j++) {

						ShareItem sh = items2.get(j);
						boolean condition = sh != null
								&& (TYPE.SMS.equals(sh.getType())
										|| TYPE.MAIL.equals(sh.getType()));

						if (condition) {
							position = j;
							break;
						}
					}

					if (position >= 0) {
						items2.remove(position);
					}

					trimItems(items2);
				}
			}
		} catch (Throwable t) {
			// Any error is only logged, and the list keeps whatever was removed so far.
			SimonLog.error(TAG, t.getMessage());
		}
	}

	public List<ShareItem> getItems() {
		return items;
	}

	public List<View> getViews() {
		return views;
	}

	public void setViews(List<View> views) {
		this.views = views;
		// The field is replaced before the null check, so a null argument leaves views null and
		// then throws.
		if (this.views == null) {
			throw new IllegalStateException(
					"No views assigned for ContextMenuList");
		}

		for (View view : this.views) {
			// Each view's existing touch listener is replaced.
			attachTouchListener(view);
		}
	}

	public void addView(View view) {
		// contains uses equals, so a view registered twice keeps one listener.
		if (!views.contains(view)) {
			views.add(view);
			attachTouchListener(view);
		}
	}

	public void refreshData() {

		adapter.notifyDataSetChanged();

	}

	private void attachTouchListener(View view) {
		view.setOnTouchListener(new ContextMenuTouchListener(this));
	}

	public void show(PointF point) {

		// Acts as a toggle: a visible menu is hidden instead. The point is applied directly as
		// left and top margins, which requires RelativeLayout params.
		if (listView.getVisibility() != View.VISIBLE) {

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView
					.getLayoutParams();

			layoutParams.setMargins((int) (point.x), (int) (point.y), 0, 0);

			listView.setLayoutParams(layoutParams);
			listView.invalidate();
			listView.requestLayout();

			listView.setVisibility(View.VISIBLE);
		} else {
			hide();
		}
		// Runs on both show and hide.
		refreshData();
	}

	public void hide() {
		listView.setVisibility(View.GONE);
	}

	public boolean isVisible() {
		return listView.getVisibility() == View.VISIBLE;
	}

	public void setAutoAdjustment(boolean enabled) {
		this.autoAdjustment = enabled;
	}

	public int getMaxItems() {
		return maxItems;
	}

	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}

	public void dispose() {

		try {
			ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
			root.removeView(rootView);
		} catch (Exception e) {
			SimonLog.error(TAG, e.getMessage());
		}

		// Clears each item's action before the references are dropped.
		for (ShareItem item : items) {
			item.setAction(null);
		}

		rootView = null;
		listView = null;
		for (View view : views) {
			view.setOnTouchListener(null);
		}
		views.clear();
		views = null;
		adapter = null;
		activity = null;

	}

}
