package com.callavex.piano.ui.uiutils;

import android.graphics.Color;

/**
 * Color comparison helper functions.
 *
 */
public class ColorTool {

    /**
     * Compares two color values using a defined tolerance
     *
     * @param color1 The first color to compare
     * @param color2 The second color to compare
     * @param tolerance The number of color steps between 0 and 255 to tolerate when
     * 		doing the comparison.
     * @return true if the colors are within the bounds of the tolerance
     * 	    false otherwise
     */
    public boolean closeMatch(int color1, int color2, int tolerance) {

        // Compares red, green and blue only; alpha is ignored. The bound is inclusive, so red 100
        // and 110 match at tolerance 10.
        if((Math.abs(Color.red(color1) - Color.red(color2))) > tolerance) {
            return false;
        }
        if((Math.abs(Color.green(color1) - Color.green(color2))) > tolerance) {
            return false;
        }
        if((Math.abs(Color.blue(color1) - Color.blue(color2))) > tolerance) {
            return false;
        }
        return true;
    }
}
