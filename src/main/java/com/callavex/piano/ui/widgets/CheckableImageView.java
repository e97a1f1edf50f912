/*
 * Keeps a checked flag on an ImageView and, while it is set, adds Android's state_checked to the
 * view's drawable state so state-list drawables show their checked look. setChecked and toggle
 * both end in refreshDrawableState, but only when the flag actually changes.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * Custom checkable image view.
 *
 */
public class CheckableImageView extends ImageView implements Checkable {

    private boolean checked;

	
	public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		checked = false;
	}
	public CheckableImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    checked = false;
	}
	public CheckableImageView(Context context) {
	    super(context);
	    checked = false;
	}
	
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
	    // Skipping unchanged values avoids a needless drawable-state rebuild.
	    if (this.checked != checked) {
	        this.checked = checked;
	        refreshDrawableState();
	    }
		
	}

	@Override
	public void toggle() {
		setChecked(!checked);
		
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room for state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CustomCheckable.CHECKED_STATE_SET);
		}
		return drawableState;		
	}
	
	
}
