/*
 * Shows a full-screen loading overlay as its own activity, driven by a static count of pending
 * loading processes. startLoading raises the count and launches the overlay only when it goes from
 * zero to one. finishLoading lowers the count and finishes the overlay once it reaches zero. The
 * static currentActivity reference connects these static calls to the live instance.
 */
package com.callavex.piano.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callavex.piano.ui.uiutils.DpiFixer;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

/**
 * This activity dynamically shows load progress bar on top of everything.
 */
public class LoadingActivity extends Activity {
    private RelativeLayout loaderLayout;
    private final static String TAG = LoadingActivity.class.getSimpleName();

    private static Activity currentActivity;
    /**
     * For example, two startLoading calls give 2 with a single launch. The first finishLoading
     * leaves 1 and the overlay stays; the second gives 0 and finishes it.
     */
    private static int loadingProcessCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new DpiFixer(this);
        super.onCreate(savedInstanceState);
        SimonLog.info(TAG, " >> onCreate");
        currentActivity = this;
        setContentView(R.layout.loader_layout);
        loaderLayout = (RelativeLayout) findViewById(R.id.loader_layout);
        // Covers finishLoading running before this instance existed. At that time currentActivity
        // was still null, so nothing was finished, and the overlay would otherwise stay up.
        if(loadingProcessCount == 0) { // activity started and no longer needed
            finish();
            currentActivity = null;
        }
        SimonLog.info(TAG, " << onCreate");
    }

    @Override
    protected void onPause() {
        SimonLog.info(TAG, " >> onPause");
        super.onPause();
        SimonLog.info(TAG, " << onPause");
    }

    @Override
    protected void onResume() {
        SimonLog.info(TAG, " >> onResume");
        super.onResume();
        loaderLayout.setVisibility(View.VISIBLE);
        ((ImageView)loaderLayout.findViewById(R.id.dynamic_image_loader_light)).startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_dark));
        SimonLog.info(TAG, " << onResume");
    }

    @Override
    protected void onDestroy() {
        SimonLog.info(TAG, " >> onDestroy");
        super.onDestroy();
        // Cleared only when it still points to this instance, so a newer overlay's reference is
        // not lost.
        if (currentActivity == this) {
            currentActivity = null;
        }
        SimonLog.info(TAG, " << onDestroy");
    }

    @Override
    public void onBackPressed() {
        // ignore
    }

    public static void startLoading(Context context) {
        // only the first pending loading process starts the activity
        if(++loadingProcessCount == 1 && context != null) {
            context.startActivity(new Intent(context, LoadingActivity.class));
        } else {
            SimonLog.info(TAG, "startLoading called twice");
        }
    }


    public static void finishLoading() {
        // Clamped at zero, so a finishLoading without a matching start cannot make the count
        // negative.
        if(loadingProcessCount > 0) {
            --loadingProcessCount;
        }
        if(loadingProcessCount == 0) {
            if(currentActivity != null) {
                currentActivity.finish();
                currentActivity = null;
            }
        } else {
            SimonLog.info(TAG, "finishLoading, mLoadingProcessCount != 0");
        }
    }
}
