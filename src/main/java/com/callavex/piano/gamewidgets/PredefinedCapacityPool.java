/*
 * A ReflectionPool that creates initialCapacity instances when it is built, so early obtain calls
 * reuse objects instead of allocating them.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.utils.ReflectionPool;

import java.util.ArrayList;

public class PredefinedCapacityPool<T> extends ReflectionPool<T> {

    private final Class<T> type;
    private ArrayList<T> items = new ArrayList<>();

    public PredefinedCapacityPool (Class<T> type) {
        this(type, 16, Integer.MAX_VALUE);
    }

    public PredefinedCapacityPool (Class<T> type, int initialCapacity) {
        this(type, initialCapacity, Integer.MAX_VALUE);
    }

    public PredefinedCapacityPool (Class<T> type, int initialCapacity, int max) {

        super(type, initialCapacity, max);

        this.type = type;

        // This runs after super() has set up the reflection factory that obtain needs.
        prefill(initialCapacity);
    }

    private void prefill(int capacity){
        // Every object is held until all are obtained. Because of this, each obtain call creates a
        // new instance, so capacity distinct objects end up in the pool.
        for(int i = 0; i < capacity; i++){
            items.add(obtain());
        }

        for(int i= 0; i < capacity; i++){
            free(items.get(i));
        }

        // This drops the temporary references, leaving the objects held only by the pool.
        items.clear();
    }
}
