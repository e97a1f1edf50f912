/*
 * Forwards a touch on a chord item to the ChordView that holds it, passing the stage coordinates
 * of the touch after marking the item inactive.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ChordItemTouchListener extends InputListener {
    final ChordItemView chordItemView;

    ChordItemTouchListener(final ChordItemView chordItemView) {
        super();
        this.chordItemView = chordItemView;
    }

    @Override
    public final boolean touchDown (final InputEvent event, final float x, final float y, final int pointer, final int button) {

        // The item is deactivated before the touch is forwarded.
        this.chordItemView.active = false;
        // The parent is cast without a check, so the item must be a direct child of a ChordView
        // when it is touched.
        final ChordView parent = (ChordView)this.chordItemView.getParent();
        parent.onChordItemTouched(this.chordItemView, event.getStageX(), event.getStageY());
        // Returning true makes scene2d treat the touch as handled by this item.
        return true;
    }
}
