/*
 * Empties the given edit field when the clicked view fires; a null field makes the click do
 * nothing.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    private EditText editText;
    final AccountUpdateFragment fragment;

    public ClearTextClickListener(AccountUpdateFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        if (editText != null) {
            editText.setText("");
        }
    }
}
