package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.callavex.piano.GameInterface;
import com.leff.midi.event.NoteOn;

/**
 * Touches on the group's empty area count as presses that missed every note.
 */
public class NotesGroup extends Group {

    private NoteOn noteTemplate = new NoteOn(0, 0, 0, 70);

    private GameInterface gameInterface;

    private long lastMissFrameId = -1;

    public NotesGroup(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hitActor = super.hit(x, y, touchable);

        if (hitActor == this) {
            float noteRatio = x / (float) Gdx.graphics.getWidth();
            // Screen x maps linearly onto MIDI note values 21 to 108. For example, half the screen
            // width gives 21 + 43.5, which truncates to 64.
            int value = (int) (21 + noteRatio * 87);
            // The same NoteOn template is reused for every miss, so receivers must not keep a
            // reference to it.
            // Only a new press reports a miss, and only once in the frame it lands in.
            if (Gdx.input.justTouched() && Gdx.graphics.getFrameId() != lastMissFrameId) {
                lastMissFrameId = Gdx.graphics.getFrameId();
                noteTemplate.setNoteValue(value);
                gameInterface.onMissedNotePlayed(noteTemplate, x, y);
            }
            // Returning null means no actor claims this touch.
            hitActor = null;
        }

        return hitActor;
    }
}
