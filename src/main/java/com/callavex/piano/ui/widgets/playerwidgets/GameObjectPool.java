/*
 * Preallocates fixed-size arrays of note, chord, chord-note, shadow, star and false-click objects
 * so they can be reused during play instead of created. Each getter scans its array in index
 * order, marks the first free object as taken and returns it, or returns null when every slot is
 * in use. The free methods only call the object's own reset and do not set the free flag here,
 * whereas resetObjectPool both resets and marks free. setVelocity should run before
 * updateTutorialNotes, because it sets the speed ratio and hit line that the movement uses.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.callavex.piano.ui.widgets.playerwidgetsaccessors.GameViewInterface;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewInterface;
import com.callavex.piano.utils.GameViewEventsInterface;

public class GameObjectPool {
	
	public static enum OBJECT_TYPE
	{
		NOTE,
		CHORD,
		SHADOW,
		STAR;
	}

	/**
	 * These capacities fix how many objects of each kind can be live at once; when all are taken,
	 * the matching getter returns null.
	 */
	private final int noteCapacity       	= 20;
	private final int chordCapacity      	= 20;
	private final int chordNoteCapacity  	= 36;
	private final int starCapacity		 	= 25;
	private final int shadowCapacity	 	= 25;
	private final int falseClickCapacity 	= 10;
	
	/**
	 * Velocity is divided by this to get speedRatio, so 800 gives a ratio of 1.0 and 400 gives
	 * 0.5.
	 */
	private final float baseVelocity 	 	= 800.0F;
	
	private NoteView[] 					   	noteViews       	= new NoteView[noteCapacity];
	private ChordView[] 				 	chordViews      	= new ChordView[chordCapacity];
	private NoteShadowView[] 				shadowViews     	= new NoteShadowView[shadowCapacity];
	private StarsAnimation[] 			 	starAnimations  	= new StarsAnimation[starCapacity];
	private NoteView[] 				 	   	chordNoteViews   	= new NoteView[chordNoteCapacity];
	private FalseClickAnimationView[]  		falseClickViews  	= new FalseClickAnimationView[falseClickCapacity];

	private GameViewInterface 				gameView;
	
	private float speedRatio;
	private float hitLineY;


	public GameObjectPool(GameViewInterface gv, boolean isProUser, boolean isRtl) 
	{
		gameView = gv;
		initPools();
	}

	private void initPools() 
	{
		for(int i = 0; i < noteCapacity; ++i)
		{
			noteViews[i] = new NoteView(i);
		}

		for(int i = 0; i < chordCapacity; ++i)
		{
			chordViews[i] = new ChordView(i);
		}

		for(int i = 0; i < shadowCapacity; ++i)
		{
			shadowViews[i] = new NoteShadowView(i, true);
		}
		
		for(int i = 0; i < chordNoteCapacity; ++i)
		{
			chordNoteViews[i] = new NoteView(i);
		}

		for(int i = 0; i < starCapacity; ++i)
		{
			// Each star animation receives whatever GameView.starView holds at the moment the pool
			// is built.
			starAnimations[i] = new StarsAnimation(i, GameView.starView);
		}

		for(int i = 0; i < falseClickCapacity; ++i)
		{
			falseClickViews[i] = new FalseClickAnimationView(i);
		}
	}
	
	/**
	 * Same scan as the other getters; callers must handle null when all ten views are busy.
	 */
	public FalseClickAnimationView getFalseClickView() {	
		for(int i = 0; i < falseClickCapacity; ++i)
		{
			if(falseClickViews[i].isFree())
			{
				FalseClickAnimationView r = falseClickViews[i];
				falseClickViews[i].setIsFree(false);
				return r;
			}
		}
		
		return null;
	}

	public ChordView getChordView() 
	{
		for(int i = 0; i < chordCapacity; ++i)
		{
			if(chordViews[i].isFree())
			{
				ChordView r = chordViews[i];
				chordViews[i].setIsFree(false);
				return r;
			}
		}
		return null;
	}

	public NoteView getNoteView() {
		for(NoteView nv : noteViews)
		{
			if(nv.isFree())
			{
				nv.setIsFree(false);
				return nv;
			}
		}
		return null;
	}
	
	public NoteShadowView getSingleNoteShadow() {
		for(NoteShadowView shadowView : shadowViews)
		{
			if(shadowView.isFree())
			{
				shadowView.setIsFree(false);
				return shadowView;
			}
		}
		return null;
	}

	public StarsAnimation getStarAnimation() 
	{
		for(StarsAnimation starAnim : starAnimations)
		{
			if(starAnim.isFree())
			{
				starAnim.setIsFree(false);
				return starAnim;
			}
		}
		return null;
	}

		public NoteView getNoteForChord() 
		{
			for(NoteView noteView : chordNoteViews)
			{
				if(noteView.isFree())
			{
				noteView.setIsFree(false);
				return noteView;
			}
		}
		return null;
	}

	/**
	 * A null argument is ignored; otherwise the note's own reset does the release work.
	 */
	public void freeChordItem(NoteView cv) 
	{
		if(cv != null)
		{
			cv.resetNoteView();
		}
	}

	public void freeNoteView(NoteViewInterface nvi) 
	{
		if(nvi != null)
		{
			nvi.resetNoteView();
		}
	}

	/**
	 * Unlike the free methods, there is no null check here, so nvi must be non-null.
	 */
	public void releaseAndPlayNoteView(NoteViewInterface nvi, GameViewEventsInterface gvei) 
	{
		nvi.releaseAndPlay(gvei);
	}
	
	public void freeShadow(NoteShadowView shadowView) 
	{
		if(shadowView != null)
		{
			shadowView.resetShadow();
		}
	}

	public void freeStar(StarsAnimation ANIMATION) 
	{
		if(ANIMATION != null)
		{
			ANIMATION.resetAnimation();
		}
	}
	
	public void freeFalseClick(FalseClickAnimationView animationView)
	{
		if(animationView != null)
		{
			animationView.resetAnimation();
		}
	}

	/**
	 * Shadows are drawn first, then stars, false clicks, notes and chords, so later groups paint
	 * over earlier ones. Every slot is drawn, free or not.
	 */
	public void onDrawObjects(Canvas c, Bitmap noteBitmap) 
	{
		for(NoteShadowView sv : shadowViews)
		{
			sv.draw(c); 
		}

		for(StarsAnimation sa : starAnimations)
		{
			sa.draw(c);
		}

		for(FalseClickAnimationView fc : falseClickViews)
		{
			fc.draw(c, GameView.falseClickPaint);
		}

		for(NoteView nv : noteViews)
		{
			nv.draw(c, noteBitmap);
		}

		for(ChordView cv : chordViews)
		{	
			cv.draw(c, noteBitmap);
		}
	}

	public void resetObjectPool() 
	{
		for(NoteView nv : noteViews)
		{
			if(!nv.isFree()) 
			{
				nv.resetNoteView();
				nv.setIsFree(true);
			}
		}
		for(ChordView cv : chordViews)
		{
			if(!cv.isFree()) 
			{
				cv.resetNoteView();
				cv.setIsFree(true);
			}
		}
		for(NoteView cnv : chordNoteViews)
		{
			if(!cnv.isFree()) 
			{
				cnv.resetNoteView();
				cnv.setIsFree(true);
			}
		}
		for(FalseClickAnimationView fc : falseClickViews)
		{
			if(!fc.isFree()) 
			{
				fc.resetAnimation();
				fc.setIsFree(true);
			}
		}
		for(StarsAnimation sa : starAnimations)
		{
			if(!sa.isFree()) 
			{
				sa.resetAnimation();
				sa.setIsFree(true);
			}
		}
		for(NoteShadowView sw : shadowViews)
		{
			if(!sw.isFree())
			{
				sw.resetShadow();
				sw.setIsFree(true);
			}
		}
	}

	
	/**
	 * The shine position is truncated to an index into shineBmps. updateTutorialNotes cycles
	 * positions through 0 to 13, so those need at least 14 bitmaps.
	 */
	public void onDrawShinings(Canvas c, Bitmap[] shineBmps)
	{
		for(int i = 0; i < chordNoteCapacity; ++i)
		{
			if(!chordNoteViews[i].isFree() && chordNoteViews[i].getShouldShine())
			{
				chordNoteViews[i].setShineBitmap(shineBmps[(int) chordNoteViews[i].getShinePosition()]);
			}
		}
		for(int i = 0; i < noteCapacity; ++i)
		{
			if(!noteViews[i].isFree() && noteViews[i].getShouldShine())
			{
				noteViews[i].setShineBitmap(shineBmps[(int) noteViews[i].getShinePosition()]);
			}	
		}
	}

	/**
	 * Only the first taken chord decides the result, or the first taken note when no chord is
	 * taken. Any later objects are never consulted.
	 */
	public boolean wasHit(float[] d, float[] m) 
	{
		for(int i = 0; i < chordCapacity; ++i)
		{
			if(!chordViews[i].isFree())
			{
				return chordViews[i].wasHit(d,m);
			}
		}
		for(int i = 0; i < noteCapacity; ++i)
		{
			if(!noteViews[i].isFree())
			{
				return noteViews[i].wasHit(d,m);
			}
		}
		return false;
	}

	/**
	 * Chords are tried before single notes, and the first hit found is scored at (x, y) and
	 * returned.
	 */
	public NoteViewInterface hitObject(GameViewEventsInterface gvei, float x, float y) 
	{
		for(ChordView cv : chordViews)
		{
			if(!cv.isFree() && cv.hitNote(gvei, x, y)) 
			{
				gameView.getScoreView().addSuccessfulHit(x, y);
				return cv;
			}
		}
		for(NoteView nv : noteViews)
		{
			if(!nv.isFree() && nv.hitNote(gvei, x, y))
			{
				gameView.getScoreView().addSuccessfulHit(x, y);
				return nv;
			}
		}
		return null;
	}
	
	/**
	 * Worked example: velocity 1600 gives ratio 2, so a delta of 16 moves each taken note 32
	 * units. A note at or past hitLineY is clamped to it and set to shine instead of moving.
	 */
	public void updateTutorialNotes(float delta, boolean loopNotes)
	{	
		float step = speedRatio * delta;
		for(int i = 0; i < chordCapacity; ++i)
		{
			if(!chordViews[i].isFree())
			{
				if(chordViews[i].getY() >= hitLineY)
				{
					chordViews[i].setY(hitLineY);
					chordViews[i].setShouldShine();
					if(loopNotes)
					{
						float sp = chordViews[i].getShinePosition();	
						// The shine position advances by one per call and wraps from 13 back to 0,
						// for example 5 becomes 6 and 13 becomes 0.
						sp = (sp == 13) ? 0 : sp + 1;
						chordViews[i].setShinePosition(sp);
					}
				}
				else
				{		
					chordViews[i].increaseY(step);
				}
			}
		}
		for(int i = 0; i < noteCapacity; ++i)
		{
			if(!noteViews[i].isFree())
			{
				if(noteViews[i].getY() >= hitLineY)
				{
					noteViews[i].setY(hitLineY);
					noteViews[i].setShouldShine();
					if(loopNotes)
					{
						float sp = noteViews[i].getShinePosition();
						sp = (sp == 13) ? 0 : sp + 1;
						noteViews[i].setShinePosition(sp);
					}
				}
				else
				{
					noteViews[i].increaseY(step);
				}
			}
		}
	}
	
	/**
	 * The hit line is set to the velocity value itself, so velocity 800 puts it at y 800 with a
	 * speed ratio of 1.
	 */
	public void setVelocity(int velocity)
	{
		speedRatio = velocity / baseVelocity;
		hitLineY = velocity;
	}
}
