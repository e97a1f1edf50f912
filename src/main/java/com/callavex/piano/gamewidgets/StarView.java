/*
 * A pooled star effect. initialize places the star and sets its pivot, and addActions shrinks it
 * to nothing and back while it spins one full turn. StarViewRemoveTask then detaches the star and
 * frees it. The spin and both scale steps each take 0.6 seconds in total, so the removal follows
 * right after the effect ends.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.GameInterface;

public class StarView extends Actor implements Poolable {

    private TextureRegion starTexture;

    private RunnableAction runAction;
    private ScaleToAction scaleDown, scaleUp;
    private RotateToAction rotateAction;
    /**
     * This has package visibility so StarViewRemoveTask can remove the sequence.
     */
    SequenceAction outerSequence;
    private SequenceAction scaleSequence;
    private ParallelAction parallelAction;

    private float scaleFactor;

    GameInterface gameInterface;

    private Runnable removeTask = new StarViewRemoveTask(this);

    public StarView(){
        starTexture = ApplicationSettings.getInstance().getStarTexture();
        scaleFactor = ApplicationSettings.getInstance().getScaleFactor();

        runAction = new RunnableAction();
        scaleDown = new ScaleToAction();
        scaleUp = new ScaleToAction();
        rotateAction = new RotateToAction();
        scaleSequence = new SequenceAction();
        parallelAction = new ParallelAction();
        outerSequence = new SequenceAction();
    }

    public void initialize(float x, float y){
        setX(x);
        setY(y);

        // The origin is the centre of the scaled texture, so the star scales and rotates around
        // its middle.
        setOrigin((starTexture.getRegionWidth() * scaleFactor)/2, (starTexture.getRegionHeight() * scaleFactor)/2);
    }

    public void addActions(){
        // The two scale steps of 0.3 seconds each run one after the other, taking 0.6 seconds in
        // total, the same length as the rotation.
        scaleDown.setScale(0f, 0f);
        scaleDown.setDuration(0.3f);
        scaleDown.setInterpolation(null);

        scaleUp.setScale(1f, 1f);
        scaleUp.setDuration(0.3f);
        scaleUp.setInterpolation(null);

        // Starting from the rotation of 0 set by reset, rotating to 360 gives one full clockwise
        // turn.
        rotateAction.setRotation(360);
        rotateAction.setDuration(0.6f);
        rotateAction.setInterpolation(null);

        scaleSequence.addAction(scaleDown);
        scaleSequence.addAction(scaleUp);

        parallelAction.addAction(scaleSequence);
        parallelAction.addAction(rotateAction);

        runAction.setRunnable(removeTask);
        // The removal runs only after the parallel scale and rotation both finish.
        outerSequence.addAction(parallelAction);
        outerSequence.addAction(runAction);
        addAction(outerSequence);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The origin, scale and rotation are passed to the batch so the actions' changes show on
        // screen.
        batch.draw(starTexture, getX(), getY(), getOriginX(), getOriginY(),
                starTexture.getRegionWidth() * scaleFactor, starTexture.getRegionHeight() * scaleFactor, getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public void reset() {
        setX(0);
        setY(0);
        setRotation(0);
        setOrigin(0, 0);

        scaleDown.reset();
        runAction.reset();
        parallelAction.reset();
        rotateAction.reset();
        scaleUp.reset();
        scaleSequence.reset();
        outerSequence.reset();

        gameInterface = null;
    }

    public void onSetGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }
}
