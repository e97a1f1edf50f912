package com.callavex.piano.ui.widgets.playerwidgetsaccessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.callavex.piano.utils.GameViewEventsInterface;

/**
 * A falling object of the canvas game, a single note or a chord, as the pool, the tweens and the
 * touch handling see it.
 */
public interface NoteViewInterface {

    public int getIndex();

    public void resetNoteView();

    public boolean isDead();

    public void draw(Canvas canvas, Bitmap noteBitmap);

    public boolean wasHit(float[] x, float[] y);

    public boolean hitNote(GameViewEventsInterface listener, float x, float y);

    public void setShouldShine();

    public float getShinePosition();

    public void setShinePosition(float shinePosition);

    public boolean getShouldShine();

    public void setShineBitmap(Bitmap bitmap);

    public boolean isFree();

    public void setIsFree(boolean isFree);

    public void increaseY(float value);

    public void releaseAndPlay(GameViewEventsInterface listener);

    public int getInitialNoteNumbers();

    public int getAmountOfAwardedCoins();

    public float getX();

    public float getY();

    public void setY(float y);
}
