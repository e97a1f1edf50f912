/*
 * Returns the headphones_disconnected layer drawable with its pin_animated layer driven by
 * fade_in_out_animator, which starts at once; a null context gives null. The animator is not
 * returned, so callers cannot stop it.
 */
package com.callavex.piano.ui.widgets;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.gsdfsfa.dfgdgdf.R;

/**
 * Headphones status drawable
 *
 */
public class HeadphonesStatusDrawable {
    public static Drawable getDrawable(Context context) {
        LayerDrawable mask = null;
        if(context != null) {
            Resources res = context.getResources();


            // mutate keeps the animated changes from spreading to other drawables loaded from this
            // resource; the cast requires a layer-list.
            mask = (LayerDrawable)res.getDrawable(R.drawable.headphones_disconnected).mutate();

            ObjectAnimator animator = (ObjectAnimator)AnimatorInflater.loadAnimator(context, R.animator.fade_in_out_animator);
            animator.setTarget(mask.findDrawableByLayerId(R.id.pin_animated));
            animator.start();
        }
        return mask;
    }
}
