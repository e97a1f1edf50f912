/*
 * Runs the guided tutorial: a welcome message, three tap steps for one, two and three notes, then
 * an end screen, tracked in currentStep. onAttach raises the music volume and loads the three step
 * sounds into a SoundPool; onCreateView wires the TutorialGameView and the text and hand views;
 * onViewCreated starts the intro task once. showCurrentStep plays the current step's visuals,
 * while moveToNextStep, the hide methods and postNextStepDelayed let runnables and callbacks built
 * with this fragment walk the sequence. onDetach hands volume keys back to the default, frees the
 * sounds and cleans up the game view.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.ui.fragments.BaseFragment;
import com.callavex.piano.ui.widgets.playerwidgets.LinesAnimationView;
import com.callavex.piano.ui.widgets.playerwidgets.TutorialGameView;
import com.callavex.piano.ui.widgets.playerwidgets.TutorialGameView.TutorialCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

import java.lang.ref.WeakReference;

public class TutorialFragment extends BaseFragment {

    /**
     * Declaration order is the tutorial order, since moveToNextStep advances by ordinal.
     */
    public enum TutorialSteps {
        WELCOME_MESSAGE, TAP_ONE_NOTE, TAP_TWO_NOTES, TAP_THREE_NOTES, END
    }

    static final String TAG = TutorialFragment.class.getSimpleName();

    TutorialGameView tutorialGameView;
    OnGameActivityInterface gameActivity;
    LinesAnimationView linesAnimationView;
    TextView welcomeTextView;
    TextView welcomeDescriptionView;
    TextView endTextView;
    ImageView handOneFingerView;
    ImageView handTwoFingersView;
    ImageView handThreeFingersView;
    TextView stepOneTextView;
    TextView stepTwoTextView;
    TextView stepThreeTextView;
    TextView skipButton;
    /**
     * Set once the intro task has started, so a view rebuilt on the same instance does not start
     * it again.
     */
    private boolean stepsStarted;
    /**
     * The step every show and hide method acts on; set to WELCOME_MESSAGE in onAttach.
     */
    TutorialSteps currentStep;
    TutorialCallback tutorialCallback;
    /**
     * Ids returned by SoundPool.load in onAttach; loading is asynchronous, so a sound may not be
     * ready right after.
     */
    int oneNoteSoundId;
    int twoNotesSoundId;
    int threeNotesSoundId;

    /**
     * Weak so the fragment does not keep the activity alive; onDetach uses it only if the activity
     * still exists.
     */
    private WeakReference<Activity> activityRef;

    SoundPool soundPool;
    /**
     * Created with the fragment and, as an AsyncTask, executable only once; onViewCreated guards
     * it with stepsStarted.
     */
    private AsyncTask<Void, Void, Void> introTask = new TutorialBitmapLoadTask(this);

    private View.OnClickListener skipClickListener = new TutorialSkipClickListener(this);

    /**
     * Slides the current step's hand out to the right by twice its width while fading it over 600
     * ms, e.g. a 150 px wide hand moves 300 px; WELCOME_MESSAGE and END have no hand and return
     * early.
     */
    final void hideStepHand() {
        ImageView view;
        switch (currentStep) {
            case TAP_ONE_NOTE:
                view = handOneFingerView;
                break;
            case TAP_TWO_NOTES:
                view = handTwoFingersView;
                break;
            case TAP_THREE_NOTES:
                view = handThreeFingersView;
                break;
            default: return;
        }
        AnimationSet set = new AnimationSet(true);
        set.setFillEnabled(true);
        set.setInterpolator(new LinearInterpolator());
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(600);
        set.addAnimation(alpha);

        TranslateAnimation translate =
                new TranslateAnimation(0, 2 * view.getWidth(), 0, 0);
        translate.setDuration(600);
        set.addAnimation(translate);

        view.startAnimation(set);
        // Marked INVISIBLE at once; the running animation is still drawn, and the view stays
        // hidden when it ends.
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of hideStepHand for the step text, sliding it out to the left instead.
     */
    final void hideStepText() {
        TextView view;
        switch (currentStep) {
            case TAP_ONE_NOTE:
                view = stepOneTextView;
                break;
            case TAP_TWO_NOTES:
                view = stepTwoTextView;
                break;
            case TAP_THREE_NOTES:
                view = stepThreeTextView;
                break;
            default: return;
        }
        AnimationSet set = new AnimationSet(true);
        set.setFillEnabled(true);
        set.setInterpolator(new LinearInterpolator());
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(600);
        set.addAnimation(alpha);

        TranslateAnimation translate =
                new TranslateAnimation(0, -2 * view.getWidth(), 0, 0);
        translate.setDuration(600);
        set.addAnimation(translate);

        view.startAnimation(set);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts TutorialResetRunnable after 1.5 s on a Handler bound to the calling thread's Looper,
     * so it must be called from a thread that has one, such as the main thread.
     */
    final void postNextStepDelayed() {
        new Handler().postDelayed(new TutorialResetRunnable(this), 1500);
    }

    /**
     * Starts the visuals for currentStep. Any Throwable is caught and printed, so a failing
     * animation or view call never escapes to the caller.
     */
    final void showCurrentStep() {
        try {
            switch (currentStep) {
                case WELCOME_MESSAGE: {
                    AlphaAnimation descriptionFadeIn = new AlphaAnimation(0.0f, 1.0f);
                    descriptionFadeIn.setDuration(1000);
                    descriptionFadeIn.setFillAfter(true);
                    AlphaAnimation titleFadeIn = new AlphaAnimation(0.0f, 1.0f);
                    titleFadeIn.setDuration(1000);
                    titleFadeIn.setFillAfter(true);
                    welcomeTextView.setVisibility(View.VISIBLE);
                    welcomeDescriptionView.setVisibility(View.VISIBLE);
                    welcomeDescriptionView.startAnimation(descriptionFadeIn);
                    welcomeTextView.startAnimation(titleFadeIn);
                    // The welcome text stays for 4 s before TutorialFadeOutRunnable runs.
                    new Handler().postDelayed(new TutorialFadeOutRunnable(this), 4000);
                    break;
                }
                // Each tap step shows its hand and text, then has the game view play the matching
                // demonstration.
                case TAP_ONE_NOTE:
                    showStepHand();
                    showStepText();
                    tutorialGameView.showTapOneNoteAnimation();
                    break;
                case TAP_TWO_NOTES:
                    showStepHand();
                    showStepText();
                    tutorialGameView.showTapTwoNotesAnimation();
                    break;
                case TAP_THREE_NOTES:
                    showStepHand();
                    showStepText();
                    tutorialGameView.showTapThreeNotesAnimation();
                    break;
                case END: {
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(2500);
                    fadeIn.setFillAfter(true);
                    skipButton.setVisibility(View.GONE);
                    endTextView.setVisibility(View.VISIBLE);
                    endTextView.startAnimation(fadeIn);
                    tutorialGameView.makeNoteShadowsRain();
                    // TutorialFinishRunnable is due at 2000 ms, before the 2500 ms fade-in of the
                    // end text completes.
                    new Handler().postDelayed(new TutorialFinishRunnable(this), 2000);
                    try {
                        // Reports the final tutorial score; a failure here is logged and does not
                        // stop the end step.
                        AnalyticsWrapper.getAnalytics().trackEvent("Tutorial", "Completed-Tutorial-song", "",
                                tutorialGameView.getScore().getScore());
                    } catch (Exception e) {
                        SimonLog.error(TAG, e.getMessage());
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances by one ordinal, e.g. TAP_ONE_NOTE (1) becomes TAP_TWO_NOTES (2); it must not be
     * called on END, whose ordinal 4 would index values()[5] and throw.
     */
    final void moveToNextStep() {
        currentStep = TutorialSteps.values()[currentStep.ordinal() + 1];
    }

    @Override
    public void onAttach(Activity activity) {
        // Raises the music stream to its maximum with no flags, so no volume UI is shown, and
        // routes the volume keys to that stream.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.activityRef = new WeakReference<Activity>(activity);
        // The host activity must implement OnGameActivityInterface, or this cast throws.
        gameActivity = (OnGameActivityInterface) activity;
        super.onAttach(activity);
        currentStep = TutorialSteps.WELCOME_MESSAGE;
        // Up to three sounds can play at the same time.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        oneNoteSoundId = soundPool.load(activity, R.raw.one_note, 1);
        twoNotesSoundId = soundPool.load(activity, R.raw.two_notes, 1);
        threeNotesSoundId = soundPool.load(activity, R.raw.three_notes, 1);
        // Created here because onCreateView, which runs later, hands it to the game view.
        tutorialCallback = new TutorialGameCallback(this);
    }

    @Override
    public void onDetach() {
        Activity activity = activityRef.get();
        if (activity != null) {
            // Integer.MIN_VALUE is AudioManager.USE_DEFAULT_STREAM_TYPE, handing volume keys back
            // to the default behaviour.
            activity.setVolumeControlStream(Integer.MIN_VALUE);
        }
        gameActivity = null;
        soundPool.release();
        // Relies on onCreateView having set tutorialGameView.
        this.tutorialGameView.cleanupGameView();
        super.onDetach();
    }


    /**
     * Brings the current step's text in from the left, starting twice its width away and fading in
     * over 600 ms; the hand enters from the right in showStepHand.
     */
    final void showStepText() {

        TextView view;
        switch (currentStep) {
            case TAP_ONE_NOTE:
                view = stepOneTextView;
                break;
            case TAP_TWO_NOTES:
                view = stepTwoTextView;
                break;
            case TAP_THREE_NOTES:
                view = stepThreeTextView;
                break;
            default: return;
        }
        AnimationSet set = new AnimationSet(true);
        set.setFillEnabled(true);
        set.setInterpolator(new LinearInterpolator());
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(600);
        set.addAnimation(alpha);

        TranslateAnimation translate =
                new TranslateAnimation(-2 * view.getWidth(), 0, 0, 0);
        translate.setDuration(600);
        set.addAnimation(translate);

        view.startAnimation(set);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of hideStepHand: the hand slides in from twice its width to the right while
     * fading in.
     */
    final void showStepHand() {
        ImageView view;
        switch (currentStep) {
            case TAP_ONE_NOTE:
                view = handOneFingerView;
                break;
            case TAP_TWO_NOTES:
                view = handTwoFingersView;
                break;
            case TAP_THREE_NOTES:
                view = handThreeFingersView;
                break;
            default: return;
        }

        AnimationSet set = new AnimationSet(true);
        set.setFillEnabled(true);

        set.setInterpolator(new LinearInterpolator());

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(600);
        set.addAnimation(alpha);

        TranslateAnimation translate =
                new TranslateAnimation(2 * view.getWidth(), 0, 0, 0);
        translate.setDuration(600);
        set.addAnimation(translate);

        view.startAnimation(set);
        view.setVisibility(View.VISIBLE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // if it's a fresh fragment and not one coming from recreation from memory state
        if (savedInstanceState == null) {
            // stepsStarted also blocks a second start when the view is rebuilt on the same
            // instance, where savedInstanceState can still be null.
            if (!stepsStarted) {
                introTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                stepsStarted = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_tutorial, container, false);
        tutorialGameView = (TutorialGameView) root.findViewById(R.id.game_view);

        tutorialGameView.setTutorialCallback(tutorialCallback);

        tutorialGameView.onSetLevel(DifficultyLevel.ADVANCED);
        tutorialGameView.onSetGameViewEventsInterface(new TutorialGameViewEvents(this));

        welcomeTextView = (TextView) root.findViewById(R.id.welcome_text_view);
        welcomeDescriptionView = (TextView) root.findViewById(R.id.welcome_text_description);
        endTextView = (TextView) root.findViewById(R.id.end_text_view);
        handOneFingerView = (ImageView) root.findViewById(R.id.hand_one_finger);
        handTwoFingersView = (ImageView) root.findViewById(R.id.hand_two_fingers);
        handThreeFingersView = (ImageView) root.findViewById(R.id.hand_three_fingers);
        stepOneTextView = (TextView) root.findViewById(R.id.step_one_text);
        stepTwoTextView = (TextView) root.findViewById(R.id.step_two_text);
        stepThreeTextView = (TextView) root.findViewById(R.id.step_three_text);
        skipButton = (TextView) root.findViewById(R.id.skip_button);
        skipButton.setOnClickListener(skipClickListener);


        // Screen size in pixels, used with line_position to place the lines view.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        TypedValue lineHeightValue = new TypedValue();
        Resources res = getResources();
        // line_position is a factor of the screen height, 0.6 if Resources are missing; e.g. 0.6 ×
        // 1920 px places the line at y = 1152.
        float linePosition = 0.6f;
        if (res != null) {
            res.getValue(R.dimen.line_position, lineHeightValue, true);
            linePosition = lineHeightValue.getFloat();
        }
        linesAnimationView = new LinesAnimationView(linePosition * size.y, size.x);
        return root;
    }
}
