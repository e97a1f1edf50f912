/*
 * Builds looping frame animations from drawable resource ids, decoding each frame in RGB_565 at
 * the device density. LINES_IMAGE_RESOURCES lists the line frames in play order, and
 * LINES_ANIMATION_INTERVAL is a per-frame duration in milliseconds, as AnimationDrawable expects.
 * Passing the two together gives 58 frames, or 3190 ms per loop. Every frame is decoded up front,
 * so memory grows with the number of frames.
 */
package com.callavex.piano.ui.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.callavex.piano.SimonApplication;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Custom animation factory
 *
 */
public class CustomAnimationFactory {

    public static final int LINES_ANIMATION_INTERVAL = 55;

    /**
     * Frames play in array order, so reordering entries reorders the animation.
     */
    public static final int LINES_IMAGE_RESOURCES[] = {

            R.drawable.line_animation_3,
            R.drawable.line_animation_5,
            R.drawable.line_animation_9,
            R.drawable.line_animation_11,
            R.drawable.line_animation_13,
            R.drawable.line_animation_17,
            R.drawable.line_animation_19,
            R.drawable.line_animation_21,
            R.drawable.line_animation_25,
            R.drawable.line_animation_27,
            R.drawable.line_animation_29,
            R.drawable.line_animation_33,
            R.drawable.line_animation_35,
            R.drawable.line_animation_37,
            R.drawable.line_animation_41,
            R.drawable.line_animation_43,
            R.drawable.line_animation_45,
            R.drawable.line_animation_49,
            R.drawable.line_animation_51,
            R.drawable.line_animation_53,
            R.drawable.line_animation_57,
            R.drawable.line_animation_59,
            R.drawable.line_animation_61,
            R.drawable.line_animation_65,
            R.drawable.line_animation_67,
            R.drawable.line_animation_69,
            R.drawable.line_animation_73,
            R.drawable.line_animation_75,
            R.drawable.line_animation_77,
            R.drawable.line_animation_81,
            R.drawable.line_animation_83,
            R.drawable.line_animation_85,
            R.drawable.line_animation_89,
            R.drawable.line_animation_91,
            R.drawable.line_animation_93,
            R.drawable.line_animation_97,
            R.drawable.line_animation_99,
            R.drawable.line_animation_101,
            R.drawable.line_animation_105,
            R.drawable.line_animation_107,
            R.drawable.line_animation_109,
            R.drawable.line_animation_113,
            R.drawable.line_animation_115,
            R.drawable.line_animation_117,
            R.drawable.line_animation_121,
            R.drawable.line_animation_123,
            R.drawable.line_animation_125,
            R.drawable.line_animation_129,
            R.drawable.line_animation_131,
            R.drawable.line_animation_133,
            R.drawable.line_animation_137,
            R.drawable.line_animation_139,
            R.drawable.line_animation_141,
            R.drawable.line_animation_145,
            R.drawable.line_animation_147,
            R.drawable.line_animation_149,
            R.drawable.line_animation_153,
            R.drawable.line_animation_155,

    };


    /**
     * All frames get the same duration; an empty array yields an animation with no frames.
     */
    public static AnimationDrawable makeAnimation(int[] images, int duration) {

        AnimationDrawable anim = new AnimationDrawable();
        // Not one-shot, so the animation loops until it is stopped.
        anim.setOneShot(false);

        Resources resources = SimonApplication.getInstance().getResources();

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inScaled lets the decoder scale each bitmap to the screen density.
        opt.inScaled = true;
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and keeps no alpha, so
        // transparent areas are lost.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        for (int resId : images) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, opt);
            Drawable frame = new BitmapDrawable(resources, bitmap);
            anim.addFrame(frame, duration);


        }
        return anim;
    }


}
