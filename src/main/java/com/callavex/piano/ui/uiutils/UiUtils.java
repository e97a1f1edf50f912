/*
 * Static helpers for density conversion, screen width, padding, main-thread checks and posting,
 * and checking which fragment fills the container view.
 */
package com.callavex.piano.ui.uiutils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

public class UiUtils {

    public static String TAG = UiUtils.class.getSimpleName();

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi over 160 is the scale, so at 480 dpi, 10 dp gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The inverse of convertDpToPixel: at 480 dpi, 30 px gives 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static int getScreenWidthInPx(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Adds the given amounts to the current padding rather than replacing it, and negative values
     * shrink it.
     */
    public static void increaseViewPadding(View view, int left, int top, int right, int bottom) {
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        view.setPadding(paddingLeft + left, view.getPaddingTop() + top, paddingRight + right,
                view.getPaddingBottom() + bottom);
    }

    public static boolean inUiThread() {
        Thread uiThread = Looper.getMainLooper().getThread();
        Thread curentThread = Thread.currentThread();
        return uiThread == curentThread;
    }

    public static void executeInUi(Runnable runnable) {
        // Always posts, even from the UI thread, so the runnable runs after the current message
        // finishes.
        mainHandler.post(runnable);
    }

    public static boolean isCurrentFragment(FragmentManager fragmentManager,
                                            Fragment fragment) {
        // A null fragment gives false.
        return fragment == null ? false : isCurrentFragment(fragmentManager, fragment.getClass());
    }

    /**
     * True only when the fragment in R.id.container has exactly this class. A subclass does not
     * match, and a null class or any exception gives false.
     */
    public static boolean isCurrentFragment(FragmentManager fragmentManager,
                                            Class<? extends Fragment> clazz) {
        boolean result = false;
        if(clazz!=null) {
            try {
                Fragment current = fragmentManager.findFragmentById(R.id.container);
                if(current != null) {
                    Class<? extends Fragment> currentClazz = current.getClass();
                    if(currentClazz.equals(clazz)){
                        result = true;
                    }
                }
            } catch (Exception e) {
                SimonLog.error(TAG, e.getMessage());
            }
        }
        return result;
    }

}
