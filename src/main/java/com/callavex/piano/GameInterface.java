/*
 * Contract between the note widgets and their host, which supplies a shape renderer and object
 * pool and receives played, missed and hit note events plus pause and resume notifications.
 */
package com.callavex.piano;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.callavex.piano.gamewidgets.ObjectPool;
import com.leff.midi.event.NoteOn;

public interface GameInterface {

    public ShapeRenderer getShapeRenderer();

    public void onNotePlayed(final NoteOn noteOn, final float positionY, final float positionX);

    public void onMissedNotePlayed(final NoteOn noteOn, final float xPosition, final float yPosition);

    public void onNoteHit(final int wrongNotes, final boolean isTimingStar);

    public void onNoteMissed();

    public ObjectPool getObjectPool();

    public void onPauseNotes();

    public void onResumeNotes();
}
