/*
 * Holds a pair of float coordinates that are set once in the constructor and never changed.
 */
package com.callavex.piano.utils;

public class Point2D {

    private final float x;
    private final float y;

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
