package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.callavex.piano.ui.widgets.playerwidgetsaccessors.GameViewInterface;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewInterface;
import com.callavex.piano.utils.GameViewEventsInterface;
import com.leff.midi.event.NoteOn;

/**
 * A chord is a group of pooled NoteViews that move together. Notes beyond the difficulty limit go
 * to overflowNotes. Those are never drawn or hit-tested, but they are triggered when the last
 * visible note is hit and released with the chord.
 */
public class ChordView implements NoteViewInterface
{
	
	/*
	 * A chord view contains a member array of note views that forms the chord
	 */
	private NoteView[] chordNotes;
	private NoteView[] overflowNotes;
	private GameViewInterface gameView;
	private boolean free;
	private float y;
	private int index;
	private int chordNoteCount;
	private int overflowCount;
	private int initialNoteNumbers;
	private int awardedCoins;
	public ChordView(int index)
	{
		// initialize the member array with the max number of notes that a chord can have
		chordNotes = new NoteView[4];
		// A chord can carry at most 10 notes beyond its difficulty limit. addNote writes past this
		// array otherwise.
		overflowNotes = new NoteView[10];
		this.index = index;
		free = true;
		initialNoteNumbers = 0;
		chordNoteCount = 0;
		overflowCount = 0;
	}

	public int getIndex()
	{
		return index;
	}
	@Override
	public void resetNoteView()
	{
		// just release notes, use object pool to set it free again, then set it to null
		for(int i = 0; i < chordNotes.length ;++i)
		{
			gameView.getObjectPool().freeChordItem(chordNotes[i]);
			chordNotes[i] = null;
		}
		
		// same for the overflow notes which are similar but not part of the same sub chord structure
		for(int i=0; i<overflowNotes.length; ++i)
		{
			gameView.getObjectPool().freeChordItem(overflowNotes[i]);
			overflowNotes[i] = null;
		}
		
		awardedCoins = 0;
		initialNoteNumbers = 0;
		chordNoteCount = 0;
		overflowCount = 0;
		// Parked one chord-height above the top edge so a reused chord starts off screen.
		y = -GameView.leftChordView.getHeight();
		free = true;
		
		
	}

	public void initializeChord(GameViewInterface game, NoteOn[] notes)
	{
		y = -GameView.leftChordView.getHeight();
		gameView = game;
		// Only chordNoteCount is reset here; overflowCount relies on the constructor or
		// resetNoteView having run first.
		chordNoteCount = 0;
		int viewWidth = GameView.leftChordView.getWidth();
		int viewHeight = GameView.leftChordView.getHeight();
		float lastNoteCoordinate=-1;

		// Initialize all the notes of the chord.
		for (int i = 0; i < notes.length && notes[i] != null; ++i)
		{

			// Notes are read up to the first null, so the array may be padded with nulls.
			float x = game.getCoordinateByNoteValue(notes[i].getNoteValue());

			// Minimum distance between notes.
			if (lastNoteCoordinate != -1 && x - lastNoteCoordinate < game.getMinLengthBetweenNotesInChord())
			{
				// A note placed left of the previous one, or closer to it than the minimum gap, is
				// moved to previous x plus the gap. E.g. with previous x 100, a gap of 40 and x
				// 120, the note moves to 140.
				x = lastNoteCoordinate + game.getMinLengthBetweenNotesInChord();
			}

			// get a free note view from the object pool
			final NoteView newNote = (NoteView) game.getObjectPool().getNoteForChord();

			// When the pool is empty the note is skipped. It does not count toward the chord and
			// does not move lastNoteCoordinate.
			if(newNote!=null)
			{
				newNote.initializeNote(x, -viewHeight, notes[i]);
				// add the notes to chords considering chord overflow limit
				addNote(newNote);
				lastNoteCoordinate = x;
			}
		}

		this.initialNoteNumbers = chordNoteCount;
		// Coins double with each visible note: 1 note gives 1, 2 give 2 and 3 give 4. Overflow
		// notes are not counted. With no notes, pow gives 0.5, which casts to 0.
		awardedCoins = (int) Math.pow(2, initialNoteNumbers - 1);

		// on tablets the notes are kept between the game limits, otherwise within the game view
		int maxLimit = game.getGameViewWidth();
		final int minLimit;
		if (game.isTablet())
		{
			minLimit = game.getMinLimit();
			maxLimit = game.getMaxLimit();
		}
		else
		{
			minLimit = 0;
		}
		float delta = 0f;
		boolean isLOverFlown = false, isROverFlown = false;
		// The left check uses half a note width and the right check a full width. When both sides
		// overflow, only the right shift is skipped. E.g. maxLimit 1000, width 80 and x 950 shift
		// every note left by 30.
		for (int index = 0; index < chordNotes.length && chordNotes[index] != null; ++index)
		{
			if (chordNotes[index].getX() - viewWidth / 2f < minLimit)
			{
				// this note is overflowing the limit...
				isLOverFlown = true;
				// The left shift is always half the note width, not the measured overhang.
				delta = viewWidth / 2f;
			}
			else if (chordNotes[index].getX() + viewWidth > maxLimit)
			{
				// this note is overflowing the limit...
				isROverFlown = true;
				if (chordNotes[index].getX() + viewWidth - maxLimit > delta)
				{
					delta = chordNotes[index].getX() + viewWidth - maxLimit;
				}
			}
		}
		if(isLOverFlown)
		{
			// shift right.
			for (int i = 0; i < chordNoteCount; ++i)
			{
				chordNotes[i].setX(chordNotes[i].getX() + delta);
			}
		}
		else if(isROverFlown)
		{
			// shift left.
			for (int i = 0; i < chordNoteCount; ++i)
			{
				chordNotes[i].setX(chordNotes[i].getX() - delta);
			}
		}
	}
	
 	/*
	 * set the attributes of the chord
	 * parameter Note views[] which will contain notes of the chord 
	 */
	public void initializeChord(NoteView[] views, GameViewInterface game)
	{
		gameView = game;
		// assign the note to a chord structure 
		for(int i =0 ;i<views.length;i++)
		{
			// views may hold at most 4 entries, the size of chordNotes.
			chordNotes[i] = views[i]; 
		}
		// chord is initially set to the top off the screen
		y = -GameView.leftChordView.getHeight();
		// add notes, the ones above the difficulty level's chord limit go to the overflow notes
		for(NoteView note : views)
		{
			addNote(note);
		}
	}

	public void addNote(NoteView n)
	{
		// The difficulty caps visible notes at 2, 3 or 4. For a level not listed here, the note is
		// dropped.
		switch (gameView.getDifficultyLevel())
		{
		case BEGINNER:
			if(chordNoteCount<2)
			{
				chordNotes[chordNoteCount++] = n;
			}
			else
			{
				overflowNotes[overflowCount++]  = n;
			}
			break;
		case INTERMEDIATE:
			if(chordNoteCount<3)
			{
				chordNotes[chordNoteCount++] = n;
			}
			else
			{
				overflowNotes[overflowCount++]  = n;
			}
			break;
		case ADVANCED:
			if(chordNoteCount<4)
			{
				chordNotes[chordNoteCount++] = n;
			}
			else
			{
				overflowNotes[overflowCount++]  = n;
			}
			break;
		}
	}
	/*
	 * this job of this method is to determine if every touch point hits one of the notes contained in the chord.
	 * receives an array of points x , y
	 */
	@Override
	public boolean wasHit(float[] x, float[] y)
	{
		// initialize the return variable
		boolean hit = false;
		/*
		 * a chord hit can't happen if there are fewer touch points than chord notes
		 * no need to calculate anything 
		 */
		if(x.length >= chordNoteCount)
		{
			// initialize the return variable
			hit = false;
			// loop through the points/locations that we have 

			for(int i =0 ; i< x.length;i++)
			{
				/*
				 * the point is a hit if it hits any note of the chord,
				 * the chord is hit only when every point is a hit
				 */ 
				boolean isHit = false;
				for(int j = 0 ; j < chordNotes.length ; j++)
				{
					if(chordNotes[j]!=null)
					{
						isHit = chordNotes[j].wasHit(x[i], y[i]);
						if(isHit)
							break;
					}
				}
				// Stops at the first point that misses every note. With no points and no notes,
				// the result stays false.
				hit = isHit;
				if(!hit)
					break;
			}
		}
		return hit;
	}

	
	@Override
	/*
	 * the chord is dead when all its notes were hit
	 */
	public boolean isDead()
	{
		// chordNoteCount drops as notes are hit. A chord that got no notes from the pool is dead
		// at once.
		return (chordNoteCount == 0);
	}
	/*
	 * draw method that will be used to draw a chord
	 * it will draw all the notes contained in the composite chord
	 * each different type of note will be drawn according to it's position
	 * middle notes won't be rounded
	 */
	@Override
	public void draw(Canvas canvas, Bitmap bitmap)
	{
		if (!free)
		{
			// preserve the last y
			float lastY = 0f;
			int index = 0;
			NoteView lastNoteView=null;

			// Roles follow position among the remaining notes. A 3-note chord whose middle was hit
			// draws as left plus right.
			for (NoteView noteview : chordNotes) {
				if (noteview != null) {
					// if there is only one note draw a one rounded note with a small connector
					if (chordNoteCount == 1) {
						noteview.draw(canvas, GameView.lastChordView);
					} else {
						if (index == 0 && chordNoteCount> 1) {
							// first note to draw
							// keep a track of the y to be used by the following notes
							lastY = noteview.getY();
							noteview.draw(canvas, GameView.leftChordView);
						} else if (index == chordNoteCount - 1) {
							// last note to draw, with the same y as the first one
							noteview.setY(lastY);
							noteview.draw(canvas, GameView.rightChordView);
						} else {
							// notes in the middle have junctions on both sides
							noteview.setY(lastY);
							noteview.draw(canvas, GameView.middleChordView);
						}
						++index;
					}
					// draw the connector line from the previous note to this one
					if (lastNoteView != null)
					{
						float lastX = lastNoteView.getX();
						float lastX1 = noteview.getX();
						// The connector runs from 3px inside the previous note's right edge to 3px
						// inside this note's left edge, at half the note height.
						float minX = lastX + GameView.middleChordView.getWidth() - 3;
						float minY = lastNoteView.getY();
						float maxX = lastX1 + 3;
						float maxY = noteview.getY();
						canvas.drawLine(minX, minY + (GameView.middleChordView.getHeight() / 2), maxX, maxY + (GameView.middleChordView.getHeight() / 2), GameView.connectorPaint);
					}
					lastNoteView = noteview;
				}
			}
		}
	}

	@Override
	public float getY()
	{
		return y;
	}

	@Override
	public void setY(float y)
	{
		this.y = y;
		for(int i=0;i<chordNotes.length;++i)
		{
			if(chordNotes[i]!=null)
			{
				chordNotes[i].setY(y);
			}
		}
	}
	@Override
	public boolean hitNote(GameViewEventsInterface game, float x, float y)
	{
		boolean hit = false;

		for (int i = 0; i < chordNotes.length; ++i)
		{
			// the note will be set to null after it is hit, the interaction shall stop here.
			if ((chordNotes[i] != null) && chordNotes[i].hitNote(game, x, y))
			{
				// A hit note goes back to the pool at once, and at most one note is consumed per
				// call.
				gameView.getObjectPool().freeChordItem(chordNotes[i]);
				chordNotes[i] = null;
				// keep a count of the active chord notes
				chordNoteCount--;
				hit = true;
				if(chordNoteCount==0) {
					// The chord is hitted !!! check for remaining overflown.
					for (int j = 0; j < overflowNotes.length; ++j)
					{
						if (overflowNotes[j] != null)
						{
							overflowNotes[j].hitNote(game);
						}
					}
				}
				break;
			}
		}

		return hit;
	}
	
	@Override
	public float getX()
	{
		// Returns the x of the first remaining note, or 0 when none remain.
		float x = 0;
		for(int i=0;i<chordNotes.length;++i)
		{
			if(chordNotes[i]!=null)
			{
				x= chordNotes[i].getX();
				break;
			}
		}
		return x;
	}

	@Override
	public void setShouldShine()
	{
		// Only the leading run of filled slots is marked; the loop stops at the first empty slot.
		for(int i=0;i<chordNotes.length;++i)
		{
			if(chordNotes[i]==null)
			{
				break;
			}
			else
			{
				chordNotes[i].setShouldShine();
			}
		}
	}
	
	@Override
	public boolean getShouldShine()
	{
		boolean shine = false;
		// Reads slot 0 only, so this is false once the first note has been hit.
		if (chordNoteCount > 0)
		{
			if(chordNotes[0]!=null)
			{
				shine = chordNotes[0].getShouldShine();
			}
		}
		return shine;
	}
	
	@Override
	public float getShinePosition()
	{
		float f = 0f;
		if(chordNoteCount>0)
		{
			if(chordNotes[0]!=null)
			{
				f = chordNotes[0].getShinePosition();
			}
		}
		return f;
	}
	
	@Override
	public void setShinePosition(float f)
	{
		for(int i=0;i<chordNotes.length;++i)
		{
			if(chordNotes[i]!=null)
				chordNotes[i].setShinePosition(f);
		}
	}
	
	@Override
	public void setShineBitmap(Bitmap bitmapShine)
	{
		for(int i=0;i<chordNotes.length;i++)
		{
			if(chordNotes[i]!=null)
			{
				chordNotes[i].setShineBitmap(bitmapShine);
			}
		}
	}

	@Override
	public boolean isFree()
	{
		return free;
	}

	@Override
	public void setIsFree(boolean free)
	{
		this.free = free;
	}

	@Override
	public void increaseY(float f)
	{
		y += f;
		// we will increase the Y of all the contained notes
		for (int i = 0; i < chordNotes.length; ++i)
		{
			if (chordNotes[i] != null)
			{
				chordNotes[i].increaseY(f);
			}
		}
	}
	
	@Override
	public void releaseAndPlay(GameViewEventsInterface gameViewEventsInterface) {
		for (int i = 0; i < chordNotes.length; ++i) {
			if (chordNotes[i] != null) {
				chordNotes[i].releaseAndPlay(gameViewEventsInterface);
			}
		}

		for (int i = 0; i < overflowNotes.length; ++i) {
			if (overflowNotes[i] != null) {
				overflowNotes[i].releaseAndPlay(gameViewEventsInterface);
			}
		}
		// Every visible and overflow note plays before the pool reclaims them all and the chord is
		// reset.
		resetNoteView();
	}
	
	public boolean wasChordHitted()
	{
		// True once at least one note has been hit since initializeChord recorded the count.
		return initialNoteNumbers != chordNoteCount;
	}
	
	@Override
	public int getInitialNoteNumbers()
	{
		return initialNoteNumbers;
	}
	
	@Override
	public int getAmountOfAwardedCoins()
	{
		return awardedCoins;
	}
	
}
