/*
 * Hosts the libGDX piano game, the YokeePianoGame from the activity, inside a fragment, with a
 * transparent GL surface and an overlay for count-in, pause and media. onAttach takes the
 * MidiPlayer and game from the activity, sets the difficulty and note-stopping, and pauses the
 * game. onCreateView builds the GL view and overlay, and onViewCreated wires the MIDI callbacks
 * and starts the count-in. Pause, resume and restart drive the game, the MIDI player and
 * VideoAudioSupport together, and onDetach reports the play and resets the player.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.GameConstants;
import com.callavex.piano.GameEventsInterface;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.YokeePianoGame;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.audio.OnSongFinishedListener;
import com.callavex.piano.ui.widgets.playerwidgets.PlayScore;
import com.callavex.piano.ui.widgets.playerwidgets.VideoAudioSupport;
import com.callavex.piano.utils.OnGenerateNotesCallback;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.analytics.songsreporting.ReportBuilder;
import com.gsdfsfa.dfgdgdf.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PianoGameFragment  extends AndroidFragmentApplication {

    private static final String TAG = PianoGameFragment.class.getSimpleName();

    public static final String SONG_WRAPPER_PARAM   = "song_wrapper";
    public static final String DIFFICULCY_LEVEL_PARAM = "difficulcy";

    View pauseView;

    View progressContainer;

    ProgressBar countdownBar;

    TextView progressNumber;

    Typeface typeface;
    MidiPlayer midiPlayer;
    YokeePianoGame game;
    OnGameActivityInterface gameActivity;

    PlayScore playScore;
    CatalogSongEntry songEntry;
    long songStartTime;
    boolean hasVideo;
    VideoAudioSupport mediaSupport;

    private DifficultyLevel difficulty = DifficultyLevel.BEGINNER;

    /**
     * Waits before the count-in callback runs after a resume, in milliseconds.
     */
    int preDelayMillis = 2000;
    int noteDelayMillis = 150;

    private int resumeDelayMillis = 1500;

    /**
     * How long before the song ends the highscore work is aimed for; getRemainingTime subtracts
     * it.
     */
    long leadTimeMillis = TimeUnit.SECONDS.toMillis(15);

    Runnable resumeRunnable = new HighscoreUploadRunnable(this);

    private OnSongFinishedListener songFinishedListener = new SongFinishedListener(this);

    private OnGenerateNotesCallback notesCallback = new GenerateNotesListener(this);

    private GameEventsInterface eventsListener = new PianoGameEventsListener(this);

    private View.OnClickListener clickListener = new PausePlayerClickListener(this);

    private CountDownTimer countdownTimer = new CountInTimer(this);

    long getRemainingTime() {
        // Based on the MIDI player's own position. For example, 200000 − 50000 − 15000 = 135000 ms
        // left until the lead point.
        return midiPlayer.getSongLength() - midiPlayer.getCurrentPosition() - leadTimeMillis;
    }

    void resumeAfterPreDelay() {
        // The game resumes first; StartCountdownRunnable runs only after the delay, and only if the
        // libGDX handler exists.
        game.onResumeClicked();
        // extra delay when a video is played along
        if (hasVideo) {
            // With video the wait is longer, for example 2000 ms becomes 4400 ms.
            preDelayMillis += 2400;
        }
        if (handler != null) {
            handler.postDelayed(new StartCountdownRunnable(this), preDelayMillis);
        }
    }

    @Override
    public void onAttach(Activity activity) {

        AnalyticsWrapper.getAnalytics().trackScreen("Piano player");
        typeface = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Medium.ttf");

        gameActivity = (OnGameActivityInterface) activity;
        songEntry =  getArguments().getParcelable(SONG_WRAPPER_PARAM);

        midiPlayer = gameActivity.getMidiPlayer();
        game = gameActivity.getGDXGame();
        difficulty = gameActivity.getDifficultyLevel();
        playScore = new PlayScore(difficulty);
        // Holds the full song length at attach time.
        songStartTime = midiPlayer.getSongLength();

        game.onSetDifficulty(difficulty);

        boolean needToStopNotes;

        if (songEntry.hasVoiceChannel()) {
            // Songs with a voice channel never stop notes. Otherwise a per-difficulty setting
            // decides, and any level other than BEGINNER or INTERMEDIATE uses the hard-mode
            // setting.
            needToStopNotes = false;
        } else {
            switch (difficulty) {
                case BEGINNER:
                    needToStopNotes = SimonSettings.getInstance().needToStopNotesOnBeginnerMode();
                    break;
                case INTERMEDIATE:
                    needToStopNotes = SimonSettings.getInstance().needToStopNotesOnMediumMode();
                    break;
                default:
                    needToStopNotes = SimonSettings.getInstance().needToStopNotesOnHardMode();
            }
        }
        game.onSetNeedToStopNotes(needToStopNotes);

        game.onSetGameEventsInterface(eventsListener);
        // The game stays paused until the count-in finishes.
        game.pause();

        // clean out old results, and make room for the leaderboard that HighscoreUploadRunnable
        // fetches before the song ends
        HighscoreTableWrapper.cleanRecentResults();
        HighscoreTableWrapper.prepareMemoryForResponse();

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View fragmentView =  inflater.inflate(R.layout.fragment_player, container, false);
        final View playOverlay = inflater.inflate(R.layout.widget_play_overlay, container, false);

        ViewGroup mediaContainer = (ViewGroup)playOverlay.findViewById(R.id.media_container);

        // The video player's presence decides hasVideo, which later lengthens the resume delay.
        if(gameActivity.getVideoPlayer() == null) {
            hasVideo = false;
        } else {
            hasVideo = true;
        }

        mediaSupport = new VideoAudioSupport(mediaContainer,  gameActivity.getAudioPlayer(),  gameActivity.getVideoPlayer());

        // Pause overlay
        pauseView = playOverlay.findViewById(R.id.pause_view);
        pauseView.setOnClickListener(clickListener);
        pauseView.setVisibility(View.GONE);

        progressContainer = playOverlay.findViewById(R.id.circle_progress_layout);
        progressContainer.setVisibility(View.VISIBLE);

        countdownBar = (ProgressBar) playOverlay.findViewById(R.id.animation_3_2_1);
        progressNumber = (TextView) playOverlay.findViewById(R.id.progress_number);

        RelativeLayout container1 = (RelativeLayout)fragmentView.findViewById(R.id.container);

        // Set up the libGDX view
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Eight bits for each RGBA channel. The alpha bits let the GL surface be transparent.
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;
        config.useAccelerometer = false;
        config.useWakelock = true;
        config.useCompass = false;

        View gameview = initializeForView(game, config);

        if ( graphics.getView() instanceof GLSurfaceView ) {
            GLSurfaceView glView = (GLSurfaceView) graphics.getView();
            // A transparent pixel format on a top-ordered surface lets the layers below show where
            // the game draws nothing.
            glView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            glView.setZOrderOnTop(true);
        }

        container1.addView(gameview);
        container1.addView(playOverlay);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The MIDI player gets its callbacks before the count-in starts, so no note or end event
        // is missed.
        midiPlayer.onSetUserNotesCallback(notesCallback);
        midiPlayer.onSetTimeDistanceBetweenChannels(GameConstants.TIME_BETWEEN_CHANNELS);
        midiPlayer.onSetSongFinishedCallback(songFinishedListener);

        // Start with countdown
        countdownTimer.start();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ReportBuilder.instance()
                .setPlayTime(midiPlayer.getCurrentPosition() / 1000)
                .setCopyright(songEntry.getCopyright())
                .setDifficultyLevel(difficulty.name().toLowerCase(Locale.US))
                .setDuration(songEntry.getDuration())
                .setSongId(songEntry.getUID())
                .setSongIsVip(songEntry.isVipSong())
                .setTitle(songEntry.getSongTitle())
                .setArtist(songEntry.getSongArtist())
                .setScore(playScore.getScore())
                .setVersion(Integer.valueOf(songEntry.getSongVersion()))
                .setPublisherSongId(songEntry.getPublisherSongId())
                .setPrice(songEntry.getPrice())
                .reportAsync();

        // The shared MIDI player is reset and the media released after the report, because the
        // report reads the player's position.
        midiPlayer.reset();
        mediaSupport.uninitialize();
        gameActivity = null;
    }

    @Override public void onResume() {
        // The media support resumes before libGDX resumes its graphics.
        mediaSupport.handleOnResume();
        super.onResume();
    }

    public boolean onPauseGame() {
        // Pausing is allowed only when the count-in overlay is hidden. The return value tells the
        // caller whether a pause happened.
        if (progressContainer.getVisibility() == View.GONE) {
            game.pause();
            game.onPauseNotes();
            pauseView.setVisibility(View.GONE);
            if(handler!=null) {
                // Cancels any scheduled highscore upload while paused.
                handler.removeCallbacks(resumeRunnable);
            }
            long currentPosition = midiPlayer.getCurrentPosition() / 1000;            
            ReportBuilder.instance().setPlayTime(currentPosition);
            return true;
        }
        return false;
    }

    public void onResumeGame() {
        // Uses a local Handler, so this resume does not depend on libGDX's handler existing.
        Handler handler = new Handler();
        game.onResumeClicked();
        handler.postDelayed(new ResumeGameRunnable(this), resumeDelayMillis);
    }

    public void onRestartGame() {
        // Restarting gives a fresh score and resets the MIDI player and media, then shows the
        // count-in again, with the game paused until it finishes.
        playScore = new PlayScore(difficulty);
        game.onRestartClicked();
        game.onPauseNotes();
        game.pause();
        midiPlayer.reset();
        mediaSupport.restart();
        progressContainer.setVisibility(View.VISIBLE);
        countdownTimer.start();
    }
}
