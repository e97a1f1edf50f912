/*
 * Dialog fragment that the nested Builder creates: the Builder fills an arguments Bundle and shows
 * the popup on the activity's support fragment manager. onCreateView reads those arguments to fill
 * in the rank text, log analytics and attach the button listeners, each built with this popup. As
 * a LoginScreen, it starts and finishes the shared loading screen, and on a successful login it
 * broadcasts "user_submitted" with the song uid and then closes. The activity field is set in
 * onAttach and cleared in onDetach, so every method that uses it needs the popup to be attached.
 */
package com.callavex.piano.ui.activities.popups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.fragments.BadConnectionPopup;
import com.callavex.piano.ui.fragments.SimonDialogFragment;
import com.callavex.piano.utils.LoginScreen;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Tells a guest the rank a score reached and offers to connect with Facebook or Google+ to submit
 * it to the leaderboard. The arguments hold the song title, its uid under "keyuid" and the rank as
 * a string under "rank".
 */
public class RankAlertPopup extends SimonDialogFragment implements LoginScreen {

    static final String TAG = RankAlertPopup.class.getSimpleName();

    FragmentActivity activity;

    /**
     * A new Google+ login callback is made for each popup and given a reference to this popup.
     */
    GooglePlusHelper.GetTokenCallback tokenCallback = new GooglePlusHelper.GoogleLoginCallback(this);

    /**
     * Shows a bad connection popup when there is no network.
     * @return true if the network is connected
     */
    static boolean checkNetworkConnection(RankAlertPopup popup) {
        boolean connected = true;
        // The popup is passed in explicitly, and its activity field must be set (attached),
        // because the bad connection popup is shown on that activity's fragment manager.
        if (!SimonApplication.isNetworkConnected()) {
            BadConnectionPopup.newInstance(popup.getString(R.string.bad_connection_msg_create_account),
                    popup.getString(R.string.dialog_confirm_report_problem_button_ok), true)
                    .show(popup.activity.getSupportFragmentManager(), null);
            connected = false;
        }
        return connected;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a FragmentActivity. The field is
        // set before super.onAttach, so it is ready before any later lifecycle call.
        this.activity = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the popup keeps no reference to a dead activity. Any later use of
        // activity, for example a login result after detach, would throw NullPointerException.
        activity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_rank_alert_popup, container, false);
        // Arguments are expected to come from the Builder. A popup created without them fails here
        // with a NullPointerException on args.
        Bundle args = getArguments();
        AnalyticsWrapper.getAnalytics().trackScreen("Leaderboard rank alert");
        // The event uses the "showFrom" argument as its action and the rank string as its label.
        // With a rank of 12, the label is "12" and the value is 0.
        AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard rank alert", args.getString("showFrom"), args.getString("rank"), 0L);

        ((TextView) v.findViewById(R.id.rank_number)).setText("#" + args.getString("rank"));
        ((TextView) v.findViewById(R.id.rank_popup_description)).setText(getString(R.string.rank_popup_description,
                args.getString("rank"), args.getString("songTitle")));

        v.findViewById(R.id.fb_connect_button).setOnClickListener(new FacebookSubmitListener(this));
        View googlePlusButton = v.findViewById(R.id.gplus_connect_button);
        // As on the account screen, Google+ is offered only when Play Services report SUCCESS.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext()) == ConnectionResult.SUCCESS) {
            googlePlusButton.setOnClickListener(new GooglePlusSubmitListener(this));
        } else {
            googlePlusButton.setVisibility(View.GONE);
        }
        v.findViewById(R.id.rank_popup_no_thanks_button).setOnClickListener(new NoThanksListener(this));
        View leaderboardButton = v.findViewById(R.id.leaderboard_button);
        // The default is false, so the leaderboard button is hidden unless
        // Builder.withLeadearboardsButton was called.
        if (args.getBoolean("show_leaderboard_button", false)) {
            leaderboardButton.setOnClickListener(new GoToLeaderboardListener(this));
        } else {
            leaderboardButton.setVisibility(View.GONE);
        }
        setBackgroundColor();
        return v;
    }

    /**
     * The host learns that this user's score can now be submitted, then the popup closes.
     */
    @Override
    public void onLoginSuccessful() {
        SimonLog.verbose(TAG, "onLoginSuccessful");
        AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard rank alert", "User submitted", getArguments().getString("rank"), 0L);
        // Receivers match on the "user_submitted" action and read the song uid from
        // "key_song_uid". That value is copied from the "keyuid" argument set by Builder.setUid.
        activity.sendBroadcast(new Intent("user_submitted").putExtra("key_song_uid", getArguments().getString("keyuid")));
        // A login can finish after the host has saved its state. Plain dismiss would throw
        // IllegalStateException then, while this variant still closes the popup.
        dismissAllowingStateLoss();
    }

    @Override
    public void showLoadingProgress() {
        LoadingActivity.startLoading(activity);
    }

    @Override
    public void hideLoadingProgress() {
        LoadingActivity.finishLoading();
    }

    /**
     * Collects the popup's arguments, then shows it.
     */
    public static class Builder {

        private final FragmentActivity activity;
        /**
         * A single Bundle filled by the setters, each of which returns this so calls can be
         * chained before show.
         */
        private final Bundle args = new Bundle();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String songTitle) {
            args.putString("songTitle", songTitle);
            return this;
        }

        public Builder setUid(String uid) {
            args.putString("keyuid", uid);
            return this;
        }

        public Builder setRank(int rank) {
            // The rank is stored as text. For example, 7 becomes "7", and the popup then shows
            // "#7".
            args.putString("rank", String.valueOf(rank));
            return this;
        }

        public Builder analyticsShowAction(String showFrom) {
            args.putString("showFrom", showFrom);
            return this;
        }

        public Builder withLeadearboardsButton() {
            args.putBoolean("show_leaderboard_button", true);
            return this;
        }

        public void show() {
            RankAlertPopup popup = new RankAlertPopup();
            popup.setArguments(args);
            // The popup is added with a null tag, so it cannot be looked up by tag later.
            popup.show(activity.getSupportFragmentManager(), null);
        }
    }
}
