/*
 * Shows a web page in a WebView, with a rotating loader shown over it while it loads and a page
 * client that is given this fragment. getInstance stores the url both in a field and in the
 * arguments, so a fragment the system recreates, whose field is empty, still finds it through
 * getUrl. Creating the view turns off the main activity's drawer indicator.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

public class WebViewFragment extends Fragment {

	protected static final String TAG = "WebViewFragment";
	private static final String ARG_URL = "url";
	private String url;
	private WebView webView;
	RelativeLayout loaderLayout;

	// Hides the loader and clears its animation
	static void hideLoadingLayout(WebViewFragment fragment) {
		// Clearing the animation as well as hiding the layout stops the rotation started in
		// onCreateView.
		fragment.loaderLayout.setVisibility(View.GONE);
		((ImageView) fragment.loaderLayout.findViewById(R.id.dynamic_image_loader)).setAnimation(null);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View myView = inflater.inflate(R.layout.fragment_webview, container, false);
		webView = (WebView) myView.findViewById(R.id.web_view);
		loaderLayout = (RelativeLayout) myView.findViewById(R.id.loader_layout_dark);
		ImageView image_loader = (ImageView) loaderLayout.findViewById(R.id.dynamic_image_loader);
		Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dark);
		image_loader.startAnimation(rotation);
		// Shown before loadUrl so the loader covers the page from the start of loading.
		loaderLayout.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebPageLoadClient(this));
		webView.loadUrl(getUrl());
		// A host that is not MainActivity only produces a logged error.
		try {
			((MainActivity) getActivity()).setDrawerIndicatorEnabled(false);
		} catch (Throwable e) {
			SimonLog.error(TAG, e.getMessage());
		}
		return myView;
	}

	public String getUrl() {
		// Read from the arguments once, then cached in the field.
		if (url == null && getArguments() != null) {
			url = getArguments().getString(ARG_URL);
		}
		return url;
	}

	public static WebViewFragment getInstance(String url) {
		WebViewFragment fragment = new WebViewFragment();
		fragment.url = url;
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		fragment.setArguments(args);
		return fragment;
	}

}
