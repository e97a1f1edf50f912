/*
 * Shows a service message read from settings as a dialog, and showMessagePopupIfNeed decides
 * whether it appears at all. A message flagged as terminating makes the dialog non-cancelable with
 * a close button and a different icon; otherwise the dialog is cancelable with an OK button. Each
 * showing marks the session, and for non-nudge messages also marks the message ID, and both marks
 * feed the next decision.
 */
package com.callavex.piano.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

public class ServiceMessagePopup extends SimonDialogFragment implements View.OnClickListener
{
    private static final String TAG = ServiceMessagePopup.class.getSimpleName();
    /**
     * Read in onCreateView; in this class it affects only the button text, icon, cancelability and
     * the analytics label in onOkClick.
     */
    private boolean terminatesApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.service_mesage_popup, container, false);

        SimonSettings settings = SimonSettings.getInstance();

        terminatesApp = settings.isServiceMessageTerminatesApp();

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(settings.getServiceMessageTitle());

        TextView text = (TextView) view.findViewById(R.id.description);
        text.setText(settings.getServiceMessageText());

        Button okButton = (Button) view.findViewById(R.id.ok_button);
        okButton.setText(terminatesApp ? R.string.popup_service_message_button_close
                : R.string.dialog_confirm_report_problem_button_ok);
        okButton.setOnClickListener(this);

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(terminatesApp ? R.drawable.ic_service_2 : R.drawable.ic_service_1);

        setBackgroundColor();

        // Set on both the dialog and the fragment; getDialog must return a dialog here, so the
        // fragment has to be shown as a dialog.
        Dialog dialog = getDialog();
        dialog.setCancelable(!terminatesApp);
        setCancelable(!terminatesApp);

        return view;
    }

    // Called when the user presses OK button
    public void onOkClick(View view)
    {
        SimonLog.verbose(TAG, "onOkClick");
        AnalyticsWrapper.getAnalytics().trackEvent("Service message", terminatesApp ? "close clicked" : "Ok clicked", "", 0L);
        this.dismiss();
    }

    @Override
    public void onStart()
    {
        SimonLog.verbose(TAG, ">> onStart");
        AnalyticsWrapper.getAnalytics().trackScreen("Service message");
        super.onStart();
        SimonLog.verbose(TAG, "<< onStart");
    }

    @Override
    public void onClick(View view)
    {
        // Only ok_button is handled; clicks from any other view do nothing.
        switch (view.getId())
        {
        case R.id.ok_button:
            onOkClick(view);
            break;
        }
    }

    public static ServiceMessagePopup showMessagePopupIfNeed(FragmentActivity activity)
    {

        SimonSettings settings = SimonSettings.getInstance();

        String messageId = settings.getServiceMessageId();
        boolean isActive = settings.isServiceMessageActive();
        boolean shouldTerminateApp = settings.isServiceMessageTerminatesApp();
        boolean isNudge = settings.isServiceMessageNudge();
        boolean wasShown = settings.isServiceMessageShowed(messageId);
        boolean wasShownInSession = settings.isServiceMessageShowedInSession();

        // Shows when the message is active and is terminating, a nudge or an unseen ID, and never
        // twice per session unless terminating. Example: an active non-terminating nudge already
        // shown this session gives false and no popup; the same message flagged terminating gives
        // true and is shown again.
        boolean showPopup = isActive && (shouldTerminateApp || isNudge || !wasShown)
                && !(wasShownInSession && !shouldTerminateApp);

        SimonLog.debug(TAG, String.format("isServiceMsgActive:%b,shouldTerminateApp:%b,isNudge:%b,wasShown:%b,wasShownInSession:%b,showPopup:%b", isActive, shouldTerminateApp,
                isNudge, wasShown, wasShownInSession, showPopup));

        ServiceMessagePopup popup = null;
        if (showPopup)
        {
            popup = new ServiceMessagePopup();
            // Shown with a null tag, so callers reach the dialog through the returned instance.
            popup.show(activity.getSupportFragmentManager(), null);

            // Blocks further non-terminating messages for the rest of this session.
            settings.setServiceMessageShowedInSession(true);
            // for nudge won't put in know popup list after show so it will
            // appear next time (not on this session)
            if (!settings.isServiceMessageNudge())
                settings.serviceMessageShowed(messageId);
        }
        // Null when nothing was shown.
        return popup;
    }

}
