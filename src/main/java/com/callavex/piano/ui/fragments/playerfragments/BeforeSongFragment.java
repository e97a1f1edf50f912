/*
 * Shows the screen before a song: title and artist, the best score, a headphones hint, and a
 * picker for the difficulty. Touches on the circle image are mapped to a level by reading the
 * pixel colour at the same point of a mask image whose areas are red, green and blue. Touch down
 * highlights the matching circle, and touch up reports the level to the host through
 * onLevelChosen. A headset-plug receiver, created with the view, is registered in onResume and
 * unregistered in onPause.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.ui.fragments.BaseFragment;
import com.callavex.piano.ui.uiutils.ColorTool;
import com.callavex.piano.ui.widgets.HeadphonesStatusDrawable;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

public class BeforeSongFragment extends BaseFragment implements View.OnTouchListener {
    public static final String KEY_SONG_NAME = "song_name";
    public static final String KEY_SONG_ARTIST = "song_artist";
    public static final String KEY_HIGH_SCORE = "high_score";

    private String songName;
    private String songArtist;
    private int highScore;
    private OnGameActivityInterface gameActivityInterface;
    /**
     * Set only on touch up over a circle, just before it is passed to the host.
     */
    private DifficultyLevel selectedDifficulty;

    private View rootView;
    private ImageView difficultyCirclesView;
    private ImageView clickableAreasMask;
    private TextView songTitleView;
    private TextView highScoreView;

    private ColorTool colorTool;

    /**
     * Set on the first onViewCreated, so later view creations restore the transparent action bar.
     */
    private boolean initialized = false;
    private View headphonesLayout;
    private ImageView headphonesImage;
    private BroadcastReceiver headphonesReceiver;
    private Activity activity;

    @Override
    public void onAttach(Activity _activity) {
        super.onAttach(_activity);
        colorTool = new ColorTool();

        Bundle arguments = getArguments();
        songName = arguments.getString(KEY_SONG_NAME);
        songArtist = arguments.getString(KEY_SONG_ARTIST);
        // A missing high score defaults to 0, which hides the high-score text.
        highScore = arguments.getInt(KEY_HIGH_SCORE, 0);

        gameActivityInterface = (OnGameActivityInterface) _activity;

        // Read after super.onAttach, so it is the attached activity; onDetach clears it.
        this.activity = getActivity();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_before_song, container, false);
        difficultyCirclesView = (ImageView) rootView.findViewById(R.id.difficulty_circles);
        clickableAreasMask = (ImageView) rootView.findViewById(R.id.clickable_areas_mask);
        songTitleView = (TextView) rootView.findViewById(R.id.song_title);
        highScoreView = (TextView) rootView.findViewById(R.id.high_score);

        String songTitle = songName + " / " + songArtist;
        songTitleView.setText(songTitle);

        headphonesLayout = rootView.findViewById(R.id.headphones_layout);
        headphonesImage = (ImageView) headphonesLayout.findViewById(R.id.headphones_img);

        if (highScore > 0) {
            String highScoreText = String.format(getString(R.string.high_score), highScore);
            highScoreView.setText(highScoreText);
        } else {
            highScoreView.setVisibility(View.INVISIBLE);
        }

        if (difficultyCirclesView != null) {
            difficultyCirclesView.setOnTouchListener(this);
        }

        AnalyticsWrapper.getAnalytics().trackScreen("Before Song");

        // Created here and registered in onResume; onCreateView runs first, so registration gets a
        // non-null receiver.
        headphonesReceiver = new HeadphonesPlugReceiver(this);

        // Sets the hint from the current headset state before any plug broadcast arrives.
        updateHeadphonesView(DataUtils.isHeadPhonesConnected());

        return rootView;
    }

    /**
     * A connected headset hides the hint. A disconnected one shows it with the status drawable.
     * The null checks let this run before the view exists.
     */
    final void updateHeadphonesView(boolean connected) {
        if (connected) {
            if (headphonesLayout != null) {
                headphonesLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (headphonesLayout != null && headphonesImage != null) {
                headphonesLayout.setVisibility(View.VISIBLE);
                headphonesImage.setImageDrawable(HeadphonesStatusDrawable.getDrawable(activity));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null || initialized) {
            ActionBar actionBar = activity.getActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            actionBar.setSplitBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        } else {
            initialized = true;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause must stay paired, or the receiver leaks
        // or the unregister fails.
        activity.registerReceiver(headphonesReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(headphonesReceiver);
    }

    @Override
    public String getTitle() {
        return songName;
    }

    /**
     * Returning false leaves the event unconsumed for the view's own handling. Each colour is
     * matched with a tolerance of 10, as ColorTool defines it: red means easy, green medium and
     * blue hard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = true;

        final int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                int yellowCircleColor = getHotspotColor(x, y);
                if (colorTool.closeMatch(Color.RED, yellowCircleColor, 10)) {
                    // show/set "Easy" circle highlighted
                    difficultyCirclesView.setImageResource(R.drawable.level_easy_chosen);
                } else if (colorTool.closeMatch(Color.GREEN, yellowCircleColor, 10)) {
                    // show/set "Medium" circle highlighted
                    difficultyCirclesView.setImageResource(R.drawable.level_medium_chosen);
                } else if (colorTool.closeMatch(Color.BLUE, yellowCircleColor, 10)) {
                    // show/set "Hard" circle highlighted
                    difficultyCirclesView.setImageResource(R.drawable.level_hard_chosen);
                } else {
                    consume = false;
                }
                break;
            case MotionEvent.ACTION_UP:

                int whiteCircleColor = getHotspotColor(x, y);
                if (colorTool.closeMatch(Color.RED, whiteCircleColor, 10)) {
                    // hit the "Easy" circle
                    selectedDifficulty = DifficultyLevel.BEGINNER;
                    gameActivityInterface.onLevelChosen(selectedDifficulty);
                } else if (colorTool.closeMatch(Color.GREEN, whiteCircleColor, 10)) {
                    // hit the "Medium" circle
                    selectedDifficulty = DifficultyLevel.INTERMEDIATE;
                    gameActivityInterface.onLevelChosen(selectedDifficulty);
                } else if (colorTool.closeMatch(Color.BLUE, whiteCircleColor, 10)) {
                    // hit the "Hard" circle
                    selectedDifficulty = DifficultyLevel.ADVANCED;
                    gameActivityInterface.onLevelChosen(selectedDifficulty);
                } else {
                    // show/set difficulty_circles
                    difficultyCirclesView.setImageResource(R.drawable.difficulty_circles);
                }
                break;
            // Moves, cancels and other actions are not consumed.
            default:
                consume = false;
                break;
        }
        return consume;
    }

    /**
     * Reads the mask pixel at the touch coordinates of the circle view, so the mask must match
     * that view's size and position. It returns 0, which matches no circle colour, when the mask
     * is absent or the point lies outside. Row 0 and column 0 are excluded because the bounds are
     * strict.
     */
    public int getHotspotColor(int x, int y) {
        if (clickableAreasMask == null) return 0;
        clickableAreasMask.setDrawingCacheEnabled(true);
        Bitmap evaluateBitmap = Bitmap.createBitmap(clickableAreasMask.getDrawingCache());
        if (evaluateBitmap == null) return 0;
        int returnValue = 0;
        if (x > 0 && y > 0 && y < evaluateBitmap.getHeight() && x < evaluateBitmap.getWidth()) {
            clickableAreasMask.setDrawingCacheEnabled(false);
            returnValue = evaluateBitmap.getPixel(x, y);
        }
        return returnValue;
    }
}
