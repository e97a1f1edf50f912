/*
 * Exposes the progress value of SongProgress to the tween engine as a single float, read for the
 * tween's start and written back on every interpolation step.
 */
package com.callavex.piano.ui.widgets.playerwidgetsaccessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.callavex.piano.ui.widgets.playerwidgets.SongProgress;

public class ProgressAccessor implements TweenAccessor<SongProgress> {

    public static final int PROGRESS = 1;
    @Override
    public int getValues(SongProgress view, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case PROGRESS:
                returnValues[0] = view.getProgress();
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(SongProgress view, int tweenType, float[] newValues) {
        switch (tweenType) {
            case PROGRESS:
                view.setProgress(newValues[0]);
                break;
            // Unknown ids reach this assert, which only throws when the JVM runs with assertions
            // enabled; otherwise the call does nothing.
            default:
                assert false;
                break;
        }
    }
}
