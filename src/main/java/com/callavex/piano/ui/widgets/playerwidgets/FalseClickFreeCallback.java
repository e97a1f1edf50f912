/*
 * Returns a false-click animation view to the view's object pool when the tween carrying it as
 * user data completes; that user data must be a FalseClickAnimationView.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class FalseClickFreeCallback implements TweenCallback {
    final GameView gameView;

    FalseClickFreeCallback(GameView gameView) {
        this.gameView = gameView;
    }

    public final void onEvent(int type, BaseTween<?> source) {
        gameView.objectPool.freeFalseClick((FalseClickAnimationView) source.getUserData());
    }
}
