/*
 * The tutorial version of the game view. It reloads the shine images on each surface creation and
 * reports only the first creation. It advances tweens and tutorial notes from a frame-rate
 * estimate and turns touches into hits, shadows and stars. The show methods place one note, or a
 * two- or three-note chord, near the horizontal center. A successful tap frees the hit note and
 * reports onStepCompleted.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.callavex.piano.MathHelper;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewInterface;
import com.gsdfsfa.dfgdgdf.R;

public class TutorialGameView extends GameView{
	public static final int NUMBER_OF_SHINING_BITMAPS = 13;
	private TutorialCallback tutorialCallback;
	private Bitmap[] shiningBitmaps;
	/**
	 * The chord line position in pixels, computed from the first surface size and then kept.
	 */
	private float chordY;
	/**
	 * Starts at -1, so the first update forces a pause pass at once.
	 */
	private float pauseTimer = -1;
	/**
	 * Limits onSurfaceCreated to a single call even when the surface is recreated.
	 */
	private boolean surfaceCallbackSent = false;
	
	public TutorialGameView(Context context) {
		super(context);
	}
	
	public TutorialGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TutorialGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setTutorialCallback(TutorialCallback tutorialCallback) {
		this.tutorialCallback = tutorialCallback;
	}
	
	/**
	 * setTutorialCallback must run before the first surface is created, because the callback is
	 * used here without a null check.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		tweenManager.resume();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// The array has one more slot than NUMBER_OF_SHINING_BITMAPS, so indices 0 through 13 hold
		// shine_1 through shine_14.
		shiningBitmaps = new Bitmap[NUMBER_OF_SHINING_BITMAPS + 1];
		shiningBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_1, options);
		shiningBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_2, options);
		shiningBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_3, options);
		shiningBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_4, options);
		shiningBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_5, options);
		shiningBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_6, options);
		shiningBitmaps[6] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_7, options);
		shiningBitmaps[7] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_8, options);
		shiningBitmaps[8] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_9, options);
		shiningBitmaps[9] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_10, options);
		shiningBitmaps[10] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_11, options);
		shiningBitmaps[11] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_12, options);
		shiningBitmaps[12] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_13, options);
		shiningBitmaps[13] = BitmapFactory.decodeResource(getResources(), R.drawable.shine_14, options);
		if(!surfaceCallbackSent){
			tutorialCallback.onSurfaceCreated();
			surfaceCallbackSent = true;
		} 
	}
	
	public void doDraw(Canvas canvas) {
		if(canvas != null){
			// Layers are painted back to front: clear, lines, pooled objects, then shines.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			if(linesAnimation != null) linesAnimation.doDraw(canvas, fpsDelta);
			objectPool.onDrawObjects(canvas, singleNote);
			objectPool.onDrawShinings(canvas, shiningBitmaps);
	
		}
		 // Frames are counted even without a canvas. Once more than a second has passed,
		 // framesCountAvg takes that window's count.
		 now = System.currentTimeMillis();
  		 framesCount ++;
  		 if( now - framesTimer > 1000 ){
  			framesTimer = now;
  			framesCountAvg = framesCount;
  			framesCount = 0;
  		 }
	}
	
	public void surfaceChanged(SurfaceHolder holder,
			int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
		
		if (chordY == 0) {
			// For example, linePosition 0.8 on a 1000-pixel height with a 100-pixel middle chord
			// gives 750, half a chord height above the line.
			chordY = linePosition * height - middleChordView.getHeight() / 2;
		}			
		objectPool.setVelocity((int) chordY);
		
		
	}


	@Override
	public void onUpdateNotes(float delta) {
		// Until the first one-second window closes, framesCountAvg is 0 and fpsDelta keeps its old
		// value. At 50 frames fpsDelta becomes 20, and tweens advance by 0.02.
		if (framesCountAvg != 0){
  			 fpsDelta = 1000 / framesCountAvg;
		  }
		if (tweenManager != null) {
			tweenManager.update((float)fpsDelta/1000.0f);
		}
		
	  if (objectPool != null) {
		  boolean shouldPause = false;
		  // With fpsDelta 20 the timer goes 0, 20, 40, 60, so shouldPause is true on the first
		  // call and then every fourth call.
		  if(pauseTimer == -1 || pauseTimer > 50){
			  shouldPause = true;
			  pauseTimer = 0;
		  } else {
			  pauseTimer += fpsDelta;
		  }
		  objectPool.updateTutorialNotes(fpsDelta, shouldPause);
	  }
	  
	  
	 }
	
	@Override
public boolean onTouchEvent(MotionEvent event) {		
		
			// ACTION_DOWN falls through to ACTION_POINTER_DOWN, so the first finger and any later
			// finger are handled alike. All other actions are ignored, and returning true keeps
			// the gesture's later events coming here.
			final int index = event.getActionIndex(); 
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			
			case MotionEvent.ACTION_POINTER_DOWN:
				float[] xs = new float[event.getPointerCount()];
				float[] ys = new float[event.getPointerCount()];
				
				for (int i = 0; i < event.getPointerCount(); i++) {
					xs[i] = event.getX(i);
					ys[i] = event.getY(i);
				}
				if(objectPool.wasHit(xs, ys)){
					// The hit object is looked up at the pointer that just went down; freeing it
					// and reporting the step happen under one hold of the holder lock.
					NoteViewInterface hitObject = objectPool.hitObject(gameViewEventsInterface, event.getX(index), event.getY(index)); 
					synchronized (holder) {
						objectPool.freeNoteView(hitObject);
						tutorialCallback.onStepCompleted();
					}
					// Each pointer gets a shadow and a star from the pool; either may be null when
					// the pool runs out, and that effect is then skipped.
					NoteShadowView[] noteShadows = new NoteShadowView[event.getPointerCount()];
					StarsAnimation[] starAnimation = new StarsAnimation[event.getPointerCount()];
					for (int i = 0; i < event.getPointerCount(); i++) {				
						noteShadows[i] = objectPool.getSingleNoteShadow();
						if(noteShadows[i] != null) noteShadows[i].initializeShadow(this, event.getX(i), event.getY(i));
						starAnimation[i] = objectPool.getStarAnimation();
						if(starAnimation[i] != null) starAnimation[i].initializeAnimation(event.getX(i), event.getY(i));
					
					synchronized (holder) {
						if(noteShadows[i] != null) noteShadows[i].makeAnimation(getTweenManager(), onNoteShadowFinished, screenDensity);
						if(starAnimation[i] != null) starAnimation[i].makeAnimation(getTweenManager(), onStarsAnimationFinished);
					}
				}
			} else {
					// A miss still shows a star for each pointer, but no shadows and no step
					// report.
					StarsAnimation[] starAnimation = new StarsAnimation[event.getPointerCount()];
					for (int i = 0; i < event.getPointerCount(); i++) {				
						starAnimation[i] = objectPool.getStarAnimation();
						if(starAnimation[i] == null) continue;
						starAnimation[i].initializeAnimation(event.getX(i), event.getY(i));
						synchronized (holder) {
							starAnimation[i].makeAnimation(getTweenManager(), onStarsAnimationFinished);
						}
					}
					
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;				
			}
		return true;
	}
	
	
	public void showTapOneNoteAnimation(){
		NoteView newNote = objectPool.getNoteView();
		newNote.initializeNote(getGameViewWidth()/2, 0, null);
	}
	
	public void showTapTwoNotesAnimation(){
		NoteView[] notes = new NoteView[2];
		NoteView newNote = objectPool.getNoteForChord();

		// The notes start one chord height above the top edge, at width/7.5 either side of center;
		// a width of 1080 gives x 396 and 684.
		newNote.initializeNote(getGameViewWidth()/2 - getGameViewWidth() / 7.5f, -leftChordView.getHeight(), null);
		notes[0] = newNote;
		newNote = objectPool.getNoteForChord();
		notes[1] = newNote;
		newNote.initializeNote(getGameViewWidth()/2 + getGameViewWidth() / 7.5f, -leftChordView.getHeight(), null);
		ChordView newChord = objectPool.getChordView();
		newChord.initializeChord(notes, this);
	}
	
	public void showTapThreeNotesAnimation(){
		NoteView[] notes = new NoteView[3];
		NoteView newNote = objectPool.getNoteForChord();
		// The outer notes sit width/7.5 either side of center. For example, width
		// 750 gives x = 275, 375 and 475.
		newNote.initializeNote(getGameViewWidth()/2 - getGameViewWidth() / 7.5f, -leftChordView.getHeight(), null);
		notes[0] = newNote;
		newNote = objectPool.getNoteForChord();
		notes[1] = newNote;
		newNote.initializeNote(getGameViewWidth()/2, -leftChordView.getHeight(), null);
		newNote = objectPool.getNoteForChord();
		notes[2] = newNote;
		newNote.initializeNote(getGameViewWidth()/2 + getGameViewWidth() / 7.5f, -leftChordView.getHeight(), null);
		ChordView newChord = objectPool.getChordView();
		newChord.initializeChord(notes, this);
	}	
		
	public void makeNoteShadowsRain(){
		// Makes eleven shadows, each at a random x within its own twelfth of the width; a width of
		// 1200 puts the third one between 200 and 300.
		for(int i = 1 ; i < 12 ; i++){
			int randomX = MathHelper.randInt((int)((getGameViewWidth()/12f)*(i-1)), (int)((getGameViewWidth()/12f)*i));
			NoteShadowView noteShadow = objectPool.getSingleNoteShadow();
			noteShadow.initializeShadow(this, randomX, 0);
			noteShadow.makeFallingRainAnimation(getTweenManager(), onNoteShadowFinished);
		}
	}

	public interface TutorialCallback {
		public void onSkipClicked();
		public void onStepCompleted();
		public void onSurfaceCreated();
	}
}
