/*
 * Returns a note shadow to the view's object pool when the animation carrying it as user data
 * completes; the user data must be a NoteShadowView.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class ShadowFreeCallback implements TweenCallback {
    final GameView gameView;

    ShadowFreeCallback(GameView gameView) {
        this.gameView = gameView;
    }

    public final void onEvent(int type, BaseTween<?> source) {
        gameView.objectPool.freeShadow((NoteShadowView) source.getUserData());
    }
}
