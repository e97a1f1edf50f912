/*
 * A pooled falling note. init places it above the top of the world, and addMoveAction moves it
 * down and then schedules NoteMissedTask. It ends in one of three ways. A touch goes through
 * NoteViewTouchListener to handleTouchEvent, which scores by distance from the line and releases
 * the note. Preview mode auto-plays the note when it reaches the line. If neither happens, the
 * miss task reports a miss and releases it. In stop mode, draw also pauses and resumes the note
 * flow through gameInterface.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.GameInterface;
import com.callavex.piano.gdxscreens.PianoPlayerScreen;
import com.leff.midi.event.NoteOn;

/**
 * Represents a single note
 */
public class NoteView extends Actor implements Poolable {

    private MoveToAction moveAction;
    private RunnableAction runAction;
    /**
     * This has package visibility so NoteMissedTask can remove the sequence.
     */
    SequenceAction actionSequence;
    private NoteOn noteToPlay;

    /**
     * While false, act() does nothing, so the note stays still and its pending miss task never
     * fires.
     */
    boolean active;

    private Runnable missedTask = new NoteMissedTask(this);

    GameInterface gameInterface;

    private InputListener touchListener = new NoteViewTouchListener(this);

    private float noteWidth, noteHeight;
    private boolean notesPaused, stopNotes, previewMode;
    private float stopPosition, previewLinePosition;

    private TextureRegion noteTexture;

    public NoteView(){

        noteTexture = ApplicationSettings.getInstance().getSingleNoteTexture();
        // The draw size is the texture size multiplied by the global scale factor.
        noteWidth = noteTexture.getRegionWidth() * ApplicationSettings.getInstance().getScaleFactor();
        noteHeight = noteTexture.getRegionHeight() * ApplicationSettings.getInstance().getScaleFactor();

        moveAction = new MoveToAction();
        runAction = new RunnableAction();
        actionSequence = new SequenceAction();

        addListener(touchListener);
    }

    public void init(float xPosition, NoteOn noteOn){
        setX(xPosition);
        // The note starts one note height above the top of the world, so it enters the screen from
        // off-screen.
        setY(PianoPlayerScreen.WORLD_HEIGHT + ApplicationSettings.getInstance().getNoteHeight());

        // Stop and preview settings are re-read on every init because instances are reused from
        // the pool.
        stopNotes = ApplicationSettings.getInstance().needToStopNotes();
        if(stopNotes) {
            stopPosition = ApplicationSettings.getInstance().getStopPosition();
        }

        previewMode = ApplicationSettings.getInstance().isPreviewMode();
        if(previewMode) {
            previewLinePosition = ApplicationSettings.getInstance().getLinePosition();
        }

        // The bounds, which are also the touch area, are 1.5 times the texture width and twice its
        // height. setOrigin(Align.center) then puts originX at 0.75 × noteWidth.
        setBounds(getX(), getY(), noteWidth * 1.5f, noteHeight * 2.0f);
        setOrigin(Align.center);

        noteToPlay = noteOn;
        active = true;

    }

    public void handleTouchEvent (float x, float y) {

        // This reports the note first. The remaining steps detach the note, score it and release
        // it.
        gameInterface.onNotePlayed(noteToPlay, x, y);

        active = false;
        removeAction(actionSequence);
        remove();

        // If this note paused the flow in stop mode, touching it resumes the flow.
        if (notesPaused) {
            gameInterface.onResumeNotes();
        }

        // The closer the note is to the line, the better the hit
        float yy = getY() + noteHeight / 2.0f;
        // The distance is measured from the note's vertical centre. With a threshold of 40, a gap
        // of 15 scores 4, a gap of 30 scores 2, and a gap of 50 scores 1.
        float gapFromLine = Math.abs(yy - ApplicationSettings.getInstance().getLinePosition());
        float timingBadHitAdjusment = ApplicationSettings.getInstance().getTimingHitThreshold();
        if (gapFromLine < timingBadHitAdjusment / 2) {

            gameInterface.onNoteHit(4, true);

        } else if (gapFromLine < timingBadHitAdjusment) {

            gameInterface.onNoteHit(2, true);

        } else {
            gameInterface.onNoteHit(1, true);
        }

        // The release must come last, because the pool's reset clears gameInterface and
        // notesPaused.
        gameInterface.getObjectPool().releaseNoteView(this);
    }

    public void addMoveAction(float durationToMiddle,  float durationToTop) {

        // The note moves straight down to one note height below zero, so it leaves the screen
        // completely before the miss task runs.
        moveAction.setPosition(getX(), -ApplicationSettings.getInstance().getNoteHeight() );
        moveAction.setDuration(durationToTop);
        // A null interpolation gives linear movement over durationToTop.
        moveAction.setInterpolation(null);

        // The run action fires only after the move finishes, which turns an untouched note into a
        // miss.
        runAction.setRunnable(missedTask);

        actionSequence.addAction(moveAction);
        actionSequence.addAction(runAction);
        addAction(actionSequence);
    }

    @Override
    public void reset() {
        setX(0);
        setY(0);

        removeAction(actionSequence);
        moveAction.reset();
        runAction.reset();
        actionSequence.reset();

        noteToPlay = null;
        gameInterface = null;
        notesPaused = false;
    }

    public NoteOn getNoteToPlay() {
        return noteToPlay;
    }

    @Override
    public void act(float delta){
        if(active) {
            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float alpha){
        // The texture is shifted right by originX × 0.25, which is 0.1875 × noteWidth, inside the
        // wider touch bounds.
        batch.draw(noteTexture, getX() + getOriginX() * 0.25f, getY(), noteWidth, noteHeight);

        // In stop mode the flow pauses once, when the note first falls to stopPosition, and
        // notesPaused prevents a repeat.
        if (stopNotes && !notesPaused && getY() <= stopPosition) {

            notesPaused = true;
            gameInterface.onPauseNotes();

        } else if (previewMode && getY() <= previewLinePosition) {

            // In preview mode the note plays itself at the line. The coordinates (-1, -1) mark the
            // play as not coming from a touch.
            handleTouchEvent(-1, -1);
        }
    }

    public void onSetGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }
}
