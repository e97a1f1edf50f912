/*
 * Runs one song in a GameView: it downloads and prepares the song, shows a 3-2-1 count-in,
 * schedules a leaderboard query shortly before the song ends, and reports the play when destroyed.
 * Arguments are read in onAttach, onCreateView binds the views and configures the GameView from
 * the mode and difficulty, and onViewCreated then starts PrepareGameFieldTask, whose
 * SongLoadingListener receives this fragment. The handler, queryLeadersRunnable, countdownRunning
 * and the count-in widgets are shared by the pause, resume and restart paths. onPauseGame removes
 * the pending query and resumeGame posts it again with a recomputed delay.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.ui.widgets.playerwidgets.PlayScore;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.ui.fragments.BaseFragment;
import com.callavex.piano.ui.widgets.playerwidgets.GameView;
import com.callavex.piano.ui.widgets.playerwidgets.LinesAnimationView;
import com.callavex.piano.ui.widgets.playerwidgets.ScoreView;
import com.callavex.piano.utils.GameViewEventsInterface;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.utils.tasks.PrepareGameFieldTask;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.analytics.songsreporting.ReportBuilder;
import com.gsdfsfa.dfgdgdf.R;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GameFieldFragment extends BaseFragment {

    public static final String TAG = GameFieldFragment.class.getSimpleName();

    public static final String SONG_WRAPPER_PARAM   = "song_wrapper";
    public static final String DIFFICULCY_LEVEL_PARAM = "difficulcy";
    public static final String PLAYER_MODE = "show_in_preview";

    public static final String PREVIEW_FOR_X_TIME_PARAM = "preview_for_x_time";

    public enum MODE {
        NORMAL, PREVIEW, TUTORIAL
    }

    GameView gameView;

    View linearProgress;

    View circleProgressLayout;

    ProgressBar progressBar;

    ProgressBar countdownBar;

    TextView progressNumber;

    private TextView loadingText;

    LinesAnimationView linesView;
    Typeface typeface;
    MidiPlayer midiPlayer;

    private DifficultyLevel difficultyLevel;
    CatalogSongEntry songEntry;
    OnGameActivityInterface gameActivity;
    private WeakReference<Activity> activityRef;
    private boolean downloadStarted;
    private PrepareGameFieldTask prepareTask;

    /**
     * How long before the end of the song the leaderboard query fires; getRemainingTime subtracts
     * it.
     */
    private long leadTimeMillis = TimeUnit.SECONDS.toMillis(15);

    Runnable queryLeadersRunnable = new GameFieldLeaderboardRunnable(this);
    Handler handler = new Handler();

    private int playedLength = 0;
    long previewTimeMillis = 0;
    MODE mode = MODE.NORMAL;
    private CountDownTimer countdownTimer = new GameFieldCountdownTimer(this);
    /** True from the count-in's start until it finishes. */
    boolean countdownRunning;
    private GameViewEventsInterface gameViewEvents = new GameFieldViewEvents(this);

    /**
     * Created with this fragment as its argument, like the other helper objects here, so it can
     * reach the package-private fields.
     */
    AsyncTask<Void, Void, Void> downloadTask = new GameFieldLoadTask(this);
    
    /**
     * Gives the delay until the leaderboard query: the song length minus the time already played
     * minus the lead time. For example, 180000 − 60000 − 15000 = 105000 ms, so the query runs 15 s
     * before the end. Late in the song the result can be zero or negative, which is why resumeGame
     * posts only when it is positive.
     */
    final long getRemainingTime() {
        return midiPlayer.getSongLength() - gameView.getPlayedTime() - leadTimeMillis;
    }

    public boolean onBackPressed() {
        // Returns true before the view exists or before the game has started, and false while a
        // game is running.
        return gameView==null || !gameView.isGameStarted();
    }

    public void onPauseGame() {
        // Play time is stored in whole seconds through integer division, so 59999 ms becomes 59.
        ReportBuilder.instance().setPlayTime(gameView.getPlayedTime() / 1000);        
        gameView.onPauseGame();
        if (handler != null) {
            // Removes the pending leaderboard query so it cannot fire while the game is paused.
            // resumeGame posts it again.
            handler.removeCallbacks(queryLeadersRunnable);
        }
        AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Pause clicked", songEntry.getSongTitle(), 0);
    }

    public void onRestartGame() {
        gameView.restart();
        // Shows the count-in widgets again before startCountdown resets the number to 3.
        countdownBar.setVisibility(View.VISIBLE);
        progressNumber.setVisibility(View.VISIBLE);
        circleProgressLayout.setVisibility(View.VISIBLE);
        startCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A count-in stops here, so the game does not start in the background; onResume runs it
        // again from 3.
        countdownTimer.cancel();
        onPauseGame();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countdownRunning) {
            // Runs only when onPause cut a count-in short. A fresh timer restarts it from the
            // beginning instead of continuing.
            countdownTimer = new GameFieldCountdownTimer(this);
            startCountdown();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The hardware volume keys control the music stream while this fragment is attached.
        // onDetach restores the default.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        songEntry = getArguments().getParcelable(SONG_WRAPPER_PARAM);
        difficultyLevel = (DifficultyLevel) getArguments().getSerializable(DIFFICULCY_LEVEL_PARAM);
        mode = (MODE)getArguments().getSerializable(PLAYER_MODE);
        if(mode == MODE.PREVIEW) {
            // The argument is in seconds and is converted to milliseconds, for example 30 becomes
            // 30000.
            previewTimeMillis = getArguments().getInt(PREVIEW_FOR_X_TIME_PARAM)*1000;
        }
        // Held weakly so that onDetach can restore the volume stream without keeping the activity
        // alive.
        activityRef = new WeakReference<>(activity);

        gameActivity = (OnGameActivityInterface) activity;
  
        // clean out old results before starting a new song
        HighscoreTableWrapper.cleanRecentResults();  
        try {
            HighscoreTableWrapper.prepareMemoryForResponse();
        } catch (IllegalStateException e) {
            // A failure to reserve memory is logged and attaching continues.
            SimonLog.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        Activity activity = activityRef.get();
        if(activity != null) {
            activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
        // The handler is cleared. onPauseGame checks it for null before removing callbacks.
        handler = null;
        gameView.cleanupGameView();
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Starts the download only the first time a view is created. A recreated view, or a second
        // onViewCreated, does not start a second task.
        if (savedInstanceState == null && !downloadStarted) {

            linearProgress.setVisibility(View.VISIBLE);

            Resources res = SimonApplication.getInstance().getResources();
            Drawable drawable = res.getDrawable(R.drawable.custom_progressbar);
            progressBar.setProgressDrawable(drawable);

            String loadingSong = String.format(getString(R.string.dowloading_song),songEntry.getSongTitle());
            loadingText.setText(loadingSong);

            if(mode == MODE.PREVIEW) {
                // Previews hide the linear bar that was just shown, so they load without that bar.
                linearProgress.setVisibility(View.GONE);
            }

            prepareTask = new PrepareGameFieldTask(new SongLoadingListener(this));          
            prepareTask.onSetSongEntry(songEntry);
            // The task runs on the thread pool with the song's UID, version and title as its
            // parameters.
            prepareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    songEntry.getUID(),
                    songEntry.getSongVersion(),
                    songEntry.getSongTitle());
            downloadStarted =true;
        }

        super.onViewCreated(view, savedInstanceState);
    }

    final void startCountdown() {
        // The number is set to 3 before the timer starts, so the first tick is not blank.
        progressNumber.setText("3");
        progressNumber.setTypeface(typeface);
        countdownRunning = true;
        countdownTimer.start();
    }

    @Override
    public void onDestroy() {

        // Preview plays are not reported.
        if (mode != MODE.PREVIEW) {
            ReportBuilder.instance()
                    .setPlayTime(gameView.getPlayedTime() / 1000)
                    .setCopyright(songEntry.getCopyright())
                    .setDifficultyLevel(difficultyLevel.name().toLowerCase(Locale.US))
                    .setDuration(songEntry.getDuration())
                    .setSongId(songEntry.getUID())
                    .setSongIsVip(songEntry.isVipSong())
                    .setTitle(songEntry.getSongTitle())
                    .setArtist(songEntry.getSongArtist())
                    .setPublisherSongId(songEntry.getPublisherSongId())
                    .setPrice(songEntry.getPrice())
                    .reportAsync();            
        }

        if (midiPlayer != null) {
            midiPlayer.destroyPlayer();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_gameview, container, false);
        gameView = (GameView) view.findViewById(R.id.game_view);

        gameView.onSetLevel(difficultyLevel);
        gameView.onSetGameViewEventsInterface(gameViewEvents);

        // Tutorial mode or BEGINNER difficulty turns on tutorial behaviour. Because of the
        // else-if, a preview at BEGINNER gets tutorial mode and no preview overlay.
        if(mode == MODE.TUTORIAL || difficultyLevel == DifficultyLevel.BEGINNER) {
            gameView.onSetIsPlayerInTutorialMode(true);
        } else if(mode == MODE.PREVIEW) {
            gameView.onSetIsPreviewMode(true);

            View previewView = view.findViewById(R.id.preview_layout);

            // The preview overlay takes touches for itself, and its play and close buttons get
            // their own listeners.
            previewView.setOnTouchListener(new ConsumeTouchListener(this));
            previewView.findViewById(R.id.play_btn).setOnClickListener(new PlayClickListener(this));
            previewView.findViewById(R.id.close_button).setOnClickListener(new FinishClickListener(this));
            previewView.setVisibility(View.VISIBLE);
        }

        linearProgress = view.findViewById(R.id.linear_progress);
        circleProgressLayout = view.findViewById(R.id.circle_progress_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        countdownBar = (ProgressBar) view.findViewById(R.id.animation_3_2_1);
        progressNumber = (TextView) view.findViewById(R.id.progress_number);

        typeface = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Regular.ttf");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point screenSizePoint = new Point();
        display.getSize(screenSizePoint);
        float linesPosition;
        TypedValue typedValue = new TypedValue();
        Resources resources = getResources();
        if (resources != null) {
            resources.getValue(R.dimen.line_position, typedValue, true);
            // The dimension resource holds a fraction of the screen height.
            linesPosition = typedValue.getFloat();
        } else {
            linesPosition = 0.6f;
        }
        // The lines sit at that fraction of the screen height. For example, 1920 px × 0.6 = 1152
        // px, spanning the screen width.
        linesView = new LinesAnimationView(screenSizePoint.y * linesPosition, screenSizePoint.x);
        AnalyticsWrapper.getAnalytics().trackScreen("Piano player");
        return view;
    }

    public void resumeGame() {
        if (midiPlayer != null) {
            AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Resume Clicked", songEntry.getSongTitle(), 0);
            gameView.onResumeGame();
            long timeToLead = getRemainingTime();
            if (timeToLead>0) {
                SimonLog.debug(TAG, "query leaders in " + (timeToLead/1000));
                handler.postDelayed(queryLeadersRunnable, timeToLead);
            }
        }
    }

    public PlayScore getScore() {
        PlayScore result = gameView.getScore();
        // The played time is converted from milliseconds to whole seconds by float division and
        // truncation, so 90500 ms gives 90.
        playedLength = gameView.getPlayedTime();
        result.setPlayedLength((int)(playedLength/1000.0f));
        return result;
    }

}
