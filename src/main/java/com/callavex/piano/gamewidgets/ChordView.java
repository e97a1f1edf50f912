/*
 * Lays out a chord of up to two, three or four note items, with the cap set by difficulty, moves
 * the group down the screen, and scores it when its last item is touched. initialize places the
 * items and sets ready, addMoveAction starts the move, and draw paints a connector between the
 * outer items. draw also pauses the game at a stop line, or auto-plays the chord in preview mode.
 * Each touch goes through onChordItemTouched, which releases that item to the pool. The last touch
 * plays any notes beyond the cap, reports the hit and releases the group itself.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.GameInterface;
import com.callavex.piano.gdxscreens.PianoPlayerScreen;
import com.leff.midi.event.NoteOn;

import java.util.ArrayList;

/**
 * Widget for displaying ChordItemView
 * 
 */

public class ChordView extends Group implements Poolable {
    
    GameInterface gameInterface;
    
    private TextureRegion connectorTexture = ApplicationSettings.getInstance().getConnectorTexture();
    
    /**
     * Scaled once when the view is created, so later changes to the scale factor do not reach this
     * view.
     */
    private float connectorHeight = connectorTexture.getRegionHeight() * ApplicationSettings.getInstance().getScaleFactor();
    
    /**
     * Set true at the end of initialize and false once the last item is touched; act runs actions
     * only while it is true.
     */
    boolean ready;
    
    ArrayList<ChordItemView> items = new ArrayList<ChordItemView>();

	/**
	 * Copied from settings in initialize and cleared by any touch, so a chord touched before
	 * reaching stopPosition never pauses the game.
	 */
	private boolean stopNotes;

    /**
     * Set once this chord has paused the game; the touch that empties the chord then resumes it.
     */
    private boolean stopped;
	
	private float stopPosition;
	
	private boolean previewMode;
	
	private float previewPosition;

	/**
	 * Number of items created by initialize; it is the exponent of the score multiplier.
	 */
	private int noteCount;
	
	/**
	 * Notes beyond the difficulty cap. They get no item and are played with -1 coordinates when
	 * the chord completes.
	 */
	private ArrayList<NoteOn> extraNotes = new ArrayList<NoteOn>();

	private Runnable onMoveComplete = new ChordViewRemoveTask(this);
    
    private MoveToAction moveAction = new MoveToAction();
    
    private RunnableAction runnableAction = new RunnableAction();
    
    SequenceAction sequenceAction = new SequenceAction();
    
    /**
     * Notify that one of the chord item have been pressed.
     * If last item of the chord is pressed, will notify game that this chord is checked
     */
    public void onChordItemTouched(ChordItemView view, final float xx, final float yy) {
        // The item leaves the group and the list before it goes back to the pool, so neither draw
        // nor the size checks below still see it.
        view.remove();
        items.remove(view);
        
        gameInterface.onNotePlayed(view.getNoteToPlay(), xx, yy);
        gameInterface.getObjectPool().releaseChordItemView(view);

        stopNotes = false;
        
        // Resumes only once every item is gone; a chord with notes left stays paused.
        if(stopped && items.size() == 0){
            gameInterface.onResumeNotes();
        }
        
        int size = items.size();
        if(size == 0) {
            ready = false;
            int extras = extraNotes.size();
            for(int i = 0; i < extras; i++){
                gameInterface.onNotePlayed(extraNotes.get(i), -1, -1);
            }
           
            // Vertical distance between the middle of the note texture and the hit line.
            float diff = Math.abs((getY() + view.getTextureMiddleOffset()) - ApplicationSettings.getInstance().getLinePosition());
            float hit = ApplicationSettings.getInstance().getTimingHitThreshold();
            // With three items the multiplier is 4. A distance under half the hit threshold then
            // scores 16, under the full threshold 8, and otherwise 4 with a false flag.
            int multiplier = (int)Math.pow(2, (noteCount - 1));
            if(diff < hit/2){
                gameInterface.onNoteHit(4 * multiplier, true);
            }else if(diff < hit){
            	gameInterface.onNoteHit(2 * multiplier, true);
            }else{
                gameInterface.onNoteHit(multiplier, false);
            }
            // Detaches, removes the move so onMoveComplete does not run for it, and returns itself
            // to the pool.
            remove();
            removeAction(sequenceAction);
            gameInterface.getObjectPool().releaseChordView(this);
        } else if(size == 1) {
            //switch to last item texture
            items.get(0).setTexture(ApplicationSettings.getInstance().getLastNoteTexture());
        } else {
            //switch to first and last items textures
            items.get(0).setTexture(ApplicationSettings.getInstance().getLeftNoteTexture());
            // With two or more items left, the first and last remaining items take the end
            // textures. For example, after the left note of a three-note chord is touched, the old
            // middle note becomes the left end.
            items.get(items.size() - 1).setTexture(ApplicationSettings.getInstance().getRightNoteTexture());
        }
    }
    
    public void initialize(ArrayList<NoteOn> midiNotes, final ObjectPool pool){
        
        setX(0);
        // Starts one note height above the top of the world, out of view.
        setY(PianoPlayerScreen.WORLD_HEIGHT + ApplicationSettings.getInstance().getNoteHeight());
		stopNotes = ApplicationSettings.getInstance().needToStopNotes();

		if (stopNotes) {
			stopPosition = ApplicationSettings.getInstance().getStopPosition();
		}

		previewMode = ApplicationSettings.getInstance().isPreviewMode();

		if (previewMode) {
			previewPosition = ApplicationSettings.getInstance().getLinePosition();
		}

		DifficultyLevel level = ApplicationSettings.getInstance().getDifficultyLevel();
		// total is the number of items to create; notes at later indexes go to extraNotes.
		final int total = getChordLength(midiNotes.size(), level);
		int min = ApplicationSettings.getInstance().getMinWidthBetweenNotes();
		int index = 0;
		int previousMidi = -1;
		int nextPosition = -1;
		TextureRegion txt;
		
		int expectedLength = midiNotes.size();

		for(int i = 0; i < expectedLength; i++) {
			NoteOn midi = midiNotes.get(i);

			if (index >= total) {
				extraNotes.add(midi);
				continue;
			}
			
		     if(index == 0) {
                txt = ApplicationSettings.getInstance().getLeftNoteTexture();
            } else if (index == total - 1){  
                txt = ApplicationSettings.getInstance().getRightNoteTexture();
            } else {
                txt = ApplicationSettings.getInstance().getMiddleNoteTexture();
            }
			
			final ChordItemView item = pool.getChordItem();
			
			// Example: note 60, a width of 1080 and a note width of 60 give 40 * 1020 / 88 = 463.
			nextPosition = (int) ((midi.getNoteValue() - ApplicationSettings.LOWEST_PIANO_NOTE) * ((Gdx.graphics
							.getWidth() - ApplicationSettings
					.getInstance().getNoteWidth()) / ApplicationSettings.PIANO_NOTES_NUMBER));

			// Keeps items at least min apart and in list order from left to right. With min 40, a
			// previous item at 463 and a new one at 480, the new item moves to 503. A note placed
			// left of the previous one is also moved to previous + min.
			if (previousMidi != -1 && nextPosition - previousMidi < min) {
				nextPosition = previousMidi + min;
			}

			previousMidi = nextPosition;

			items.add(item);
			addActor(item);

			item.init(txt, nextPosition, midi);
			
			index++;
		}
    	
    	noteCount = index;

    	// The group spans the screen width and two note heights.
    	setBounds(getX(), getY(), Gdx.graphics.getWidth(), ApplicationSettings.getInstance().getNoteHeight() * 2.0f);
    	
    	ChordItemView item = null;
    	float right = PianoPlayerScreen.WORLD_WIDTH;
    	float left = 0;
    	float leftOverflow = 0;
    	boolean offLeft = false, offRight = false;
    	int loops = items.size();
    	float width;
    	
    	// Checks each item against the world edges. A left overflow sets the shift to half that
    	// item's width. A right overflow keeps the largest amount by which an item's right edge
    	// passes the world width.
    	for (int i = 0; i < loops; i++) {
			item = items.get(i);
			width = item.getWidth();
			
			if (item.getX() - (width / 2) < left) {
				offLeft = true;
				leftOverflow = width / 2;
			} else if (item.getX() + width > right) {
				offRight = true;
				if (item.getX() + width - right > leftOverflow) {
					leftOverflow = (item.getX() + width) - right;
				}
			}
		}
    	
    	// Left overflow wins over right, so if both occur all items shift right. For example, an
    	// item 90 wide at x 20 gives 20 - 45 < 0, so every item moves right by 45. If instead one
    	// item ends 10 past the right edge, all items move left by 10.
    	if (offLeft) {
			for (int i = 0; i < loops; i++) {
				items.get(i).setX(items.get(i).getX() + leftOverflow);
			}
		} else if (offRight) {
			for (int i = 0; i < loops; i++) {
				items.get(i).setX(items.get(i).getX() - leftOverflow);
			}
		}
    	
        // Set last, so act does not start the move before the layout is done.
        ready = true;
    }
    
    /**
     * Returns the smaller of the level's cap (2, 3 or 4) and the number of notes supplied; five
     * notes at INTERMEDIATE give 3. A level outside these three gives 0 for any non-negative
     * count.
     */
    public int getChordLength(int sended, DifficultyLevel level) {
        int toReturn = 0;
        switch (level) {
        case BEGINNER:
            toReturn = 2;
            break;
        case INTERMEDIATE:
            toReturn = 3;
            break;
        case ADVANCED:
            toReturn = 4;
            break;
        default:
            break;
        }
        
        if(sended >= toReturn) {
            return toReturn;
        } else {
            return sended;
        }
    }
    
    /**
     * True only when added is above the level's cap, for example 3 at BEGINNER. A count equal to
     * the cap gives false, and an unlisted level always gives false.
     */
    public boolean allNotesAdded(int added, DifficultyLevel level) {
        boolean toReturn = true;
        switch (level) {
        case BEGINNER:
            if(added <= 2) {
                toReturn = false;
            }
            break;
            
        case INTERMEDIATE:
            if(added <= 3) {
                toReturn = false;
            }
            break;
            
        case ADVANCED:
            if(added <= 4) {
                toReturn = false;
            }
            break;
            
        default:
            toReturn = false;
            break;
        } 
        
        return toReturn;
    }
    
    
    /**
     * Moves linearly from the current position down to one note height below y 0 over duration
     * seconds, keeping the current x, then runs onMoveComplete. The actions are appended to
     * sequenceAction, so reset must run before this is called again on a reused view.
     */
    public void addMoveAction(float velocity, float duration) {
        moveAction.setPosition(getX(), -ApplicationSettings.getInstance().getNoteHeight());
        moveAction.setDuration(duration); // time for the whole  move
        moveAction.setInterpolation(null);
        runnableAction.setRunnable(onMoveComplete);
        
        sequenceAction.addAction(moveAction);
        sequenceAction.addAction(runnableAction);
        addAction(sequenceAction);
        
    }
    
    
    
    public void onSetGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    /**
     * Clears the item list without returning the items to the pool. releaseNotes does that, so
     * call it first when items remain.
     */
    @Override
    public void reset() {
        setX(0);
        setY(0);
        removeAction(sequenceAction);
        moveAction.reset();
        runnableAction.reset();
        sequenceAction.reset();
        extraNotes.clear();
        items.clear();
        stopped = false;
    }   
    
    
    /**
     * Hands every item back to the pool but does not clear the list itself.
     */
    public void releaseNotes(ObjectPool pool) {
        int i = 0;
        int size = items.size();
        while(i < size) {
            pool.releaseChordItemView(items.get(i));
            i++;
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        
        // draw connector between first and last ChordItem if more than one item in chord
        int size = items.size();
        if(size > 1) {
            // The connector runs from the first item's start plus one note width to where the last
            // item's texture starts, centred vertically at half the note height.
            float startXConnector = items.get(0).getStartXPosition() + ApplicationSettings.getInstance().getNoteWidth();
            float endXConnector = items.get(size - 1).getStartXPosition();
            float widthXConnector = endXConnector - startXConnector;
            float startYConnector = getY() + ApplicationSettings.getInstance().getNoteHeight() / 2.0f - connectorHeight / 2;
            batch.draw(connectorTexture, startXConnector, startYConnector, widthXConnector, connectorHeight);
        
        }
			drawChildren(batch, parentAlpha);

        // Pauses at most once per chord because stopped stays set. Preview is checked only when
        // the pause branch is not taken. Once the chord reaches the line, every item is touched in
        // turn with -1 coordinates, which scores the chord and releases it.
        if(stopNotes && !stopped && getY() <= stopPosition){
        		stopped = true;
    			gameInterface.onPauseNotes();
    	        
    	}else if(previewMode && getY() <= previewPosition){
			// Each call removes items.get(0), so the loop ends when the list is empty.
			while (!items.isEmpty()) {
				onChordItemTouched(items.get(0), -1, -1);
			}
		}
    }
    
    @Override
    public void act(float delta) {
        if(ready){
            super.act(delta);
        }
    }
}
