package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the shadows drawn where notes are played, above the notes. It takes no touches.
 */
public class EffectsGroup extends Group {
}
