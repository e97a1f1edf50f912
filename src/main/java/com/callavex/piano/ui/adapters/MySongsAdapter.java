/*
 * Binds the user's songs into list rows, reusing a MySongsViewHolder kept in each view's tag. A
 * row shows the catalog entry's title, with a green, baseline-shifted difficulty_easy suffix for
 * beginner songs, plus an instrument icon and the artist. It also shows the high score, a VIP
 * badge and a button reading play, free or a price. A score label with a high score carries the
 * song UID and the shared MySongsClickListener built on this adapter. Loading changes are also
 * forwarded to an optional LoadingListener.
 */
package com.callavex.piano.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.CatalogMySongEntry;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Adapter for my songs
 *
 */
public class MySongsAdapter extends BaseSongAdapter<CatalogMySongEntry> {

	private static final String TAG = MySongsAdapter.class.getSimpleName();

	/**
	 * The font is loaded from assets once per adapter and applied to the title and artist views on
	 * every bind.
	 */
	private Typeface typeface = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Medium.ttf");
	private final View.OnClickListener clickListener;
	final Activity activity;
	/**
	 * Null with the one-argument constructor; setLoading then only updates the base flag.
	 */
	private MySongsAdapter.LoadingListener loadingListener;

	public MySongsAdapter(Activity activity) {
		super(LayoutInflater.from(activity));
		this.activity = activity;
		clickListener = new MySongsClickListener(this);
	}

	public MySongsAdapter(Activity activity, MySongsAdapter.LoadingListener loadingListener) {
		this(activity);
		this.loadingListener = loadingListener;
	}

	@Override
	protected View getVideoView(final int position, View convertView, ViewGroup parent) {

		MySongsViewHolder holder;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.list_my_songs_item, parent, false);

			holder = new MySongsViewHolder();

			// holder.title holds the view with the artist id and holder.artist the view with the
			// song-title id; the binding below writes the song title into artist and the artist
			// name into title to match.
			holder.title = (TextView) convertView.findViewById(R.id.songbook_list_item_artist);
			holder.artist = (TextView) convertView.findViewById(R.id.songbook_list_item_song_title);
			// holder.difficulty shows the high score, and viewCount is the icon beside it.
			holder.difficulty = (TextView) convertView.findViewById(R.id.songbook_list_item_rating_count);
			holder.viewCount = convertView.findViewById(R.id.ic_rating_count);
			holder.vipBadge = convertView.findViewById(R.id.songbook_list_item_view_vip);
			holder.button = (TextView) convertView.findViewById(R.id.songbook_list_item_button);
			holder.coinIcon = convertView.findViewById(R.id.coin_img);

			convertView.setTag(holder);
		} else {
			holder = (MySongsViewHolder) convertView.getTag();
		}

		// whole score label
		View scoreView = convertView.findViewById(R.id.score_view);

		CatalogMySongEntry mySong = getItem(position);
		// A null catalog entry only logs an error, so a recycled row keeps what it showed before.
		final CatalogSongEntry entry = mySong.getCatalogSongEntry();

		if (entry != null) {

			// titleLength marks where the suffix span starts. Example: title Ode (3 chars) plus a
			// space and a 4-character easy string gives songNameLength 8, so the spans cover
			// indices 3 to 8. For non-beginner songs both values are equal and the spans are
			// empty.
			int titleLength = entry.getSongTitle().length();

			// compose playlist song title
			StringBuilder builder = new StringBuilder();

			builder.append(entry.getSongTitle());

			if (DifficultyLevel.BEGINNER == entry.getDifficulty()) {

				// append beginner to the end of playlist song name
				builder.append(" ").append(SimonApplication.getInstance().getString(R.string.difficulty_easy));
			}

			int songNameLength = builder.length();

			// append a zero-width space and a space
			builder.append(new String(Character.toChars(8203))).append(" ");

			// The zero-width space and trailing space come after songNameLength, so neither span
			// covers them.
			SpannableString spanTxt = new SpannableString(builder.toString());

			// style the difficulty suffix
			spanTxt.setSpan(new MySongsBaselineShiftSpan(this), titleLength, songNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// color it green
			spanTxt.setSpan(new ForegroundColorSpan(Color.GREEN), titleLength, songNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.artist.setTypeface(typeface);
			holder.artist.setText(spanTxt);

			String instruments = entry.getSongSupportInstruments();
			// A switch on a String throws on null, hence this check. Any unlisted instrument gets
			// the microphone icon, like Vocals.
			if (instruments != null) {
				switch (instruments) {
					case "Vocals":
						holder.artist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_microphone, 0);
						break;
					case "Violine":
						holder.artist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_violin, 0);
						break;
					case "Flute":
						holder.artist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flute, 0);
						break;
					case "Drums":
						holder.artist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drum, 0);
						break;
					default:
						holder.artist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_microphone, 0);
						break;
				}
			} else {
				// Clearing matters because a recycled row may still carry an earlier icon.
				holder.artist.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			holder.title.setTypeface(typeface);
			holder.title.setText(entry.getSongArtist());

			// show high score if present
			if (mySong.getHighScore() != 0) {
				holder.difficulty.setText(String.valueOf(mySong.getHighScore()));
				holder.viewCount.setVisibility(View.VISIBLE);

				// The song UID rides on the view tag for the shared click listener.
				scoreView.setTag(entry.getUID());
				scoreView.setOnClickListener(clickListener);
			} else {
				// A zero high score counts as none; tag and listener are cleared so a recycled
				// label cannot fire with a previous song's UID.
				holder.difficulty.setText("");
				holder.viewCount.setVisibility(View.INVISIBLE);

				scoreView.setTag(null);
				scoreView.setOnClickListener(null);
			}

			// Hidden here and shown below for VIP songs, so every bind sets the badge for the
			// current entry.
			if (!entry.isVipSong()) {
				holder.vipBadge.setVisibility(View.INVISIBLE);
			}

			// Button order: a VIP song shows play, a zero price shows free, and an unlocked song
			// or an active subscription shows play. Otherwise the row shows the price with the
			// coin icon. Example: a non-VIP song priced 50, not unlocked and without a
			// subscription, shows 50 and the coin.
			if (entry.isVipSong()) {

				holder.vipBadge.setVisibility(View.VISIBLE);
				holder.button.setText(SimonApplication.getInstance().getString(R.string.playlist_song_play));
				holder.coinIcon.setVisibility(View.GONE);

			} else if (entry.getPrice() == 0) {

				holder.button.setText(SimonApplication.getInstance().getString(R.string.playlist_song_free));
				holder.coinIcon.setVisibility(View.GONE);

			} else if (MySongs.isSongUnlocked(entry) || SubscriptionsHelper.hasSubscription()) {

				holder.button.setText(SimonApplication.getInstance().getString(R.string.playlist_song_play));
				holder.coinIcon.setVisibility(View.GONE);

			} else {
				holder.button.setText(String.valueOf(entry.getPrice()));
				holder.coinIcon.setVisibility(View.VISIBLE);
			}
		} else {
			SimonLog.error(TAG, "empty song entry");
		}
		return convertView;
	}

	@Override
	public void setLoading(final boolean loading) {
		// The base call refreshes only on a change, but the listener hears every call, even with
		// the flag unchanged, and always with a null throwable.
		super.setLoading(loading);
		if (loadingListener != null) {
			loadingListener.done(loading, null);
		}
	}

	/**
	 * Receives the loading flag as a Boolean result.
	 */
	public interface LoadingListener extends ResultCallback<Boolean> {
	}
}
