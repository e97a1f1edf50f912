/*
 * Represents one touchable note of a chord. init gives it a texture, x position and NoteOn, reset
 * clears them for reuse from a pool, and draw paints the texture only while active is set. The
 * texture is drawn at the parent's y, never its own, so it moves with the group that holds it.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.callavex.piano.ApplicationSettings;
import com.leff.midi.event.NoteOn;

/**
 * This is an item of chord we use in game. Animated and disappear when pressed.
 * 
 */

public class ChordItemView extends Actor implements Poolable {
    
    private float width;
    
    private float height;
    
    private NoteOn noteToPlay;    
    
    private TextureRegion chordNoteTexture; 
    
    /**
     * Set by init and cleared by reset; volatile, so a change made on one thread is seen by the
     * thread that draws.
     */
    volatile boolean active;
    
    private InputListener listener = null;
    
    public ChordItemView(){
        listener = new ChordItemTouchListener(this);
        addListener(listener);
    }
    

   public void init(TextureRegion chordTexture, float positionX, NoteOn noteToPlay) {
        
        setX(positionX);
        this.noteToPlay = noteToPlay;
        chordNoteTexture = chordTexture;
        
        width = chordTexture.getRegionWidth()  * ApplicationSettings.getInstance().getScaleFactor();
        height = chordTexture.getRegionHeight() * ApplicationSettings.getInstance().getScaleFactor();
        // The bounds, and so the touch area, are 1.5 times the drawn width and twice the drawn
        // height. With a drawn width of 60, the bounds are 90 wide, the centre origin sits at 45,
        // and the texture starts 11.25 units right of x.
        setBounds(getX(), getY(), width * 1.5f, height * 2.0f);
        setOrigin(Align.center);
        active = true;
    }
    
    /**
     * Uses the same x offset as draw, so this is where the drawn texture begins.
     */
    public float getStartXPosition() {
        return getX() + getOriginX() * 0.25f;
    }
    
    public void setTexture(TextureRegion texture) {
        chordNoteTexture = texture;
    }
    
    public float getTextureMiddleOffset() {
        return height / 2.0f;
    }
    

    @Override
    public void reset() {
        setX(0);
        active = false;
        noteToPlay = null;
        chordNoteTexture = null;
        
    } 
    
    
    public NoteOn getNoteToPlay() {
        return noteToPlay;
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) { 
        if(!active){
            return; //skip if not active
        }
        batch.draw(chordNoteTexture, getX() + 0.25f * getOriginX(), getParent().getY(),
                    width, height);
    }
}
