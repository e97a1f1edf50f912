/*
 * Passes broadcast actions on to MainActivity. These cover drawer and coin-balance refreshes, VIP
 * approval, song-list updates, leaderboard navigation and the rank popup after a leaderboard
 * submission. Each received action is logged first and unknown ones are ignored. An exception from
 * any handler is caught and logged under MainActivity's tag.
 */
package com.callavex.piano.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.utils.SimonLog;

final class MainActionReceiver extends BroadcastReceiver
{

    MainActionReceiver(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null)
        {
            try
            {
                SimonLog.debug(MainActivity.logTag, ">> broadCast received, action = " + intent.getAction());
                // A missing action makes the string switch throw, which ends in the catch below.
                switch(intent.getAction())
                {
                case "update_drawer":
                    activity.navigationDrawer.updateDrawer();
                    break;

                case "action_update_balance_in_ui":
                    activity.updateCoinsBalance();
                    break;

                // VIP approval pops the top back-stack entry and shows the confirmation dialog. It
                // then refreshes the drawer, invalidates the options menu and re-enables the
                // drawer indicator.
                case "became_vip_action":
                    activity.getSupportFragmentManager().popBackStack();
                    DialogHelper.showVipApproved(activity);
                    activity.navigationDrawer.updateDrawer();
                    activity.invalidateOptionsMenu();
                    activity.setDrawerIndicatorEnabled(true);
                    // The banner is hidden and destroyed only if one exists, and then dropped.
                    if(activity.bannerAd != null)
                    {
                        activity.bannerAd.changeVisibility(View.GONE);
                        activity.bannerAd.onDestroy();
                        activity.bannerAd = null;
                    }
                    break;

                case "update_lists":
                    SimonLog.debug("update_lists", ">> broadCast received");
                    // The lists are refreshed only when the songbook fragment is the current one.
                    if(activity.inSongBook())
                    {
                        SimonLog.debug("update_lists", ">> songbook is current fragment");
                        activity.songbookFragment.updateLists();
                    }
                    break;

                case "show_leaderboards_action":
                    activity.showLeaderboardFragment(intent.getStringExtra("key_song_uid"));
                    break;

                // Unlike the game screen's receiver, this one leaves the popup to MainActivity. It
                // passes the title, the uid, the rank (0 when missing) and the source the popup is
                // shown from.
                case "leaderboards_submit_clicked_action":
                    activity.showRankLoggedInPopup(intent.getStringExtra("songTitle"), intent.getStringExtra("keyuid"), intent.getIntExtra("rank", 0), intent.getStringExtra("showFrom"));
                    break;

                // A finished submission opens the leaderboard for the song uid, as
                // "show_leaderboards_action" does.
                case "user_submitted":
                    activity.showLeaderboardFragment(intent.getStringExtra("key_song_uid"));
                    break;

                default:
                    break;
                }
            }
            catch(Exception exception)
            {
                SimonLog.error(MainActivity.logTag, exception.getMessage());
            }
        }
    }

    /**
     * The activity that every action acts on; it is set in the constructor.
     */
    private final MainActivity activity;
}
