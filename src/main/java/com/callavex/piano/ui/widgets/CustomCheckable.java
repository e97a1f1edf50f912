package com.callavex.piano.ui.widgets;

import android.view.View;
import android.widget.Checkable;

/**
 * Checkable that also takes a change listener; CHECKED_STATE_SET holds Android's state_checked so
 * implementations can merge it into drawable state.
 */
public interface CustomCheckable extends Checkable {

    static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    void setOnCheckedChangeListener(OnCheckedChangeListener listener);

    interface OnCheckedChangeListener {

        void onCheckedChanged(View v, boolean isChecked);
    }
}
