/*
 * Shows the end-of-song result screen, then records the play and works out the player's
 * leaderboard rank. onAttach reads the score arguments and saves the play in the user's song list.
 * It credits coins unless the user has a subscription, pushes the highscore, and, when a rank may
 * be shown, resolves it off the main thread. The rank ends in onUserRankReceived, which sends
 * leaderboard broadcasts and builds the share pictures. onCreateView picks the result band and
 * texts from the average of the two percentages, and onViewCreated starts the result animation
 * timers only on first display. The sound players created in onAttach are released in onDetach.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.fragments.BaseFragment;
import com.callavex.piano.ui.widgets.ContextMenuList;
import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.user.songs.PaymentType;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.utils.share.CreateSharePictureTask;
import com.callavex.piano.utils.share.CreateShareRankPictureTask;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.ShareItem;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseObject;

import java.io.File;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AftersongFragment extends BaseFragment implements View.OnClickListener {

    static final String TAG = AftersongFragment.class.getSimpleName();

    /**
     * Argument keys read in onAttach; the fragment cannot start without an arguments bundle.
     * KEY_SONG_UID is also the extra name for the song UID in leaderboard broadcasts.
     */
    public static final String KEY_RESULT_PERCENTAGE = "result_percentage";
    public static final String KEY_HIT_RATE_PERCENTAGE = "hit_rate_percentage";
    public static final String KEY_TIMING_PERCENTAGE = "timing_percentage";
    public static final String KEY_TOTAL_SCORE = "total_score";
    public static final String KEY_SONG_UID = "key_song_uid";
    /**
     * The value stored under this key must be a DifficultyLevel, because onAttach reads it with
     * get and a cast.
     */
    public static final String KEY_DIFFICULCY = "difficulcy";
    public static final String KEY_TUTORIAL = "tutorial";
    public static final String KEY_RECEIVED_COINS = "received_coins";

    /**
     * Result bands, each naming what the action button does: TYPE_LOW plays again, TYPE_MEDIUM
     * offers another difficulty and TYPE_HIGH another song.
     */
    static final int TYPE_LOW = 0;
    static final int TYPE_MEDIUM = 1;
    static final int TYPE_HIGH = 2;

    /**
     * Holds one of the TYPE_ constants, set in onCreateView; the tutorial always ends as TYPE_LOW.
     */
    int resultType;
    int hitRatePercentage;
    int timingPercentage;
    int totalScore;
    int receivedCoins = 0;
    CatalogSongEntry song;
    ProgressBar timingProgressBar;
    ProgressBar hitRateProgressBar;
    UiLifecycleHelper uiLifecycleHelper;
    OnGameActivityInterface gameActivityInterface;

    /**
     * Set in onAttach and cleared in onDetach, so code that uses it after detach meets null.
     */
    FragmentActivity activity;

    private View rootView;
    private TextView challengeFriendView;
    private TextView actionButtonView;
    private TextView achievedScoreView;
    private TextView performanceResultView;
    private ImageView hitRateBadQuestion;
    private ImageView timingBadQuestion;

    private ContextMenuList shareMenu;
    /**
     * Mean of timing and hit rate, truncated toward zero: 75 and 80 give 77.5, stored as 77.
     */
    private int averagePercentage;
    private DifficultyLevel difficulty;
    MediaPlayer timingSoundPlayer;
    private MediaPlayer hitRateSoundPlayer;
    MediaPlayer bonusSoundPlayer;
    private CountDownTimer countdownTimer;
    /**
     * Set after the first onViewCreated, so a view rebuilt later restores the action bar instead
     * of replaying the timers and sound.
     */
    private boolean timersStartedFlag = false;
    private boolean isTutorial;

    /**
     * Computed once in onAttach and read by createSharePictures, which shows a rank picture only
     * while this is true.
     */
    boolean canShowRank;
    Future<Integer> rankFuture;
    AsyncTask<Void, Void, Integer> highscoreTask;
    /**
     * One-based rank, written by onUserRankReceived; it stays 0 until a rank arrives.
     */
    int userRank;
    Future<ParseObject> updateHighscoreFuture;
    CountDownTimer secondCountdownTimer;
    boolean rankShown;
    Future<File> sharePictureFuture;
    /**
     * Plain and bordered share images, produced in the background by createSharePictures.
     */
    Future<File> sharePictureWithBorderFuture;

    @Override
    public void onAttach(Activity _activity) {
        SimonLog.debug(TAG, ">> onAttach");
        this.activity = (FragmentActivity) _activity;
        // Counts a play on every attach, so each re-attach counts again.
        SimonSettings.getInstance().incrementUserPlayCount();

        hitRateSoundPlayer = MediaPlayer.create(_activity, R.raw.hit_rate_sound);
        timingSoundPlayer = MediaPlayer.create(_activity, R.raw.timing_sound);
        bonusSoundPlayer = MediaPlayer.create(_activity, R.raw.bonus_sound);
        gameActivityInterface = (OnGameActivityInterface) _activity;
        Bundle arguments = getArguments();

        hitRatePercentage = arguments.getInt(KEY_HIT_RATE_PERCENTAGE);
        timingPercentage = arguments.getInt(KEY_TIMING_PERCENTAGE);
        totalScore = arguments.getInt(KEY_TOTAL_SCORE);
        receivedCoins = arguments.getInt(KEY_RECEIVED_COINS);
        // Divides by 2.0 so the half survives until the cast truncates it.
        averagePercentage = (int) ((timingPercentage + hitRatePercentage) / 2.0);
        difficulty = (DifficultyLevel) arguments.get(KEY_DIFFICULCY);
        isTutorial = arguments.getBoolean(KEY_TUTORIAL);

        String songUID = arguments.getString(KEY_SONG_UID);

        // Treated as the tutorial when either the flag is set or the UID equals the tutorial UID
        // resource.
        if (isTutorial || getString(R.string.tutorial_uid).equals(songUID)) {
            song = CatalogSongEntry.TUTORIAL;
        } else {
            song = SimonSettings.getInstance().getSongByUID(songUID);
        }

        canShowRank = SimonSettings.getInstance().canShowRank(hitRatePercentage, timingPercentage);
        // With a null or empty UID, no song entry, coins, rank or share pictures are produced.
        if (!Strings.isNullOrEmpty(songUID)) {
            MySongEntry.Builder builder = new MySongEntry.Builder(songUID);
            builder.setScore(totalScore);
            builder.setLastplayDate(new Date());
            builder.setPaymentType(PaymentType.figureOut(song));
            builder.create().updateSong();
            SimonLog.debug(TAG, ">> canShowRank:" + canShowRank);
            if (canShowRank) {
                // Non-anonymous users get the rank from the global highscore update. Anonymous
                // users get it from HighscoreRankCallable on a one-thread pool, and shutdown lets
                // that task finish while refusing new ones.
                if (!SimonUser.isLoggedAnonymous()) {
                    rankFuture = HighscoreTableWrapper.updateHighscoreGlobal(songUID);
                } else {
                    ExecutorService pool = Executors.newFixedThreadPool(1);
                    rankFuture = pool.submit(new HighscoreRankCallable(this, songUID));
                    pool.shutdown();
                }
                // submit never returns null, so only updateHighscoreGlobal can leave rankFuture
                // null. Then the pictures are built at once from userRank as it stands.
                if (rankFuture != null) {
                    highscoreTask = new AftersongUserPositionTask(this);
                    highscoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    createSharePictures(canShowRank ? userRank : -1);
                }
            } else {
                createSharePictures(-1);
            }
            // Subscribers get no coins, which matches onCreateView hiding the coins panel for
            // them.
            if (!SubscriptionsHelper.hasSubscription()) {
                BalanceHelper.addCoins(receivedCoins, "playSong");
            }
            updateHighscoreFuture = HighscoreTableWrapper.updateHighscore(songUID);
        }
        // super.onAttach runs last, after all state has been read from the arguments.
        super.onAttach(_activity);
    }

    @Override
    public void onDetach() {
        // The first-time flag is cleared only here, so onCreateView still chose the first-run
        // texts for this screen.
        if (SimonSettings.getInstance().isFirstTimeStart()) {
            SimonSettings.getInstance().setFirstTimePlayed();
        }

        // Stops both animation timers so they do not tick into a detached fragment.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (secondCountdownTimer != null) {
            secondCountdownTimer.cancel();
        }

        activity = null;
        // Releases the three players created in onAttach; every attach creates fresh ones, so
        // attach and detach must stay paired.
        hitRateSoundPlayer.release();
        timingSoundPlayer.release();
        bonusSoundPlayer.release();
        // cancel(true) also interrupts the rank task if it is already running.
        if (highscoreTask != null) {
            highscoreTask.cancel(true);
        }
        if (shareMenu != null) {
            shareMenu.dispose();
        }
        super.onDetach();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook UiLifecycleHelper must see every lifecycle step, so onSaveInstanceState,
        // onDestroy, onPause, onResume and onActivityResult each forward to it.
        uiLifecycleHelper = new UiLifecycleHelper(getActivity(), null);
        uiLifecycleHelper.onCreate(savedInstanceState);
        AnalyticsWrapper.getAnalytics().trackScreen("Song end");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_after_song, container, false);
        timingProgressBar = (ProgressBar) rootView.findViewById(R.id.timing_progress_bar);
        hitRateProgressBar = (ProgressBar) rootView.findViewById(R.id.hit_rate_progress_bar);
        challengeFriendView = (TextView) rootView.findViewById(R.id.challenge_friend);
        // questions
        timingBadQuestion = (ImageView) rootView.findViewById(R.id.timing_bad_question);
        hitRateBadQuestion = (ImageView) rootView.findViewById(R.id.hit_rate_bad_question);

        achievedScoreView = (TextView) rootView.findViewById(R.id.text_achieved_score);
        achievedScoreView.setText(getString(R.string.after_song_achieved_score, totalScore));

        performanceResultView = (TextView) rootView.findViewById(R.id.text_performance_result);

        actionButtonView = (TextView) rootView.findViewById(R.id.action_button);

        // Subscribers see the result panel hidden; it keeps its space because it is INVISIBLE, not
        // GONE.
        if (!SubscriptionsHelper.hasSubscription()) {
            TextView earnedCoinsView = (TextView) rootView.findViewById(R.id.earned_coins);
            earnedCoinsView.setText(getString(R.string.after_song_received_coins, receivedCoins));
        } else {
            rootView.findViewById(R.id.result_panel).setVisibility(View.INVISIBLE);
        }

        // Below the minimal good rate, a question icon appears that shows an explanatory toast
        // through onClick. A hit rate of exactly 100 swaps in the full-circle drawable.
        if (hitRatePercentage < SimonSettings.getInstance().getMinimalGoodRatePercentage()) {
            hitRateBadQuestion.setOnClickListener(this);
            hitRateBadQuestion.setVisibility(View.VISIBLE);
        } else {
            hitRateBadQuestion.setVisibility(View.GONE);
            if (hitRatePercentage == 100) {
                hitRateProgressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.circle_progressbar_100));
            }
        }

        if (timingPercentage < SimonSettings.getInstance().getMinimalGoodRatePercentage()) {
            timingBadQuestion.setOnClickListener(this);
            timingBadQuestion.setVisibility(View.VISIBLE);
        } else {
            timingBadQuestion.setVisibility(View.GONE);
            if (timingPercentage == 100) {
                timingProgressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.circle_progressbar_100));
            }
        }

        // Bands by average: below 50 and below 80 both give TYPE_LOW, and 80 or more gives
        // TYPE_HIGH on ADVANCED, else TYPE_MEDIUM. For example, 65 gives TYPE_LOW, and 85 on
        // INTERMEDIATE gives TYPE_MEDIUM. The first run uses separate texts.
        if (SimonSettings.getInstance().isFirstTimeStart()) {
            if (averagePercentage < 50) {
                performanceResultView.setText(getString(R.string.after_song_score_result_text_bad_first_start));
                actionButtonView.setText(getString(R.string.after_song_button_bad_first_run));
                resultType = TYPE_LOW;
            } else if (averagePercentage < 80) {
                performanceResultView.setText(getString(R.string.after_song_score_result_text_satisfactory_first_start));
                actionButtonView.setText(getString(R.string.after_song_button_satisfactory_first_run));
                resultType = TYPE_LOW;
            } else {
                if (difficulty == DifficultyLevel.ADVANCED) {
                    performanceResultView.setText(getString(R.string.after_song_score_result_text_good_first_start));
                    actionButtonView.setText(getString(R.string.after_song_button_good_professional));
                    resultType = TYPE_HIGH;
                } else {
                    performanceResultView.setText(getString(R.string.after_song_score_result_text_good_first_start));
                    actionButtonView.setText(getString(R.string.after_song_button_good_first_run));
                    resultType = TYPE_MEDIUM;
                }
            }
        } else {
            if (averagePercentage < 50) {
                performanceResultView.setText(getString(R.string.after_song_score_result_text_bad));
                actionButtonView.setText(getString(R.string.after_song_button_bad));
                resultType = TYPE_LOW;
            } else if (averagePercentage < 80) {
                performanceResultView.setText(getString(R.string.after_song_score_result_text_satisfactory));
                actionButtonView.setText(getString(R.string.after_song_button_satisfactory));
                resultType = TYPE_LOW;
            } else {
                if (difficulty == DifficultyLevel.ADVANCED) {
                    performanceResultView.setText(getString(R.string.after_song_score_result_text_good_professional));
                    actionButtonView.setText(getString(R.string.after_song_button_good_professional));
                    resultType = TYPE_HIGH;
                } else {
                    performanceResultView.setText(getString(R.string.after_song_score_result_text_good));
                    actionButtonView.setText(getString(R.string.after_song_button_good));
                    resultType = TYPE_MEDIUM;
                }
            }
        }

        // The tutorial overrides the band chosen above with TYPE_LOW and the matching button text.
        if (isTutorial) {
            actionButtonView.setText(getString(R.string.after_song_button_bad));
            resultType = TYPE_LOW;
        }

        actionButtonView.setOnClickListener(new AftersongButtonClickListener(this));

        shareMenu = new ContextMenuList(activity);
        // Each share item gets an action bound to this fragment and to that item.
        for (ShareItem item : shareMenu.getItems()) {
            item.setAction(new AftersongShareAction(this, item));
        }

        View leaderboardButton = rootView.findViewById(R.id.leaderboards);

        // In the tutorial the leaderboard button is hidden and the challenge view becomes a
        // choose-song button. Otherwise the challenge view is attached to the share menu.
        if (isTutorial) {
            leaderboardButton.setVisibility(View.INVISIBLE);
            challengeFriendView.setText(getString(R.string.after_song_button_good_professional));
            challengeFriendView.setOnClickListener(new AftersongChooseSongClickListener(this));
        } else {
            shareMenu.setAutoAdjustment(true);
            shareMenu.addView(challengeFriendView);
            leaderboardButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken when restoring from saved state or re-creating the view after the timers already
        // ran. It rebuilds the transparent action bar with the title "Title / Artist".
        if (savedInstanceState != null || timersStartedFlag) {
            ActionBar actionBar = activity.getActionBar();
            actionBar.setDisplayShowTitleEnabled(true);

            if (!actionBar.isShowing()) {
                actionBar.show();
            }
            String songTitle = song.getSongTitle() + " / " + song.getSongArtist();

            SpannableString s =
                    new SpannableString(songTitle);
            // Bolds only the song title: for "Song / Artist" the span covers characters 0 to 4,
            // that is "Song".
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, song.getSongTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            actionBar.setTitle(s);

            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            actionBar.setSplitBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        } else {
            // first display: start the result animation timers
            countdownTimer = new AftersongProgressTimer(this);
            secondCountdownTimer = new AftersongFinishTimer(this);
            countdownTimer.start();
            // The hit-rate sound plays only for a nonzero hit rate. An IllegalStateException from
            // the player is swallowed so the screen still shows.
            if (hitRatePercentage > 0) {
                try {
                    hitRateSoundPlayer.start();
                } catch (IllegalStateException ignored) {
                }
            }
            timersStartedFlag = true;
        }
        // Runs on both paths, so the up button is always enabled.
        activity.getActionBar().setDisplayHomeAsUpEnabled(true);

        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Builds two pictures, plain and bordered, one after the other on a single-thread executor;
     * shutdown lets both queued tasks finish. A rank picture needs canShowRank and userPos from 0
     * to 99 and shows it one-based, so userPos 4 prints rank 5. Any other case shows the total
     * score.
     */
    private void createSharePictures(int userPos) {

        ExecutorService executor = Executors.newSingleThreadExecutor();

        if (canShowRank && userPos >= 0 && userPos < 100) {
            sharePictureFuture = executor.submit(new CreateShareRankPictureTask(getString(R.string.leaderboard_user_rank, userPos + 1), userPos + 1, song.getSongTitle(), song.getUID(), false));
            sharePictureWithBorderFuture = executor.submit(new CreateShareRankPictureTask(getString(R.string.leaderboard_user_rank, userPos + 1), userPos + 1, song.getSongTitle(), song.getUID(), true));
        } else {
            sharePictureFuture = executor.submit(new CreateSharePictureTask(String.valueOf(totalScore), song.getSongTitle(), song.getUID(), false));
            sharePictureWithBorderFuture = executor.submit(new CreateSharePictureTask(String.valueOf(totalScore), song.getSongTitle(), song.getUID(), true));
        }
        executor.shutdown();
    }


    @Override
    public void onClick(View view) {

        // Only the leaderboard button and the two question icons are handled; clicks on other
        // views do nothing.
        switch (view.getId()) {

            case R.id.leaderboards:

                AnalyticsWrapper.getAnalytics().trackEvent("Song end", "leaderboard button clicked", song.getUID(), 0L);

                Intent broadcastIntent = new Intent("show_leaderboards_action");
                getActivity().sendBroadcast(broadcastIntent.putExtra(KEY_SONG_UID, song.getUID()));
                break;

            case R.id.hit_rate_bad_question:

                Toast.makeText(activity, getString(R.string.after_song_bad_hit_rate_message), Toast.LENGTH_LONG).show();

                break;

            case R.id.timing_bad_question:

                Toast.makeText(activity, getString(R.string.after_song_bad_timing_message), Toast.LENGTH_LONG).show();

                break;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        uiLifecycleHelper.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiLifecycleHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        uiLifecycleHelper.onResume();

        SimonLog.debug(TAG, ">> sendSongPlayedBroadcast");
        // The referral broadcast goes out once, after the song list holds more than one entry. The
        // stored flag makes every later resume skip it.
        if (!SimonSettings.getInstance().isYokeeBroadcastSent()) {

            Set<MySongEntry> songs = SimonSettings.getInstance().getMySongs();

            if (!DataUtils.isNullOrEmpty(songs)) {

                if (songs.size() > 1) {
                    Intent intent = new Intent("com.callavex.piano.referral.SONGPLAYED");
                    activity.sendBroadcast(intent);
                    SimonSettings.getInstance().setYokeeBroadcastSent();
                    SimonLog.debug(TAG, "<> sendSongPlayedBroadcast sent");
                }
            }
        } else {
            SimonLog.debug(TAG, "<> sendSongPlayedBroadcast already sent");
        }
        SimonLog.debug(TAG, "<< sendSongPlayedBroadcast");
    }

    /**
     * userpos is zero-based and negative means no rank. The bound is the larger of the popup and
     * go-to-leaderboard limits. On a tie, or when the leaderboard limit is larger, the leaderboard
     * opens; otherwise the popup broadcast is sent. For example, with a popup limit of 10, a
     * leaderboard limit of 3 and userpos 5, the popup shows rank 6.
     */
    final void onUserRankReceived(int userpos) {

        try {
            String tag = TAG;
            SimonLog.debug(tag, "try get userPos");
            SimonLog.debug(tag, "userPos:" + userpos);

            int minRequired = SimonSettings.getInstance().getMaxRankForRankPopup();
            int maxRequired = SimonSettings.getInstance().getMaxRankForGoToLeaderboard();
            int maxRequiredValue = Math.max(minRequired, maxRequired);

            userRank = userpos + 1;

            // A rank outside the range sends nothing but still reaches the picture step.
            if (userpos >= 0 && userpos <= maxRequiredValue) {
                if (maxRequiredValue == maxRequired) {
                    final Intent intent = new Intent("show_leaderboards_action");
                    getActivity().sendBroadcast(intent.putExtra(KEY_SONG_UID, song.getUID()));
                } else {
                    final Intent broadcastIntent = new Intent("leaderboards_submit_clicked_action");
                    broadcastIntent.putExtra("songTitle", song.getSongTitle());
                    broadcastIntent.putExtra("keyuid", song.getUID());
                    broadcastIntent.putExtra("rank", userpos + 1);
                    broadcastIntent.putExtra("showFrom", "From song end");
                    broadcastIntent.putExtra("show_leaderboard_button", true);

                    getActivity().sendBroadcast(broadcastIntent);
                }
            }
            // Sits inside the try, so an exception thrown while broadcasting, such as a null
            // getActivity after detach, skips the share pictures and is only logged.
            createSharePictures(userpos);
        } catch (Exception e) {
            SimonLog.warning(TAG, e.getMessage());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Facebook helper with a callback bound to this fragment.
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, new AftersongFacebookCallback(this));
    }
}
