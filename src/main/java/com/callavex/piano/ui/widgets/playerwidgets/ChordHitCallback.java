/*
 * Finishes the fall of a note when its tween completes, reading the note from the tween's user
 * data. At BEGINNER level, a chord that has already been hit keeps falling: a new linear tween
 * carries it to the bottom of the window with the view's notes-finished callback. Every other note
 * with user data pauses the tutorial.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewAccessor;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewInterface;

final class ChordHitCallback implements TweenCallback {
    final GameView gameView;

    ChordHitCallback(GameView gameView) {
        this.gameView = gameView;
    }

    public final void onEvent(int type, BaseTween<?> source) {
        // Tweens carrying no user data are ignored entirely.
        if (source.getUserData() != null) {
            NoteViewInterface movedNote = (NoteViewInterface) source.getUserData();
            if (gameView.level == DifficultyLevel.BEGINNER
                    && movedNote instanceof ChordView){

                ChordView chord = (ChordView) movedNote;
                if(chord.wasChordHitted()){
                    // the remaining part of the fall duration is proportional to the distance left to travel
                    float passingDistance = (chord.getY() + GameView.middleChordView.getHeight()/3);
                    float h = gameView.windowHeight;
                    float baseDelta = GameView.noteTravelTime;
                    // The share of the window already passed counts as time spent, so the new
                    // tween gets what is left of noteTravelTime. For example, y 360 plus a third
                    // of a 120-high chord gives 400; in an 800-high window with noteTravelTime 2,
                    // that is 1 spent and 1 left.
                    float playbackDelta = (passingDistance/h) * baseDelta;
                    Tween.to(chord, NoteViewAccessor.POSITION_Y, (baseDelta - playbackDelta) )
                            .target(gameView.windowHeight)
                            .ease(Linear.INOUT)
                            .setUserData(chord)
                            .setCallback(gameView.onNotesAnimationFinished)
                            .start(gameView.tweenManager);

                    // Returning keeps a hit chord falling and skips the pause below.
                    return;
                }
            }

            gameView.pauseTutorial(true);
        }
    }
}
