/*
 * Runs a three-beat count-in lasting 2400 ms with a tick every 5 ms. Each tick fills the
 * fragment's countdownBar across an 800 ms beat and lowers the digit in progressNumber at each
 * beat boundary. onFinish hides progressContainer, puts the bar, digit and counters back to their
 * start, and calls resumeAfterPreDelay only if the fragment is resumed.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.CountDownTimer;
import android.view.View;

final class CountInTimer extends CountDownTimer {

    final PianoGameFragment fragment;
    int beatsLeft = 3;
    float lastProgress = 0.0f;

    CountInTimer(PianoGameFragment fragment) {
        super(2400, 5);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long l) {
        final float BEAT_LENGTH = 800.0f;
        // Position inside the current beat, taken from the time left: l = 2395 gives 800 - 795 + 5
        // = 10, and l = 1605 gives 800.
        float progress = BEAT_LENGTH - ((int) (l % BEAT_LENGTH)) + 5;
        // A value smaller than on the last tick means a new beat began.
        if (progress < lastProgress) {
            beatsLeft--;
            if (beatsLeft > 0) {
                fragment.progressNumber.setText(String.valueOf(beatsLeft));
                fragment.progressNumber.setTypeface(fragment.typeface);
            }
            lastProgress = 0.0f;
            fragment.countdownBar.setProgress((int) progress);
        } else {
            if (progress > BEAT_LENGTH - 20.0f) {
                progress = BEAT_LENGTH;
            }

            fragment.countdownBar.setProgress((int) progress);
            lastProgress = progress;
        }
    }

    @Override
    public void onFinish() {
        fragment.countdownBar.setProgress(800);
        fragment.progressContainer.setVisibility(View.GONE);
        beatsLeft = 3;
        lastProgress = 0.0f;
        beatsLeft = 3;
        lastProgress = 0.0f;
        fragment.countdownBar.setProgress(0);
        fragment.progressNumber.setText(String.valueOf(beatsLeft));
        fragment.progressNumber.setTypeface(fragment.typeface);
        if (fragment.isResumed()) {
            fragment.resumeAfterPreDelay();
        }
    }
}
