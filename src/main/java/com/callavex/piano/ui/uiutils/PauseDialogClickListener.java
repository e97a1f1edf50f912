/*
 * One click handler is shared by the pause dialog's resume, restart and done buttons, and it tells
 * them apart by view id.
 */
package com.callavex.piano.ui.uiutils;

import android.app.Dialog;
import android.view.View;

import com.gsdfsfa.dfgdgdf.R;

final class PauseDialogClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogHelper.PauseDilogButtonsListener listener;

    PauseDialogClickListener(Dialog dialog, DialogHelper.PauseDilogButtonsListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes before the listener runs, and an unknown id closes it without
        // notifying anyone.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.resume_button:
                listener.onResumeClicked();
                break;
            case R.id.restart_button:
                listener.onRestartClicked();
                break;
            case R.id.done_button:
                listener.onDoneClicked();
                break;
            default:
                break;
        }
    }
}
