/*
 * Lists help items and opens each one as a web page. onStart uses a null helpItems as the signal
 * to fetch: it hides the content, shows an animated loader and asks HelpCenter for data through a
 * HelpDataCallback. Later starts show the content directly. Tapping an item remembers its position
 * and replaces the activity's container with a WebViewFragment for the item URL, on the back
 * stack. The email link opens a mail client whose subject comes from the last item visited. The
 * host activity reference is held only between onAttach and onDetach.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.helpcenter.HelpCenter;
import com.callavex.piano.helpcenter.HelpItem;
import com.callavex.piano.ui.activities.HelpPageContainerActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.uiutils.PopupsHelper;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

import java.util.List;

public class HelpFragment extends ListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected final static String TAG = HelpFragment.class.getSimpleName();

	/**
	 * Null means the help data has not arrived; onStart relies on this.
	 */
	List<HelpItem> helpItems;
	ArrayAdapter<HelpItem> helpAdapter;
	private View rootView;
	private RelativeLayout loaderLayout;
	FragmentActivity hostActivity;
	private MainActivity.IOnResumeListener resumeListener;
	/**
	 * -1 means no item has been opened yet.
	 */
	private int selectedPosition = -1;

	@Override
	public void onAttach(Activity activity) {
		// The host must be a FragmentActivity, or this cast throws.
		hostActivity = (FragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		hostActivity = null;
		super.onDetach();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the XML root's layout params are not resolved against a
		// container.
		rootView = inflater.inflate(R.layout.fragment_help, null);
		loaderLayout = (RelativeLayout) rootView.findViewById(R.id.loader_layout_dark);
		rootView.findViewById(R.id.email_us_link).setOnClickListener(this);

		// set activity title
		View customView = getActivity().getActionBar().getCustomView();
		// With a custom action bar view the title goes into its title field; otherwise the
		// standard action bar title is used.
		if(customView!=null)
			((TextView) customView.findViewById(R.id.action_bar_title)).setText(R.string.drawer_item_help);
		else
			getActivity().getActionBar().setTitle(R.string.drawer_item_help);

		return rootView;
	}


	@Override
	public void onStart() {
		// Set here because the list view exists only after onCreateView.
		getListView().setOnItemClickListener(this);
		// check if already downloaded
		if(helpItems==null) {
			// initiate data download
			rootView.findViewById(R.id.content).setVisibility(View.GONE);
			((ImageView)loaderLayout.findViewById(R.id.dynamic_image_loader)).startAnimation(
					AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dark));
			loaderLayout.setVisibility(View.VISIBLE);
			// Later starts skip this once items exist, so returning from a help page does not
			// fetch again.
			HelpCenter.fetchData(new HelpDataCallback(this));
		} else {
			showContent();
		}
		super.onStart();
	}


	/**
	 * Undoes the loader state set up in onStart.
	 */
	final void showContent() {
		rootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
		((ImageView)loaderLayout.findViewById(R.id.dynamic_image_loader)).setAnimation(null);
		loaderLayout.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored before navigating so the email link can use this item's subject later.
		selectedPosition = position;
		HelpItem item = helpAdapter.getItem(position);
		FragmentTransaction fragmentTransaction = hostActivity.getSupportFragmentManager().beginTransaction();
		// Needs the host activity to have a view with id container; back returns to this list.
		fragmentTransaction.replace(R.id.container, WebViewFragment.getInstance(item.getUrl()));
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.email_us_link) {
			try {
				String itemTitle = "No items visited";
				// An out-of-range position, such as the initial -1, keeps the "No items visited"
				// subject.
				if(selectedPosition>=0 && selectedPosition<helpItems.size()) {
					itemTitle = helpItems.get(selectedPosition).getEmailSubject();
				}
				PopupsHelper.launchEmailClient(getActivity(),itemTitle);
				// Reached only if launching the email client did not throw.
				SimonSettings.getInstance().setHasVisitedReportAProblem();
			} catch (Throwable e) {
				// Any failure here is logged and swallowed, so a click never crashes the screen.
				SimonLog.error(TAG, e.getMessage());
			}
		}
	}

	public static void showInNewActivity(Context ctx) {
		Intent showProfile = new Intent(ctx, HelpPageContainerActivity.class);
		// Passes this class name so the container activity knows which fragment to show.
		showProfile.putExtra("EXTRA_FRAGMENT_CLASS_NAME", HelpFragment.class.getName());
		ctx.startActivity(showProfile);
	}

	public void setOnResumeListener(MainActivity.IOnResumeListener resumeListener) {
		this.resumeListener = resumeListener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called after super.onResume on every resume, only while a listener is set.
		if(resumeListener!=null)
			resumeListener.onResume();
	}
}
