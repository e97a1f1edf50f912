/*
 * Returns a star animation to the view's object pool when its timeline completes; the timeline's
 * user data must be a StarsAnimation.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class StarFreeCallback implements TweenCallback {
    final GameView gameView;

    StarFreeCallback(GameView gameView) {
        this.gameView = gameView;
    }

    public final void onEvent(int eventType, BaseTween<?> source) {
        gameView.objectPool.freeStar((StarsAnimation) source.getUserData());
    }
}
