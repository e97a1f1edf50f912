/*
 * Passes a touch on a note to NoteView.handleTouchEvent using stage coordinates rather than the
 * local x and y.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class NoteViewTouchListener extends InputListener {
    final NoteView noteView;

    NoteViewTouchListener(final NoteView noteView) {
        super();
        this.noteView = noteView;
    }

    @Override
    public final boolean touchDown (final InputEvent event, final float x, final float y, final int pointer, final int button) {

        float stageX = event.getStageX();
        float stageY = event.getStageY();
        // handleTouchEvent also removes the note and returns it to the pool.
        this.noteView.handleTouchEvent(stageX, stageY);

        // Returning true marks the touch as handled.
        return true;
    }
}
