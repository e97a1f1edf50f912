package com.callavex.piano.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.ui.adapters.SongbookSongAdapter;
import com.callavex.piano.ui.uiutils.OnPreviewClickListener;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Songbook adapter for reward rows. It reuses the base row layout and passes a new
 * OnPreviewClickListener.Adapter as the preview listener.
 */
public class RewardSongPopup$RewardSongListAdapter extends SongbookSongAdapter
{

	public RewardSongPopup$RewardSongListAdapter(LayoutInflater layoutInflater)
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

		// Rows may be recycled, so every widget's state is set again on each call instead of
		// relying on the inflated defaults.
		View item = convertView;

		// its a reward song, don't show coins and views
		View dollar = item.findViewById(R.id.coin_img);
		dollar.setVisibility(View.GONE);

		View views = item.findViewById(R.id.songbook_list_item_view_count);
		views.setVisibility(View.GONE);

		View cameraIcon = item.findViewById(R.id.count_img);
		cameraIcon.setVisibility(View.GONE);

		ImageView songIcon = (ImageView) item.findViewById(R.id.song_icon);
		songIcon.setImageDrawable(iconSong);
		// Removes the icon click listener that the base row may have set. The icon keeps no click
		// action of its own.
		songIcon.setOnClickListener(null);

		TextView playBtn = (TextView) item.findViewById(R.id.songbook_list_item_button);
		playBtn.setText(SimonApplication.getInstance().getString(R.string.playlist_song_play));

		return convertView;
	}
}
