/*
 * Handles the leaders request: on success it hands the list to the fragment; on failure it logs
 * and, if the fragment is still attached, shows the bad connection popup when offline and leaves
 * the leaderboard by popping the back stack.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

import java.util.List;

final class LeadersResultCallback implements ResultCallback {
    final LeaderboardFragment fragment;

    LeadersResultCallback(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void done(Object leaders, Throwable throwable) {
        List leaderItems = (List) leaders;
        if (throwable == null) {
            this.fragment.showLeaders(leaderItems);
        } else {
            SimonLog.error(LeaderboardFragment.TAG, "getLeaders : " + throwable.getMessage());
            // getString and getActivity need an attached fragment, so a detached one stops after
            // logging.
            if (!fragment.isAdded()) {
                return;
            }
            if (!SimonApplication.isNetworkConnected()) {
                BadConnectionPopup.newInstance(fragment.getString(R.string.bad_connection_msg), fragment.getString(R.string.dialog_confirm_report_problem_button_ok), true)
                        .show(fragment.getActivity().getSupportFragmentManager(), null);
            }
            // Runs on any failure, online or not.
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
