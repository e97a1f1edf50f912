/*
 * Shares a leaderboard challenge. It shows a loading screen, then waits in the background for the
 * fragment's pending highscore object. It then builds a message with that object's id as the
 * challenge link and sends it through Facebook, SMS or a general share, according to the selected
 * share item.
 */
package com.callavex.piano.ui.fragments;

import android.os.AsyncTask;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.ShareAction;
import com.callavex.piano.wrappers.ShareItem;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseObject;

import java.util.concurrent.TimeUnit;

final class ChallengeShareTask extends AsyncTask<Void, Void, ParseObject>
{
    final ShareExecuteAction action;
    
    ChallengeShareTask(final ShareExecuteAction shareExecuteAction) {
        action = shareExecuteAction;
    }
    
    /**
     * Blocks the background thread on the fragment's highscore future for up to two seconds; a
     * timeout, interruption or failure is logged and yields null, which makes onPostExecute share
     * nothing.
     */
    private ParseObject doShareAction() {
        try {
            return (ParseObject) action.fragment.highscoreFuture.get(2L, TimeUnit.SECONDS);
        }
        catch (Exception ex) {
            SimonLog.error(LeaderboardFragment.TAG, ex.getMessage());
            return null;
        }
    }
    
    protected final ParseObject doInBackground(final Void... array) {
        return this.doShareAction();
    }
    
    protected final void onPostExecute(final ParseObject parseObject) {
        // Loading is finished before the null check, so the loading screen is dismissed even when
        // no highscore object was obtained.
        LoadingActivity.finishLoading();
        if (parseObject != null) {
            final LeaderboardFragment fragment = this.action.fragment;
            String string;
            // A position from 0 to 100 is shown as a 1-based rank, e.g. position 4 yields rank
            // "5"; any other position, including a negative one, falls back to the user's stored
            // highscore for this song.
            if (fragment.userPosition >= 0 && fragment.userPosition <= 100) {
                string = fragment.getString(R.string.share_connected_message, String.valueOf(fragment.userPosition + 1), fragment.song.getSongTitle())
                        + "\n" + fragment.getString(R.string.challenge_friend_link, parseObject.getObjectId());
            }
            else {
                final MySongEntry mySong = SimonSettings.getInstance().getMySong(fragment.song.getUID());
                string = fragment.getString(R.string.share_image_text, String.valueOf(mySong.getHighscore()), fragment.song.getSongTitle())
                        + "\n" + fragment.getString(R.string.challenge_friend_link, parseObject.getObjectId());
            }
            // Facebook receives only the link plus picture and score data, while SMS and the other
            // targets get the full composed text.
            if (this.action.item.getType() == ShareItem.TYPE.FACEBOOK) {
                ShareAction.shareFB(fragment.getActivity(), fragment.uiLifecycleHelper, fragment.sharePictureFuture, fragment.scoreText, fragment.userPosition + 1, fragment.song.getSongArtist(), fragment.song.getSongTitle(), fragment.getString(R.string.challenge_friend_link, parseObject.getObjectId()));
            }
            else if (this.action.item.getType() == ShareItem.TYPE.SMS) {
                ShareAction.startSmsIntent(string, fragment.getActivity());
            }
            else {
                // Items that share the picture with the user get the rank picture, others get the
                // plain share picture.
                ShareAction.shareConnected(fragment.getActivity(), this.action.item, this.action.item.isSharePictureWithUser() ? fragment.shareRankPictureFuture : fragment.sharePictureFuture, string, fragment.getString(R.string.share_connected_title));
            }
        }
    }
    
    protected final void onPreExecute() {
        LoadingActivity.startLoading(this.action.fragment.getActivity());
    }
}
