/*
 * Forwards any tween event it receives to the view's listener as a song-finished event, ignoring
 * the event type and the source.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class SongFinishCallback implements TweenCallback {
    final GameView gameView;

    SongFinishCallback(GameView gameView) {
        this.gameView = gameView;
    }

    public final void onEvent(int eventType, BaseTween<?> source) {
        gameView.gameViewEventsInterface.onSongFinished();
    }
}
