/*
 * Plays a looping strip animation built from a fixed list of drawable frames, drawn at the left
 * edge at a fixed vertical position. loadBitmaps decodes every frame and stretches it to the
 * target width, and it must run before doDraw, because doDraw draws frames[currentFrame] with no
 * null check. clearView recycles and nulls the frames, so loadBitmaps has to run again before the
 * next draw. doDraw advances one frame each time the accumulated time passes 55 ms and wraps back
 * to the first frame after the last.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.callavex.piano.SimonApplication;
import com.gsdfsfa.dfgdgdf.R;

public class LinesAnimationView {
	/**
	 * Array order is play order, and the length sets both the size of frames and the point where
	 * doDraw wraps to frame 0.
	 */
	private static final int[] frameResourceIds = { R.drawable.line_animation_3,
			R.drawable.line_animation_5, R.drawable.line_animation_9,
			R.drawable.line_animation_11, R.drawable.line_animation_13,
			R.drawable.line_animation_17, R.drawable.line_animation_19,
			R.drawable.line_animation_21, R.drawable.line_animation_25,
			R.drawable.line_animation_27, R.drawable.line_animation_29,
			R.drawable.line_animation_33, R.drawable.line_animation_35,
			R.drawable.line_animation_37, R.drawable.line_animation_41,
			R.drawable.line_animation_43, R.drawable.line_animation_45,
			R.drawable.line_animation_49, R.drawable.line_animation_51,
			R.drawable.line_animation_53, R.drawable.line_animation_57,
			R.drawable.line_animation_59, R.drawable.line_animation_61,
			R.drawable.line_animation_65, R.drawable.line_animation_67,
			R.drawable.line_animation_69, R.drawable.line_animation_73,
			R.drawable.line_animation_75, R.drawable.line_animation_77,
			R.drawable.line_animation_81, R.drawable.line_animation_83,
			R.drawable.line_animation_85, R.drawable.line_animation_89,
			R.drawable.line_animation_91, R.drawable.line_animation_93,
			R.drawable.line_animation_97, R.drawable.line_animation_99,
			R.drawable.line_animation_101, R.drawable.line_animation_105,
			R.drawable.line_animation_107, R.drawable.line_animation_109,
			R.drawable.line_animation_113, R.drawable.line_animation_115,
			R.drawable.line_animation_117, R.drawable.line_animation_121,
			R.drawable.line_animation_123, R.drawable.line_animation_125,
			R.drawable.line_animation_129, R.drawable.line_animation_131,
			R.drawable.line_animation_133, R.drawable.line_animation_137,
			R.drawable.line_animation_139, R.drawable.line_animation_141,
			R.drawable.line_animation_145, R.drawable.line_animation_147,
			R.drawable.line_animation_149, R.drawable.line_animation_153,
			R.drawable.line_animation_155 };
	
	private float yPosition;
	private float targetWidth;
	private Bitmap[] frames;
	private int currentFrame;
	/**
	 * Milliseconds accumulated since the last frame change; doDraw resets it to zero instead of
	 * carrying the remainder over.
	 */
	private float frameElapsed;
	
	public LinesAnimationView(float yPosition, float targetWidth) {
		this.frames = new Bitmap[frameResourceIds.length];
		this.yPosition = yPosition;
		this.targetWidth = targetWidth;
		currentFrame = 0;
		frameElapsed = 0.0f;
	}
	
	public void loadBitmaps() {
		Resources resources = SimonApplication.getInstance().getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and has no alpha channel, which keeps many full-width
		// frames in memory at lower cost.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = false;
		options.inScaled = true;
		
		// The factor is taken from the first decoded frame only and then applied to every frame.
		// For example, with targetWidth 1080 and a first frame 540 wide, every frame's width is
		// doubled.
		float scaleFactor = 0.0f;
		for(int i=0; i<frameResourceIds.length; ++i) {
			frames[i] = BitmapFactory.decodeResource(resources, frameResourceIds[i], options);
			int width = frames[i].getWidth();
			int height = frames[i].getHeight();
			
			if(scaleFactor == 0.0f) {
				scaleFactor = targetWidth / (float)width;
			}
			
			Bitmap oldBitmap = frames[i];
			// Only the width is scaled; the decoded height is kept, so the aspect ratio changes.
			frames[i] = Bitmap.createScaledBitmap(frames[i], 
					(int)(width * scaleFactor), height, false);
			// createScaledBitmap can hand back the source bitmap itself when the size is
			// unchanged, and recycling it then would destroy the frame just stored.
			if(frames[i] != oldBitmap) {
				oldBitmap.recycle();
			}
			
			// Requests a collection after frames 0, 3, 6 and so on, while the decoding loop is
			// still allocating.
			if(i % 3 == 0) {
				System.gc();
			}
		}
	}
	
	public void clearView() {
		for(int i=0; i<frameResourceIds.length; ++i) {
			if(frames[i] != null) {
				frames[i].recycle();
				frames[i] = null;
			}
		}
	}
	
	public void doDraw(Canvas canvas, float deltaMillis) {
		frameElapsed += deltaMillis;
		
		// The check is strictly greater than 55. With 16 ms steps the total runs 16, 32, 48, 64,
		// so the frame changes on the fourth call and the extra 9 ms is dropped.
		if(frameElapsed > 55.0f) {
			frameElapsed = 0.0f;
			
			if(currentFrame == frameResourceIds.length - 1) {
				currentFrame = 0;
			}
			else {
				currentFrame++;
			}
		}
		
		// A null paint draws the bitmap as is, at x 0.
		canvas.drawBitmap(frames[currentFrame], 0, yPosition, null);
	}
}
