/*
 * Static helpers that show the app's dialogs: VIP approval, error alerts, the pause menu and a
 * two-button confirm dialog. Error and alert variants all end in showAlertDialog, which does
 * nothing for a null context and prints, rather than throws, any exception raised while building
 * or showing the dialog. The pause and two-button dialogs use custom layouts. Their buttons are
 * routed through PauseDialogClickListener, ConfirmClickListener and CancelClickListener, each
 * built from the dialog and the caller's listener.
 */
package com.callavex.piano.ui.uiutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.callavex.piano.SimonException;
import com.callavex.piano.SimonException.ExceptionType;
import com.callavex.piano.ui.fragments.VipApprovedDialog;
import com.gsdfsfa.dfgdgdf.R;

public class DialogHelper {

    final static public String TAG = DialogHelper.class.getSimpleName();


    /**
     * Shown through the support fragment manager with a null tag, so it cannot be found later by
     * tag.
     */
    public static void showVipApproved(FragmentActivity context){
        VipApprovedDialog dialog =  new VipApprovedDialog();

        dialog.show(context.getSupportFragmentManager(), null);
    }

    public static void showErrorDialog(Context context, SimonException e) {
        // Only a Facebook login failure gets its own title and message; a null exception or any
        // other type gets the generic inner error text.
        if ( (e != null) && (e.getType() == SimonException.ExceptionType.FB_LOGIN) ) {
            DialogHelper.showInnerErrorDialog(R.string.facebook_login_error_title, R.string.facebook_login_error_message, context);
        }else{
            DialogHelper.showInnerErrorDialog(context);
        }
    }

    /**
     * The dialog is not cancelable, so the user must press one of its buttons. All three buttons
     * share a single listener built from the dialog and the caller's listener.
     */
    public static void showPauseDialog(Activity activity, final DialogHelper.PauseDilogButtonsListener listener){
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_pause_player);

        PauseDialogClickListener clickListener = new PauseDialogClickListener(dialog,listener);

        View btn = dialog.findViewById(R.id.resume_button);
        btn.setOnClickListener(clickListener);

        btn = dialog.findViewById(R.id.done_button);
        btn.setOnClickListener(clickListener);

        btn = dialog.findViewById(R.id.restart_button);
        btn.setOnClickListener(clickListener);

        dialog.show();
    }


    public static void showInnerErrorDialog(Context context) {
        showInnerErrorDialog(R.string.dialog_inner_error_title, R.string.dialog_inner_error_message, context);
    }

    public static void showInnerErrorDialog(int titleId, int messageId, Context context) {
        showAlertDialog(titleId, messageId, context);
    }

    public static void showInnerErrorDialog(String title, String message, Context context) {
        showAlertDialog(title, message, context);
    }

    /**
     * A null context is skipped before any string is resolved, because getString needs it.
     */
    public static void showAlertDialog(int titleId, int messageId, Context context){
        if (context != null){
            showAlertDialog(context.getString(titleId),context.getString(messageId),context);
        }
    }

    /**
     * The OK button has no listener, so tapping it only dismisses the alert.
     */
    public static void showAlertDialog(String title, String message, Context context){
        if (context != null) {
            try {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancelling is handled by a DialogCancelListener that wraps the same listener given to the
     * positive button.
     */
    public static void showAlertDialog(final String title, final String message, final String buttonText,
                                       final DialogInterface.OnClickListener listener, Context context){
        if (null != context) {
            try {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setOnCancelListener(new DialogCancelListener(listener))
                        .setPositiveButton(buttonText, listener)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null title, message or button texts keep whatever the dialog_exit layout defines. The
     * context must be an Activity, since it is cast to check isFinishing, and the dialog is not
     * shown while that activity is finishing.
     */
    public static void showTwoButtonsDialog(String title, String message, String yesText, String noText, DialogHelper.ConfirmCallback confirmCallback, Context context){

        if (context != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_exit, null);
            Dialog dialog = new Dialog(context, R.style.Theme_Translucent);

            dialog.setContentView(view);
            // Without a callback no cancel listener is set, but both buttons still get listeners
            // that hold the null callback.
            if (confirmCallback != null) {
                dialog.setOnCancelListener(new ConfirmCancelListener(confirmCallback));
            }
            if (title != null) {
                ((TextView) view.findViewById(R.id.title)).setText(title);
            }
            if (message != null) {
                ((TextView) view.findViewById(R.id.description)).setText(message);
            }
            TextView textView = (TextView) view.findViewById(R.id.btn_yes);
            if (yesText != null) {
                textView.setText(yesText);
            }
            textView.setOnClickListener(new ConfirmClickListener(dialog,confirmCallback));

            textView = (TextView) view.findViewById(R.id.btn_no);
            if (noText != null) {
                textView.setText(noText);
            }
            textView.setOnClickListener(new CancelClickListener(dialog,confirmCallback));
            if (!((Activity)context).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Passes only nulls for the texts, so every label comes from the layout.
     */
    public static void showExitDialog(DialogHelper.ConfirmCallback confirmCallback, Context context) {
        showTwoButtonsDialog(null, null, null,null, confirmCallback, context);
    }

    /**
     * Callback that showTwoButtonsDialog hands to its yes, no and cancel listeners.
     */
    public interface ConfirmCallback {
        void confirm();
        void cancel();
    }

    /**
     * Listener handed to PauseDialogClickListener for the pause dialog's three buttons.
     */
    public interface PauseDilogButtonsListener{
        void onRestartClicked();
        void onResumeClicked();
        void onDoneClicked();
    }
}
