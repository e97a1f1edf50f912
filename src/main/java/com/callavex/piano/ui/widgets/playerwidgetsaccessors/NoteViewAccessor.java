/*
 * Adapts any NoteViewInterface to the tween engine so its vertical position and its shine position
 * can be animated. Each type moves one float, so getValues returns 1 and setValues reads only
 * index 0.
 */
package com.callavex.piano.ui.widgets.playerwidgetsaccessors;

import aurelienribon.tweenengine.TweenAccessor;

public class NoteViewAccessor implements TweenAccessor<NoteViewInterface> {

    public static final int SHINE_ANIMATION = 1;
    public static final int POSITION_Y = 2;

    @Override
    public int getValues(NoteViewInterface view, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POSITION_Y:
                returnValues[0] = view.getY();
                return 1;
            case SHINE_ANIMATION:
                returnValues[0] = view.getShinePosition();
                return 1;
            // Ids with no case write nothing and return -1 rather than a value count.
            default:
                return -1;
        }
    }

    @Override
    public void setValues(NoteViewInterface view, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_Y:
                view.setY(newValues[0]);
                break;
            case SHINE_ANIMATION:
                view.setShinePosition(newValues[0]);
                break;
            default:
                assert false;
                break;


        }
    }
}
