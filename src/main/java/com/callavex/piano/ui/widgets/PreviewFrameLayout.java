/*
 * Frame layout dragged sideways by setting its right margin from raw touch x. On release, if the
 * margin is more than half the display width, it calls the closed callback. The margin then
 * returns to 0 in every case, and each event is still passed on to the children.
 */
package com.callavex.piano.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.callavex.piano.ui.fragments.playerfragments.OnPreviewClosedCallback;
import com.callavex.piano.utils.SimonLog;

public class PreviewFrameLayout extends FrameLayout {

    private OnPreviewClosedCallback closedCallback;

    public PreviewFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewFrameLayout(Context context) {
        super(context);
    }


    private static final String TAG = PreviewFrameLayout.class.getSimpleName();

    private int touchStartX;

    /**
     * Initialized after the superclass constructor, so getContext is available; the cast requires
     * an Activity context. Example: a 1080px-wide display gives 540.
     */
    private float closeThreshold  = ((Activity) getContext()).getApplicationContext().getResources().getDisplayMetrics().widthPixels/2;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int X = (int) ev.getRawX();

        // The cast requires this view's parent to give FrameLayout params.
        FrameLayout.LayoutParams lParams = (LayoutParams) getLayoutParams();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Adding the current margin lets a drag continue from where the view already is.
                touchStartX = X + lParams.rightMargin;
                SimonLog.info(TAG, "xDelta: " + touchStartX);
                SimonLog.info(TAG, "RawX: " + X);
                break;
            case MotionEvent.ACTION_UP:

                // A callback must be set before a release past the threshold.
                if(lParams.rightMargin > closeThreshold){
                    closedCallback.onClosed();
                }

                lParams.rightMargin = 0;
                setLayoutParams(lParams);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:

                // Example: down at 800 with margin 0 and a move to 500 give a margin of 300;
                // releasing at 600 with a threshold of 540 closes the preview.
                lParams.rightMargin =  touchStartX -X;
                setLayoutParams(lParams);
                break;
        }
        invalidate();
        // Children still receive every event after the layout update.
        return super.dispatchTouchEvent(ev);
    }

    public void setPreviewClosedCallback(OnPreviewClosedCallback closedCallback) {

        this.closedCallback = closedCallback;

    }
}
