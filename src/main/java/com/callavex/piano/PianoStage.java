package com.callavex.piano;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.callavex.piano.gamewidgets.NotesGroup;
import com.callavex.piano.gamewidgets.PredefinedCapacityPool;

/**
 * Scene2d stage that consumes every key and touch event but acts only on touch-down, forwarding it
 * straight to whichever actor inside the most recently added NotesGroup is under the finger. Each
 * of the other input overrides returns true without calling super, so no actor receives those
 * events and, in an input multiplexer, later processors never see them. Touch-down builds a pooled
 * InputEvent, fires it at the hit actor and returns the event to the pool at once.
 */
public class PianoStage extends Stage {

    private NotesGroup notesGroup;

    /**
     * Reused for every touch so coordinate conversion allocates nothing.
     */
    private Vector2 tmpCoords = new Vector2();

    PredefinedCapacityPool<InputEvent> eventPool = new PredefinedCapacityPool<InputEvent>(InputEvent.class, 16);

    public PianoStage(final Viewport viewport) {
        super(viewport);
    }

    @Override
    public void addActor(final Actor widget) {
        super.addActor(widget);
        if(widget instanceof NotesGroup) {
            // Only the last NotesGroup added is kept; an earlier one stops receiving touches.
            notesGroup = (NotesGroup) widget;
        }
    }

    @Override
    public boolean keyDown(final int keyCode) {
        return true;
    }

    @Override
    public boolean keyTyped(final char character) {
        return true;
    }

    @Override
    public boolean keyUp(final int keyCode) {
        return true;
    }

    @Override
    public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        return true;
    }

    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        return true;
    }

    @Override
    public boolean touchDown (final int screenX, final int screenY, final int pointer, final int button) {
        if(notesGroup != null) {
            screenToStageCoordinates(tmpCoords.set(screenX, screenY));
            // Only touchable actors count as hits; touches that hit nothing are still consumed.
            final Actor target = notesGroup.hit(tmpCoords.x, tmpCoords.y, true);
            if (target != null){
                final InputEvent event = eventPool.obtain();
                event.setType(InputEvent.Type.touchDown);
                event.setStage(this);
                event.setStageX(tmpCoords.x);
                event.setStageY(tmpCoords.y);
                event.setPointer(pointer);
                event.setButton(button);

                target.fire(event);
                // The event goes back to the pool right after firing, so listeners must not keep a
                // reference to it.
                eventPool.free(event);
            }
        }
        return true;
    }
}
