/*
 * Maps tween type ids to getters and setters on NoteShadowView so the tween engine can animate its
 * position and radius. getValues fills the buffer with the current values and returns how many it
 * wrote, which tells the engine how many channels to interpolate. setValues writes the
 * interpolated values back in the same order.
 */
package com.callavex.piano.ui.widgets.playerwidgetsaccessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.callavex.piano.ui.widgets.playerwidgets.NoteShadowView;

public class NoteShadowViewAccessor implements TweenAccessor<NoteShadowView> {

    public static final int POSITION_XY = 1;
    public static final int ALPHA = 2;
    public static final int RADIUS = 3;
    public static final int POSITION_Y = 4;

    @Override
    public int getValues(NoteShadowView shadow, int tweenType, float[] returnValues) {
        switch (tweenType) {
            // Writes two values, x then y, so setValues for this type must read index 0 as x and
            // index 1 as y.
            case POSITION_XY: {
                returnValues[0] = shadow.getXPosition();
                returnValues[1] = shadow.getYPosition();
                return 2;
            }
            case POSITION_Y: {
                returnValues[0] = shadow.getYPosition();
                return 1;
            }
            case RADIUS:
                returnValues[0] = shadow.getRadius();
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(NoteShadowView shadow, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_Y:
                shadow.setYPosition(newValues[0]);
                break;
            case POSITION_XY:
                shadow.setXPosition(newValues[0]);
                shadow.setYPosition(newValues[1]);
                break;
            case RADIUS:
                shadow.setRadius(newValues[0]);
                break;
            default:
                assert false;
                break;
        }
    }


}
