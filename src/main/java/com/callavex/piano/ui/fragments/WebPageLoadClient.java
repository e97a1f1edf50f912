/*
 * Web view client that hides the web view fragment's loading layout once a page finishes loading;
 * the finish is logged at error level.
 */
package com.callavex.piano.ui.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callavex.piano.utils.SimonLog;

final class WebPageLoadClient extends WebViewClient {
    final WebViewFragment fragment;

    WebPageLoadClient(final WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(final WebView webView, final String s) {
        super.onPageFinished(webView, s);
        SimonLog.error("WebViewFragment", "onPageFinished");
        // WebViewClient callbacks run on the UI thread, so the layout can be changed directly
        // here.
        WebViewFragment.hideLoadingLayout(this.fragment);
    }
}
