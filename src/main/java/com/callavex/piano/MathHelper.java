package com.callavex.piano;

import java.util.Random;

public abstract class MathHelper {

    private static Random random = new Random();

    public static int Clamp(final int value, final int min, final int max) {
        return (value < min) ? min : (value > max) ? max : value;
    }

    /**
     * Both ends are inclusive: randInt(3, 5) returns 3, 4 or 5.
     */
    public static int randInt(final int min, final int max) {

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive

        return random.nextInt(Math.abs(max - min) + 1) + min;
    }

}
