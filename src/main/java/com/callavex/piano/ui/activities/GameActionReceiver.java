/*
 * Passes broadcast actions received by GameActivity on to that activity. These cover balance
 * updates, VIP approval, opening a song's leaderboard and showing the rank popup after a
 * leaderboard submission. Each action string maps to one case, and unknown actions are ignored.
 * Any exception thrown while handling an action is caught and logged under GameActivity's tag, so
 * the receiver never lets it escape.
 */
package com.callavex.piano.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callavex.piano.ui.activities.popups.RankAlertPopup;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.ui.uiutils.UiUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;

final class GameActionReceiver extends BroadcastReceiver {
    /**
     * The activity that every action acts on; it is set once, at construction.
     */
    final GameActivity activity;

    GameActionReceiver(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // An intent without an action makes the string switch throw a NullPointerException, which
        // ends in the catch below and is only logged.
        if (intent != null) {
            try {
                switch (intent.getAction()) {
                    case "action_update_balance_in_ui":
                        activity.updateCoinsBalance();
                        break;
                    // The options menu is invalidated, the top back-stack entry is popped, and the
                    // VIP-approved dialog is shown over the game activity.
                    case "became_vip_action":
                        activity.invalidateOptionsMenu();
                        activity.getSupportFragmentManager().popBackStack();
                        DialogHelper.showVipApproved(activity);
                        break;
                    case "show_leaderboards_action":
                        activity.showLeaderboardFragment(intent.getStringExtra("key_song_uid"));
                        break;
                    case "leaderboards_submit_clicked_action":
                        // The popup is built only when no RankAlertPopup is already the current
                        // fragment, so repeated submissions do not stack popups. It also needs a
                        // song title to be present. A missing "rank" extra becomes 0.
                        if (!UiUtils.isCurrentFragment(activity.getSupportFragmentManager(), RankAlertPopup.class)
                                && !Strings.isNullOrEmpty(intent.getStringExtra("songTitle"))) {
                            RankAlertPopup.Builder builder = new RankAlertPopup.Builder(activity)
                                    .setTitle(intent.getStringExtra("songTitle"))
                                    .setUid(intent.getStringExtra("keyuid"))
                                    .setRank(intent.getIntExtra("rank", 0))
                                    .analyticsShowAction(intent.getStringExtra("showFrom"));
                            // The leaderboard button is added only when the sender sets this extra
                            // to true; when the extra is absent it defaults to false.
                            if (intent.getBooleanExtra("show_leaderboard_button", false)) {
                                builder.withLeadearboardsButton();
                            }
                            try {
                                builder.show();
                            } catch (Throwable ignored) {
                                // the popup is optional, failures to show it are ignored
                            }
                        }
                        break;
                    // A finished submission opens the same leaderboard screen as
                    // "show_leaderboards_action", keyed by the song uid extra.
                    case "user_submitted":
                        activity.showLeaderboardFragment(intent.getStringExtra("key_song_uid"));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                SimonLog.error(GameActivity.TAG, e.getMessage());
            }
        }
    }
}
