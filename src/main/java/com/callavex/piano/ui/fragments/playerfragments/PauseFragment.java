/*
 * Pause menu for a running song, with buttons to resume, restart, leave for another song, and
 * controls to change the difficulty. Each click is forwarded to the activity through
 * OnGameActivityInterface, and the fragment itself changes no game state. The current difficulty
 * is shown in a TextSwitcher, with the label chosen in onAttach from the difficulty field, so
 * setDifficulty has to be called before the fragment attaches for the label to match.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.ui.fragments.BaseFragment;
import com.gsdfsfa.dfgdgdf.R;

import java.util.ArrayList;

public class PauseFragment extends BaseFragment implements View.OnClickListener {

    private OnGameActivityInterface gameActivity;

    private ImageView doneButton;
    private ImageView restartButton;
    private ImageView playButton;

    private TextSwitcher difficultySwitcher;
    private TextView difficultyText;

    private ImageView arrowLeftButton;
    private ImageView arrowRightButton;

    /**
     * Labels indexed by difficulty ordinal. The add order in onAttach must follow
     * DifficultyLevel's declaration order.
     */
    private ArrayList<String> difficultyLabels;
    private int labelIndex;

    public static final String KEY_DIFFICULTY = "difficulty";

    /**
     * Defaults to BEGINNER when setDifficulty is never called.
     */
    private DifficultyLevel difficulty = DifficultyLevel.BEGINNER;


    @Override
    public void onAttach(Activity activity) {
        gameActivity =(OnGameActivityInterface)activity;

        difficultyLabels = new ArrayList<>();
        difficultyLabels.add(getString(R.string.pause_menu_level_beginner));
        difficultyLabels.add(getString(R.string.pause_menu_level_intermediate));
        difficultyLabels.add(getString(R.string.pause_menu_level_advanced));

        // Picks the label by enum position. An ordinal past the three labels would make the get in
        // onCreateView fail.
        labelIndex = difficulty.ordinal();

        super.onAttach(activity);
    }

    public void setDifficulty(DifficultyLevel difficulty) {
        // Only the stored value changes. The displayed label is picked again only when the
        // fragment next attaches.
        this.difficulty = difficulty;
    }

    @Override
    public void onDetach() {
        // Clearing the activity after detach means a click arriving afterwards would reach a null
        // reference.
        gameActivity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_pause, container, false);

        doneButton = (ImageView) view.findViewById(R.id.done_btn);
        doneButton.setOnClickListener(this);

        restartButton = (ImageView) view.findViewById(R.id.restart_btn);
        restartButton.setOnClickListener(this);

        playButton = (ImageView) view.findViewById(R.id.play_btn);
        playButton.setOnClickListener(this);

        difficultySwitcher = (TextSwitcher) view.findViewById(R.id.text_switcher);
        difficultyText = (TextView) view.findViewById(R.id.choose_difficulty_text_view);
        difficultyText.setOnClickListener(this);
        // The factory must be set before setCurrentText so the switcher has text views to fill.
        difficultySwitcher.setFactory(new PauseTextViewFactory(this));
        difficultySwitcher.setCurrentText(difficultyLabels.get(labelIndex));
        difficultySwitcher.setOnClickListener(this);

        arrowLeftButton = (ImageView) view.findViewById(R.id.pause_arrow_left_btn);
        arrowLeftButton.setOnClickListener(this);

        arrowRightButton = (ImageView) view.findViewById(R.id.pause_arrow_right_btn);
        arrowRightButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restart_btn:
                gameActivity.onPlayAgainClicked();
                break;

            case R.id.done_btn:
                gameActivity.onChooseAnotherSongClicked();
                break;

            case R.id.play_btn:
                gameActivity.onResumeClicked();
                break;

            // All four difficulty controls, including both arrows, fall through to one callback,
            // so the arrows do not step through labels here.
            case R.id.choose_difficulty_text_view:
            case R.id.pause_arrow_left_btn:
            case R.id.text_switcher:
            case R.id.pause_arrow_right_btn:
                gameActivity.onChooseAnotherDifficulcyClicked();
                break;
        }
    }
}
