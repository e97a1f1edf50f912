/*
 * Lets the tween engine animate the radius of a FalseClickAnimationView. The engine reads the
 * start value through getValues, interpolates it, and writes each step back through setValues.
 */
package com.callavex.piano.ui.widgets.playerwidgetsaccessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.callavex.piano.ui.widgets.playerwidgets.FalseClickAnimationView;

public class FalseClickAnimationAccessor implements TweenAccessor<FalseClickAnimationView> {

    /**
     * Tween type id for the single animatable value. Callers pass it when building a tween, and
     * both methods switch on it.
     */
    public static final int RADIUS = 1;
    @Override
    public int getValues(FalseClickAnimationView view, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case RADIUS:
                returnValues[0] = view.getRadius();
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(FalseClickAnimationView view, int tweenType, float[] newValues) {
        switch (tweenType) {
            case RADIUS:
                view.setRadius(newValues[0]);
                break;
            default:
                assert false;
                break;
        }
    }
}
