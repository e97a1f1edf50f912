/*
 * Binds catalog songs to songbook list rows and toggles song previews. getVideoView recycles rows
 * through a SongbookViewHolder tag and builds the title with green, raised labels for new,
 * beginner and discounted songs. It also picks an instrument icon and chooses the play, free or
 * price text for the button. Tapping a row's song icon flips that entry's preview flag, swaps the
 * icon and notifies the preview listener. The flag lives on the entry, so a recycled row shows it
 * again on rebind.
 */
package com.callavex.piano.ui.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.ui.uiutils.OnPreviewClickListener;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;

import java.text.NumberFormat;
import java.util.List;

/**
 * Also serves as the click listener for every row's song icon; the icon's tag carries its list
 * position.
 */
public class SongbookSongAdapter extends BaseSongAdapter<CatalogSongEntry> implements View.OnClickListener {

    /**
     * Loaded once per adapter and shared by the artist and title views of every row.
     */
    private Typeface typeface = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Medium.ttf");

    /**
     * Both drawables are shared across all rows; each icon gets the one matching its entry's
     * preview state.
     */
    private final Drawable iconSongPreviewing = SimonApplication.getInstance().getResources().getDrawable(R.drawable.ic_song_clicked);
    protected final Drawable iconSong = SimonApplication.getInstance().getResources().getDrawable(R.drawable.ic_song);

    /**
     * Stays null with the one-argument constructor until setPreviewListener is called, and onClick
     * calls it directly, so it must be set before any song icon is tapped.
     */
    private OnPreviewClickListener previewListener;

    public SongbookSongAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    public SongbookSongAdapter(final LayoutInflater inflater, OnPreviewClickListener listener) {
        super(inflater);
        previewListener = listener;
    }

    public SongbookSongAdapter(final LayoutInflater inflater, final List<CatalogSongEntry> items, OnPreviewClickListener listener) {
        super(inflater, items);
        previewListener = listener;
    }

    public void setPreviewListener(OnPreviewClickListener listener) {
        previewListener = listener;
    }

    @Override
    protected View getVideoView(final int position, View converView, ViewGroup parent) {

        SongbookViewHolder holder;
        // A null converView means a fresh row: it is inflated with attachToRoot false, since the
        // list attaches it, and each child is looked up once.
        if (converView == null) {
            converView = mInflater.inflate(R.layout.list_songbook_item, parent, false);
            holder = new SongbookViewHolder();

            holder.icon = (ImageView) converView.findViewById(R.id.song_icon);
            holder.artist = (TextView) converView.findViewById(R.id.songbook_list_item_artist);
            holder.songTitle = (TextView) converView.findViewById(R.id.songbook_list_item_song_title);
            holder.viewCount = (TextView) converView.findViewById(R.id.songbook_list_item_view_count);
            holder.vipBadge = converView.findViewById(R.id.songbook_list_item_view_vip);
            holder.button = (TextView) converView.findViewById(R.id.songbook_list_item_button);
            holder.coinIcon = converView.findViewById(R.id.coin_img);

            converView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, so every widget below must be
            // reset for the new song.
            holder = (SongbookViewHolder) converView.getTag();
        }

        CatalogSongEntry song = getItem(position);

        // The icon follows the entry's own preview flag, so a previewing song keeps its clicked
        // icon after scrolling.
        if (song.isSongPreviewing())
            holder.icon.setImageDrawable(iconSongPreviewing);
        else
            holder.icon.setImageDrawable(iconSong);

        // The position tag lets onClick find the entry; it is rewritten on every bind because
        // recycled icons move between positions.
        holder.icon.setTag(position);
        holder.icon.setOnClickListener(this);

        holder.artist.setTypeface(typeface);
        holder.artist.setText(song.getSongArtist());

        // song title
        String songTitle = song.getSongTitle();
        StringBuilder sb = new StringBuilder(songTitle);
        // Labels start right after the original title, so this length is where the coloured,
        // raised span begins.
        int songTitleLength = songTitle.length();
        String buttonText = SimonApplication.getInstance().getString(R.string.playlist_song_play);
        if(song.isNew())
        {
            sb.append(" ").append(SimonApplication.getInstance().getString(R.string.playlist_song_new));
        }
        if(DifficultyLevel.BEGINNER == song.getDifficulty())
        {
            sb.append(" ").append(SimonApplication.getInstance().getString(R.string.difficulty_easy));
        }
        // A discount label appears only on a priced song with a nonzero discount; a discount of 30
        // appends 30 followed by the discount string.
        if(song.getPrice()!=0 && song.getSaleDiscount()!=0)
        {
            sb.append(" ").append(song.getSaleDiscount() + SimonApplication.getInstance().getString(R.string.playlist_song_discount));
        }
        // End of the label region, taken before the trailing spacer so the spacer is neither
        // raised nor coloured.
        int indexTakenSpaceStart = sb.length();

        // zero width space (U+200B)
        sb.append(new String(Character.toChars(8203))).append(" ");

        final SpannableString spannableStr = new SpannableString(sb.toString());
        // Both spans cover only the appended labels; for a 3-character title followed by a space
        // and a 3-character label, the range is 3 to 7.
        spannableStr.setSpan(new SongbookBaselineShiftSpan(this), songTitleLength,indexTakenSpaceStart,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.GREEN), songTitleLength, indexTakenSpaceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.songTitle.setTypeface(typeface);
        holder.songTitle.setText(spannableStr);
        // song title drawable on the right
        String category = song.getSongSupportInstruments();
        // Any category other than the four listed falls back to the microphone icon; only null
        // clears the right-hand drawable.
        if (category != null) {
            switch (category) {
                case "Vocals":
                    holder.songTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_microphone, 0);
                    break;
                case "Drums":
                    holder.songTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drum, 0);
                    break;
                case "Flute":
                    holder.songTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flute, 0);
                    break;
                case "Violine":
                    holder.songTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_violin, 0);
                    break;
                default:
                    holder.songTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_microphone, 0);
                    break;
            }
        } else {
            // Cleared explicitly so a recycled row does not keep the previous song's icon.
            holder.songTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // view count
        holder.viewCount.setText(NumberFormat.getNumberInstance().format(song.getViewCount()));

        // vip badge
        if(!song.isVipSong()) {
            // INVISIBLE rather than GONE keeps the badge's space reserved in the row.
            holder.vipBadge.setVisibility(View.INVISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.VISIBLE);
        }

        // button
        if(song.isVipSong()) {
            // Order matters: VIP beats free, free beats unlocked or subscribed, and only a priced,
            // locked song without a subscription shows its price with the coin icon.
            holder.coinIcon.setVisibility(View.GONE);
            holder.button.setText(buttonText);
        } else if (song.getPrice() == 0) {
            holder.coinIcon.setVisibility(View.GONE);
            holder.button.setText(SimonApplication.getInstance().getString(R.string.playlist_song_free));
        } else if (MySongs.isSongUnlocked(song) || SubscriptionsHelper.hasSubscription()) {
            holder.coinIcon.setVisibility(View.GONE);
            holder.button.setText(buttonText);
        } else {
            holder.button.setText(String.valueOf(song.getPrice()));
            holder.coinIcon.setVisibility(View.VISIBLE);
        }

        return converView;
    }

    @Override
    public void onClick(View view) {
        // Only song icon taps are handled; any other view sent to this listener does nothing.
        if (view.getId() == R.id.song_icon) {
            // Unboxes the Integer position set in getVideoView on the latest bind.
            int position = (int) view.getTag();
            CatalogSongEntry song = getItem(position);
            if (!song.isSongPreviewing()) {
                // Sets the flag before notifying the listener, then updates the tapped icon
                // directly.
                song.setSongPreviewing(true);
                previewListener.onSongPreviewClicked(position);
                ((ImageView) view).setImageDrawable(iconSongPreviewing);
            } else {
                // A second tap on a previewing song clears its flag, restores the normal icon and
                // reports the preview closed; other entries' flags are not touched here.
                song.setSongPreviewing(false);
                ((ImageView) view).setImageDrawable(iconSong);
                previewListener.onSongPreviewClosed();
            }
        }
    }

}
