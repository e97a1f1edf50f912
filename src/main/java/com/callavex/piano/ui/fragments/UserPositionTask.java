/*
 * Finds the user's entry in a loaded highscore list and sets up the leaderboard screen around it.
 * doInBackground fetches the user's songs if none are stored, then asks LeaderboardUtils for the
 * user's index in the list for this song. onPostExecute runs its setup only while the fragment is
 * added and its list view is enabled. It builds the adapter, wires the share buttons when the user
 * was found, and shows the list.
 */
package com.callavex.piano.ui.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.leaderboards.HighscoreItem;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.utils.leaderboards.LeaderboardAdapter;
import com.callavex.piano.utils.leaderboards.LeaderboardUtils;
import com.gsdfsfa.dfgdgdf.R;

import java.util.List;

final class UserPositionTask extends AsyncTask<Object, Object, Object> {
    final LeaderboardFragment fragment;
    final List highscoreItems;
    
    UserPositionTask(final LeaderboardFragment fragment, final List highscoreItems) {
        super();
        this.fragment = fragment;
        this.highscoreItems = highscoreItems;
    }
    
    @Override
    protected final Object doInBackground(final Object... array) {
        if (DataUtils.isNullOrEmpty(SimonSettings.getInstance().getMySongs())) {
            MySongs.fetch();
        }
        // The returned Integer is the user's index, and onPostExecute treats a negative value as
        // not found.
        return LeaderboardUtils.setupUserInHighscoreList(this.highscoreItems, this.fragment.song.getUID());
    }
    
    @Override
    protected final void onPostExecute(final Object result) {
        final Integer position = (Integer)result;
        if (position != null && this.fragment.isAdded() && this.fragment.listView != null && this.fragment.listView.isEnabled()) {
            this.fragment.userPosition = position;
            // Math.min keeps subList in range when the list holds fewer items than
            // HIGHSCORE_DISPLAY_MAX_COUNT, so a short list is shown whole.
            this.fragment.adapter = new LeaderboardAdapter(this.highscoreItems.subList(0, Math.min(this.highscoreItems.size(), HighscoreTableWrapper.HIGHSCORE_DISPLAY_MAX_COUNT)), this.fragment.getActivity(), this.fragment.song.getSongTitle(), this.fragment.song.getUID());
            if (this.fragment.userPosition >= 0) {
                this.fragment.listView.setOnScrollListener(this.fragment);
                // The user's item is read from the full list, not the trimmed view, so a position
                // past the display limit still resolves.
                this.fragment.setUserScore((HighscoreItem)this.highscoreItems.get(this.fragment.userPosition), this.fragment.userPosition);
                this.fragment.adapter.setUserPosition(this.fragment.userPosition);
                this.fragment.createShareMenu();
                this.fragment.createSharePictures();
                final View shareButton = this.fragment.footer.findViewById(R.id.button_share);
                shareButton.setOnClickListener(this.fragment.shareClickListener);
                shareButton.setTag("From user record");
                this.fragment.addShareButton(shareButton);
                this.fragment.shareMenuItemView.setOnClickListener(this.fragment.shareClickListener);
                this.fragment.shareMenuItemView.setTag("From navigation");
                this.fragment.addShareButton(this.fragment.shareMenuItemView);
            }
            else {
                SimonLog.debug(LeaderboardFragment.TAG, "user not found for " + this.fragment.song.getSongTitle());
            }
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.listView.setSelection(0);
            this.fragment.hideLoading();
        }
    }
}
