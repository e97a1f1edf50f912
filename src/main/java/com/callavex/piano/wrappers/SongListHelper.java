package com.callavex.piano.wrappers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.fragments.ExchangePopup;
import com.callavex.piano.ui.fragments.NavigationDrawerFragment;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.user.songs.PaymentType;

/**
 * Opens songs and names their files.
 */
public class SongListHelper {

    /** GameActivity extra: the CatalogSongEntry to play. */
    public static final String KEY_SONG_ENTRY = "song_wrapper";
    /** GameActivity extra: true to go straight to the game field, skipping the before-song screen. */
    public static final String KEY_START_GAME_FIELD = "start_game_field";

    /**
     * A VIP song needs a subscription and a priced song must first be bought with coins;
     * otherwise the song opens. Without the subscription or the coins, the store opens.
     */
    public static void onSongClicked(CatalogSongEntry song, MainActivity activity) {
        if (song.isVipSong() && !SubscriptionsHelper.hasSubscription()) {
            activity.onNavigationDrawerItemSelected(NavigationDrawerFragment.VIP_POSITION);
        } else if (song.isVipSong() || song.getPrice() == 0 || MySongs.isSongUnlocked(song)
                || SubscriptionsHelper.hasSubscription()) {
            startBeforeSong(song, activity);
        } else if (BalanceTableWrapper.getInstance().getCoinsBalance() < song.getPrice()) {
            activity.onNavigationDrawerItemSelected(NavigationDrawerFragment.VIP_POSITION);
        } else {
            ExchangePopup.newInstance(song).show(activity.getSupportFragmentManager(), null);
        }
    }

    public static void startBeforeSong(CatalogSongEntry song, FragmentActivity activity) {
        activity.startActivity(new Intent(activity, GameActivity.class).putExtra(KEY_SONG_ENTRY, song));
    }

    public static void startGameFiled(CatalogSongEntry song, FragmentActivity activity) {
        activity.startActivity(new Intent(activity, GameActivity.class).putExtra(KEY_SONG_ENTRY, song)
                .putExtra(KEY_START_GAME_FIELD, true));
    }

    /**
     * The analytics value of the song: PaymentType's value (0 VIP, 1 coins, 2 free).
     */
    public static long getAnalyticsSongType(CatalogSongEntry song) {
        return PaymentType.figureOut(song).getValue();
    }

    /**
     * The MIDI file, bundled in the assets or downloaded from the MIDI files path,
     * e.g. "song1_1.mid".
     */
    public static String getSongFileName(String uid, String version) {
        return uid + "_" + version + ".mid";
    }

    public static String getAudioSongFileName(String uid, String version) {
        return uid + "_" + version + ".mp3";
    }

    public static String getVideoSongFileName(String uid, String version) {
        return uid + "_" + version + ".mp4";
    }
}
