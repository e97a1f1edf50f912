/*
 * Receives song loading callbacks for the loading fragment. Progress values go straight to its
 * progress bar, and the start and the outcome of loading are reported to analytics. A successful
 * load stores the player on the fragment and fills a GameConfig from the song length, the game
 * mode, the tablet flag, the chord spacing resource and the screen density. Player and game are
 * then handed to the activity through onAssetsLoaded. A null player, or a song length of zero or
 * less, reports failure through onSongLoadingFailed instead.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.callavex.piano.GameConfig;
import com.callavex.piano.GameConstants;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.YokeePianoGame;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.utils.tasks.OnProgressChangedInterface;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

final class LoadingProgressListener implements OnProgressChangedInterface {

    final LoadingFragment fragment;

    LoadingProgressListener(final LoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updateProgress(final int progress) {
        this.fragment.progressBar.setProgress(progress);
    }

    @Override
    public final void onStarted() {
        AnalyticsWrapper.getAnalytics().trackEvent("Piano player",
                "Loading started", this.fragment.songEntry.getSongTitle(), 0);
    }

    @Override
    public final void onFinished(final MidiPlayer player) {

        if (player == null) {

            AnalyticsWrapper.getAnalytics().trackEvent("Piano player",
                    "Loading Failed", this.fragment.songEntry.getSongTitle(), 0);

            // The activity may already be detached when loading ends, so every call into it is
            // guarded by a null check.
            if (this.fragment.gameActivity != null) {
                this.fragment.gameActivity.onSongLoadingFailed();
            }

        } else {

            AnalyticsWrapper.getAnalytics().trackEvent("Piano player",
                    "Loading Complete", this.fragment.songEntry.getSongTitle(), 0);
            this.fragment.progressBar.setProgress(100);

            // The player is stored before the length check, so the fragment keeps it even when a
            // zero length aborts the load below.
            this.fragment.midiPlayer = player;

            final GameConfig gameConfig = new GameConfig();
            final long songLength = this.fragment.midiPlayer.getSongLength();

            // A non-positive length counts as a failed load, and the method returns without
            // building a game.
            if (songLength > 0) {

                gameConfig.setSongLength(songLength);

            } else {

                AnalyticsWrapper.getAnalytics().trackEvent("Piano player",
                        "Loading Failed", this.fragment.songEntry.getSongTitle(), 0);
                if (this.fragment.gameActivity != null) {
                    this.fragment.gameActivity.onSongLoadingFailed();
                }
                return;
            }

            gameConfig.setTutorialMode(this.fragment.mode == GameFieldFragment.MODE.TUTORIAL);

            final TypedValue typedValue = new TypedValue();

            final Resources res = SimonApplication.getInstance().getResources();
            // When resources are unavailable, these defaults give a phone layout and a chord
            // spacing factor of 6.
            boolean isTablet = false;

            if (res != null) {

                res.getValue(R.dimen.min_distance_between_chords_number, typedValue, true);
                isTablet = res.getBoolean(R.bool.isTablet);
            }

            gameConfig.setTablet(isTablet);

            float typedValueFloat = 6f;

            if (res != null) {

                res.getValue(R.dimen.min_distance_between_chords_number, typedValue, true);
                typedValueFloat = typedValue.getFloat();
            }

            final DisplayMetrics displayMetrics = res.getDisplayMetrics();

            gameConfig.setNotesDistanceFactor(typedValueFloat);
            gameConfig.setNoteVelocity(GameConstants.NOTE_VELOCITY);
            // Density times 160 gives the screen's dots per inch; for example, density 2.0 yields
            // 320.
            gameConfig.setDensity(displayMetrics.density * 160f);
            gameConfig.setPreviewMode(false);
            gameConfig.setNotesThreshold(GameConstants.NOTE_THRESHOLD);

            // The game is built only after every config field is set, because the config is passed
            // in at construction.
            final YokeePianoGame yokeePianoGame = new YokeePianoGame(gameConfig);

            if (this.fragment.gameActivity != null) {
                this.fragment.gameActivity.onAssetsLoaded(player, yokeePianoGame);
            }
        }
    }

}
