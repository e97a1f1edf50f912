/*
 * Shows a non-cancelable dialog listing reward songs looked up from the settings by their stored
 * UIDs. Picking a song starts a game with it and closes the dialog. onCreate resolves the songs
 * and dismisses at once when none remain, and onCreateView binds them to a list through the nested
 * adapter. onItemClick reads the clicked entry back from that same adapter. The nested adapter
 * restyles base songbook rows so the coin and view-count widgets are hidden and the button reads
 * as play.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.adapters.SongbookSongAdapter;
import com.callavex.piano.ui.uiutils.OnPreviewClickListener;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

import java.util.Collections;
import java.util.List;

/**
 * This class presents the reward song popup
 */
public class RewardSongPopup extends SimonDialogFragment implements AdapterView.OnItemClickListener
{
    /**
     * Stays null when the settings hold no UIDs; otherwise it holds the looked-up entries with
     * every null removed.
     */
    private List<CatalogSongEntry> rewardSongs;
    public static final String     FRAGMENT_TAG = "rewardFragmentTag";
    private SongbookSongAdapter    adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Songs are looked up only when at least one UID is stored; with none, rewardSongs stays
        // null and the check below dismisses.
        List<String> uids = SimonSettings.getInstance().getRewardSongsUids();
        if (!DataUtils.isNullOrEmpty(uids))
        {
            rewardSongs = SimonSettings.getInstance().getSongsByUID(uids
          );
            // Strips every null entry, so a lookup that yields only nulls counts as empty below
            // and the adapter never receives a null row.
            rewardSongs.removeAll(Collections.singleton(null));
        }

        /*
         * if we have no reward songs, dismiss
         */
        if (DataUtils.isNullOrEmpty(rewardSongs))
        {
            // Nothing is left to offer, so the popup closes right away.
            this.dismiss();
        }
        else
        {
            // Back and outside touches can't close the popup, so the way out is onItemClick, which
            // dismisses on every click.
            this.setCancelable(false);
            AnalyticsWrapper.getAnalytics().trackEvent("Choose your reward", "Pop up", "", 0L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.reward_song_popup, container, false);

        // The nested adapter restyles each row as a reward row; setVideos gets the filtered list
        // built in onCreate.
        adapter = new RewardSongPopup.RewardSongListAdapter(inflater);
        adapter.setVideos(rewardSongs);

        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Dims the window behind the popup with a semi-transparent color.
        setBackgroundColor();

        AnalyticsWrapper.getAnalytics().trackScreen("Choose your reward");

        return rootView;

    }

    /**
     * Called when one of the songs is clicked, it starts the game with
     * the rewarded song.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // Position indexes straight into the adapter's list; a null entry skips analytics and game
        // start, but the popup still closes below.
        CatalogSongEntry song = adapter.getItem(position);
        if (song != null)
        {
            AnalyticsWrapper.getAnalytics().trackEvent("Choose your reward", "Song clicked", song.getSongTitle(), position);
            SongListHelper.startGameFiled(song, this.getActivity());
        }
        // Runs on every click, including a null entry, because this dialog has no other exit.
        this.dismiss();
    }

    /**
     * Songbook adapter for reward rows. It reuses the base row layout and passes a new
     * OnPreviewClickListener.Adapter as the preview listener.
     */
    public static class RewardSongListAdapter extends SongbookSongAdapter
    {

        public RewardSongListAdapter(LayoutInflater layoutInflater)
        {
            super(layoutInflater, new OnPreviewClickListener.Adapter());
        }

        /**
         * Hides the coin and view count widgets of the row and shows a play button.
         * 
         * @see com.callavex.piano.ui.adapters.SongbookSongAdapter#getVideoView(int,
         *      android.view.View, android.view.ViewGroup)
         */
        @Override
        protected View getVideoView(int position, View convertView, ViewGroup parent)
        {

            // get default view for the row
            convertView = super.getVideoView(position, convertView, parent);

            View item = convertView;

            // its a reward song, don't show coins and views
            View dollar = item.findViewById(R.id.coin_img);
            dollar.setVisibility(View.GONE);

            View views = item.findViewById(R.id.songbook_list_item_view_count);
            views.setVisibility(View.GONE);

            View cameraIcon = item.findViewById(R.id.count_img);
            cameraIcon.setVisibility(View.GONE);

            ImageView songIcon = (ImageView) item.findViewById(R.id.song_icon);
            // iconSong is inherited from SongbookSongAdapter; clearing the listener removes any
            // click handler the base view set on the icon, which matters when convertView is
            // recycled.
            songIcon.setImageDrawable(iconSong);
            songIcon.setOnClickListener(null);

            TextView playBtn = (TextView) item.findViewById(R.id.songbook_list_item_button);
            // The label is set on every bind, so a recycled row never keeps the base text.
            playBtn.setText(SimonApplication.getInstance().getString(R.string.playlist_song_play));

            return convertView;
        }
    }

}
