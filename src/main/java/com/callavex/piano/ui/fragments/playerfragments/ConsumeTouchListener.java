/*
 * Touch listener whose onTouch returns true for every event, so the view it is attached to treats
 * all touches as consumed.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {

    final GameFieldFragment fragment;

    ConsumeTouchListener(final GameFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }

}
