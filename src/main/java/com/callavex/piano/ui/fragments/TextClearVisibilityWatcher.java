/*
 * Shows a target view while an edit field has text and hides it while the field is empty; only
 * onTextChanged acts.
 */
package com.callavex.piano.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class TextClearVisibilityWatcher implements TextWatcher {
    private View target;
    final AccountUpdateFragment fragment;

    public TextClearVisibilityWatcher(AccountUpdateFragment fragment, View target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (target != null) {
            // INVISIBLE rather than GONE keeps the target's space in the layout, so surrounding
            // views keep their place when the text is cleared.
            int visibility = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
            target.setVisibility(visibility);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
