/*
 * Builds and sends a challenge share after a song. onPreExecute shows the loading screen,
 * doInBackground waits up to 2 seconds for the fragment's highscore-update future to yield a
 * ParseObject, and onPostExecute hides the loading screen and, if an object arrived, builds a
 * message ending in a challenge link that holds its object id. The message names the rank when the
 * fragment allows it, otherwise the song and the score, and is sent through Facebook, SMS or a
 * general share chosen by the item's type. A null object ends the task after the loading screen
 * closes, with nothing shared.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.AsyncTask;

import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.ShareAction;
import com.callavex.piano.wrappers.ShareItem;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseObject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

final class AftersongShareTask extends AsyncTask<Void, Void, ParseObject>
{
    final AftersongShareAction aftersongShareAction;

    AftersongShareTask(AftersongShareAction action)
    {
        this.aftersongShareAction = action;
    }

    protected final ParseObject doInBackground(Void... params)
    {
        return fetchShareObject();
    }

    protected final void onPostExecute(ParseObject shareObject)
    {
        String shareTitle;
        // Loading ends before the null check, so the loading screen closes even when no share
        // object arrived.
        LoadingActivity.finishLoading();
        if (shareObject != null)
        {
            // Rank text is used only when ranks may be shown and userRank is 0 to 100; the rank is
            // zero-based, so userRank 0 is shown as 1 and 100 as 101.
            if (this.aftersongShareAction.aftersongFragment.canShowRank
                && this.aftersongShareAction.aftersongFragment.userRank >= 0
                && this.aftersongShareAction.aftersongFragment.userRank <= 100)
            {
                shareTitle = this.aftersongShareAction.aftersongFragment
                        .getString(R.string.share_connected_message,
                                   String.valueOf(this.aftersongShareAction.aftersongFragment.userRank + 1),
                                   this.aftersongShareAction.aftersongFragment.song.getSongTitle())
                             + "\n" + this.aftersongShareAction.aftersongFragment
                        .getString(R.string.challenge_friend_link, shareObject.getObjectId());
            }
            else
            {
                // Otherwise the message names artist and title joined by a space, plus the total
                // score.
                shareTitle = this.aftersongShareAction.aftersongFragment
                        .getString(R.string.share_message, this.aftersongShareAction.aftersongFragment.song
                                           .getSongArtist()
                                   + " "
                                   + this.aftersongShareAction.aftersongFragment.song.getSongTitle(),
                                   Integer.valueOf(
                                           this.aftersongShareAction.aftersongFragment.totalScore))
                             + "\n"
                             + this.aftersongShareAction.aftersongFragment
                                     .getString(R.string.challenge_friend_link,
                                                shareObject.getObjectId());
            }
            // The Facebook path does not use shareTitle: it gets the score as text, the rank or -1
            // when ranks may not be shown, the song fields and the link separately, plus the share
            // picture future.
            if (this.aftersongShareAction.shareItem.getType() == ShareItem.TYPE.FACEBOOK)
            {
                ShareAction.shareFB(this.aftersongShareAction.aftersongFragment.getActivity(),
                                    this.aftersongShareAction.aftersongFragment.uiLifecycleHelper,
                                    this.aftersongShareAction.aftersongFragment.sharePictureFuture,
                                    this.aftersongShareAction.aftersongFragment.totalScore + "",
                                    this.aftersongShareAction.aftersongFragment.canShowRank ?
                                            this.aftersongShareAction.aftersongFragment.userRank : -1,
                                    this.aftersongShareAction.aftersongFragment.song.getSongArtist(),
                                    this.aftersongShareAction.aftersongFragment.song.getSongTitle(),
                                    this.aftersongShareAction.aftersongFragment
                                            .getString(R.string.challenge_friend_link,
                                                       shareObject.getObjectId()));
            }
            else if (this.aftersongShareAction.shareItem.getType() == ShareItem.TYPE.SMS)
            {
                ShareAction.startSmsIntent(shareTitle,
                                           this.aftersongShareAction.aftersongFragment.getActivity());
            }
            else
            {
                // Only the general path is tracked, with the type name lower-cased in Locale.US so
                // the label does not change with the device locale.
                AnalyticsWrapper.getAnalytics()
                        .trackEvent("Song end", "Challenge a Friend",
                                    this.aftersongShareAction.shareItem.getType().name().toLowerCase(
                                            Locale.US),
                                    0);
                // Items that share a picture with the user get the bordered picture future, the
                // others the plain one.
                ShareAction.shareGeneral(this.aftersongShareAction.aftersongFragment.getActivity(),
                                         this.aftersongShareAction.shareItem,
                                         this.aftersongShareAction.shareItem.isSharePictureWithUser() ?
                                                 this.aftersongShareAction.aftersongFragment.sharePictureWithBorderFuture
                                                 : this.aftersongShareAction.aftersongFragment.sharePictureFuture,
                                         shareTitle);
            }
        }
    }

    protected final void onPreExecute()
    {
        LoadingActivity.startLoading(this.aftersongShareAction.aftersongFragment.getActivity());
    }

    private ParseObject fetchShareObject()
    {
        try
        {
            // A timeout, interruption, failure or a result that is not a ParseObject is caught,
            // logged and turned into null, which skips sharing.
            return (ParseObject) this.aftersongShareAction.aftersongFragment.updateHighscoreFuture
                    .get(2, TimeUnit.SECONDS);
        }
        catch (Exception e)
        {
            SimonLog.error(AftersongFragment.TAG, e.getMessage());
            return null;
        }
    }
}
