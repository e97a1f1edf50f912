/*
 * Lets the tween engine drive two separate properties of StarsAnimation: its scale factor and its
 * rotation in degrees. Each tween type carries one float through its own getter and setter, so a
 * scale tween and a rotate tween never touch each other's value.
 */
package com.callavex.piano.ui.widgets.playerwidgetsaccessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.callavex.piano.ui.widgets.playerwidgets.StarsAnimation;

public class StarsAnimationAccessor implements TweenAccessor<StarsAnimation> {

    /**
     * Distinct ids select which getter and setter pair the switches use, so they must stay unique
     * within this accessor.
     */
    public static final int SCALE = 1;
    public static final int ROTATE = 2;

    @Override
    public int getValues(StarsAnimation target, int tweenType,
                         float[] returnValues) {
        switch (tweenType) {
            case SCALE:
                returnValues[0] = target.getScaleFactor();
                return 1;
            case ROTATE:
                returnValues[0] = target.getRotateDegrees();
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(StarsAnimation target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case SCALE:
                target.setScaleFactor(newValues[0]);
                break;
            case ROTATE:
                target.setRotateDegrees(newValues[0]);
                break;
            default:
                assert false;
                break;
        }
    }
}
