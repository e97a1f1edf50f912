/*
 * Supplies the views that a ViewSwitcher rotates between for the pause fragment. Each makeView
 * call returns a new single-line, centred, white 20sp TextView that wraps its text horizontally
 * and fills its parent's height.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

final class PauseTextViewFactory implements ViewSwitcher.ViewFactory {

    final PauseFragment fragment;

    PauseTextViewFactory(final PauseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View makeView() {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Uses the fragment's activity as the context, so the fragment must be attached whenever
        // the switcher asks for a view.
        final TextView textView = new TextView(this.fragment.getActivity());
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setMaxLines(1);
        textView.setLines(1);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

}
