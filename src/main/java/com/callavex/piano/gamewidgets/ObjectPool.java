/*
 * Holds one pre-filled pool for each reusable game actor type. Callers take instances with the get
 * methods and give them back with the release methods. Freeing an object triggers its reset(), so
 * any references it holds, such as gameInterface, must be set again after the next get.
 */
package com.callavex.piano.gamewidgets;

public class ObjectPool {

    private static final String TAG = ObjectPool.class.getSimpleName();

    /**
     * Each pool is filled with its stated number of instances at construction. For example, 30
     * NoteViews are created up front.
     */
    PredefinedCapacityPool<NoteView> noteViewPool = new PredefinedCapacityPool<>(NoteView.class, 30);
    PredefinedCapacityPool<ChordItemView> chordItemViewPool = new PredefinedCapacityPool<>(ChordItemView.class, 40);
    PredefinedCapacityPool<ChordView> chordViewPool = new PredefinedCapacityPool<>(ChordView.class, 30);
    PredefinedCapacityPool<ShadowView> shadowViewPool = new PredefinedCapacityPool<>(ShadowView.class, 30);
    PredefinedCapacityPool<StarView> starViewPool = new PredefinedCapacityPool<>(StarView.class, 30);
    PredefinedCapacityPool<EmptyShadow> emptyShadowPool = new PredefinedCapacityPool<>(EmptyShadow.class, 15);

    public NoteView getNote(){
        // This returns a pooled instance if one is free. Otherwise ReflectionPool creates a new
        // one.
        NoteView noteView = noteViewPool.obtain();
        return noteView;
    }

    public void releaseNoteView (NoteView noteView){
        noteViewPool.free(noteView);
    }

    public ChordItemView getChordItem(){
        ChordItemView itemView = chordItemViewPool.obtain();
        return itemView;
    }

    public void releaseChordItemView (ChordItemView itemView){
        chordItemViewPool.free(itemView);
    }

    public ChordView getChord(){
        ChordView chordView = chordViewPool.obtain();
        return chordView;
    }

    public void releaseChordView (ChordView chordView){
        // The chord's notes are released first and the chord itself after. The chord passes this
        // pool so its items can be freed into chordItemViewPool.
        chordView.releaseNotes(this);
        chordViewPool.free(chordView);
    }

    public ShadowView getShadow(){
        return shadowViewPool.obtain();
    }

    public void releaseShadow(ShadowView view){
        shadowViewPool.free(view);
    }

    public StarView getStar(){
        return starViewPool.obtain();
    }

    public void releaseStar(StarView view){
        starViewPool.free(view);
    }

    public void releaseEmptyShadow(EmptyShadow shadow){
        emptyShadowPool.free(shadow);
    }

    public EmptyShadow getEmptyShadow(){
        EmptyShadow shadow = emptyShadowPool.obtain();
        return shadow;
    }
}
