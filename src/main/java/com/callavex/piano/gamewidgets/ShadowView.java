/*
 * A pooled, tinted circle that drifts up off the top of the world while it fades and resizes. init
 * picks a random green, alpha and duration. addActions then builds a parallel move, fade and
 * scale, followed by ShadowViewRemoveTask, which detaches the view and returns it to the pool.
 * Drawing uses the ShapeRenderer from gameInterface, so onSetGameInterface must be called before
 * the view is drawn.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.GameInterface;
import com.callavex.piano.MathHelper;
import com.callavex.piano.gdxscreens.PianoPlayerScreen;

public class ShadowView extends Actor implements Poolable {

    private MoveToAction moveToMiddle, moveToTop;
    private AlphaAction fadeAction;
    private ScaleToAction scaleAction;
    private RunnableAction removeAction;
    private ParallelAction parallelAction;
    private SequenceAction outerSequence, innerSequence;

    private Runnable removeTask = new ShadowViewRemoveTask(this);

    private float duration;
    private float scaleTarget;

    /**
     * These fields set the fill colour. Red and blue are fixed, while green and alpha are chosen
     * in init.
     */
    private float alpha, green, blue, red;

    private float radius;

    GameInterface gameInterface;

    public ShadowView(){
        moveToMiddle = new MoveToAction();
        moveToTop = new MoveToAction();
        fadeAction = new AlphaAction();
        scaleAction = new ScaleToAction();
        removeAction = new RunnableAction();
        parallelAction = new ParallelAction();
        outerSequence = new SequenceAction();
        innerSequence = new SequenceAction();

        // The base radius is half a note height. getScaleX() multiplies it when the circle is
        // drawn.
        radius = ApplicationSettings.getInstance().getNoteHeight()/2f;

        this.red = 0.32f;
        this.blue = 0.55f;
    }

    public void init(float xposition, float yposition){
        setX(xposition);
        setY(yposition);

        Color color = getColor();

        // Green and alpha come from MathHelper.randInt(92, 140) and MathHelper.randInt(18, 71),
        // each divided by 255, so each shadow has a slightly different tint and opacity.
        this.green = MathHelper.randInt(92, 140)/255f;

        this.alpha = MathHelper.randInt(18, 71)/255f;
        color.a = alpha;
        color.r = red;
        color.g = green;
        color.b = blue;

        // The duration is MathHelper.randInt(200, 350) / 100, which is about 2 to 3.5 seconds. It
        // is shared by the move, fade and scale actions.
        duration = MathHelper.randInt(200, 350)/100f;
    }

    @Override
    public void reset() {
        setX(0);
        setY(0);
        setScale(1);

        moveToMiddle.reset();
        moveToTop.reset();
        fadeAction.reset();
        scaleAction.reset();
        removeAction.reset();
        parallelAction.reset();
        outerSequence.reset();
        innerSequence.reset();

        scaleTarget = 0;
        duration = 0;
        gameInterface = null;
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // The circle is drawn with its own ShapeRenderer begin and end pass, using the batch's
        // projection so it lines up with the other actors.
        ShapeRenderer renderer = gameInterface.getShapeRenderer();
        if(renderer != null) {
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setProjectionMatrix(batch.getProjectionMatrix());
            renderer.setColor(getColor());
            // Position (getX(), getY()) is the circle's centre.
            renderer.circle(getX(), getY(), radius * getScaleX());
            renderer.identity();
            renderer.end();
        }
    }

    public void onSetGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public void addActions() {
        // scaleTarget ranges from 0.2 to 1.4 times the radius. With a note height of 40 and a
        // random value of 70, the radius is 20 and scaleTarget is 20 × 70 / 100 = 14.
        scaleTarget = ApplicationSettings.getInstance().getNoteHeight() / 2f * MathHelper.randInt(20, 140)/100f;
        // The target sits above the world top by the final radius, so the circle ends fully
        // off-screen.
        float targetY = PianoPlayerScreen.WORLD_HEIGHT + scaleTarget;

        float targetX;

        // A shadow in the right half of the screen drifts right, and one in the left half drifts
        // left, by MathHelper.randInt(3500, 10000) / 100, about 35 to 100 units.
        if (getX() >= Gdx.graphics.getWidth()/2) {
            targetX = getX() + (float) MathHelper.randInt(3500, 10000)/100;
        } else {
            targetX = getX() + (float) MathHelper.randInt(3500, 10000) / -100;
        }

        // The midpoint is halfway between the start and the target. Starting at y 100 with a
        // target of 1000 gives 550.
        float yMiddle =  (float) (targetY + (getY() - targetY) * 0.5);
        float yTop =  targetY;

        moveToMiddle.setPosition(targetX, yMiddle);
        moveToMiddle.setDuration(duration/2);
        // Each leg takes half the duration and moves linearly. Both legs end at targetX, so all
        // the sideways drift happens in the first leg.
        moveToMiddle.setInterpolation(null);

        moveToTop.setPosition(targetX, yTop);
        moveToTop.setDuration(duration/2);
        moveToTop.setInterpolation(null);

        fadeAction.setAlpha(0f);
        fadeAction.setDuration(duration);
        fadeAction.setInterpolation(null);

        // The scale is scaleTarget / radius, so the final drawn radius equals scaleTarget. The
        // earlier example gives 14 / 20 = 0.7.
        scaleAction.setScale(scaleTarget / radius, scaleTarget / radius);
        scaleAction.setDuration(duration);
        scaleAction.setInterpolation(null);

        removeAction.setRunnable(removeTask);

        innerSequence.addAction(moveToMiddle);
        innerSequence.addAction(moveToTop);

        // Movement, fade and scale run together over the full duration; removeTask runs only after
        // all finish.
        parallelAction.addAction(innerSequence);
        parallelAction.addAction(fadeAction);
        parallelAction.addAction(scaleAction);

        outerSequence.addAction(parallelAction);
        outerSequence.addAction(removeAction);
        addAction(outerSequence);
    }

}
