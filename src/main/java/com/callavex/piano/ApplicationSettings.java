/*
 * Process-wide singleton holding the piano game's layout, timing and mode values, plus lookups of
 * named regions in the world texture atlas. Several setters derive their value from other fields,
 * so call order matters: setIsTablet before setScaleFactor, setScaleFactor before setNoteWidth and
 * setNoteHeight, setMinDistanceBetweenNotesFactor before setMinWidthBetweenNotes, and
 * setLinePosition, setNoteHeight and setIsTutorialMode before setStopPosition. Derived values are
 * computed once, when their setter runs, and later changes to their inputs do not update them.
 * Every texture getter needs setWorldAtlas to have been called first.
 */
package com.callavex.piano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.callavex.piano.gdxscreens.PianoPlayerScreen;

public class ApplicationSettings {

	public static final int PIANO_NOTES_NUMBER = 88;
	public static final int LOWEST_PIANO_NOTE = 20;

	private float noteWidth;
	private float noteHeight;
	private float linePosition;

	private int minWidthBetweenNotes;

	private TextureAtlas worldAtlas;
	private DifficultyLevel difficultyLevel;

	private float scaleFactor;
	private long songLength;
	private boolean needToStopNotes;
	private float stopPosition;
	private boolean previewMode;
	private boolean tutorialMode;
	private float timingHitThreshold;
	private boolean tablet;

    private float minDistanceBetweenNotesFactor;
    private float noteVelocity;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ApplicationSettings instance;

    public float getNoteVelocity() {
        return noteVelocity;
    }

    public void setNoteVelocity(final float noteVelocity) {
        this.noteVelocity = noteVelocity;
    }

    public float getNoteWidth() {
		return noteWidth;
	}

	public void setNoteWidth(final int noteWidth) {
		// Stored already scaled, so scaleFactor must be final before this call; with a scale of
		// 1.4, an argument of 50 stores 70.0.
		this.noteWidth = noteWidth * scaleFactor;
	}

	public float getNoteHeight() {
		return noteHeight;
	}

	public void setNoteHeight(final int noteHeight) {
		// Same scaling as the width; setStopPosition reads this scaled height.
		this.noteHeight = noteHeight * scaleFactor;
	}

	public TextureAtlas getWorldAtlas() {
		return worldAtlas;
	}

	public void setWorldAtlas(final TextureAtlas worldAtlas) {
		this.worldAtlas = worldAtlas;
	}

	public TextureRegion getSingleNoteTexture() {
		// Each texture getter does a fresh lookup by name; libGDX findRegion returns null for an
		// unknown name, and a null atlas throws NullPointerException.
		return worldAtlas.findRegion("player_single_note");
	}

	public TextureRegion getLeftNoteTexture() {
		return worldAtlas.findRegion("player_chord_left_note");
	}

	public TextureRegion getRightNoteTexture() {
		return worldAtlas.findRegion("player_chord_right_note");
	}

	public TextureRegion getMiddleNoteTexture() {
		return worldAtlas.findRegion("player_chord_center_note");
	}

	public TextureRegion getLastNoteTexture() {
		return worldAtlas.findRegion("player_chord_last_note");
	}

	public TextureRegion getConnectorTexture() {
		return worldAtlas.findRegion("connector");
	}

	public TextureRegion getShadowTexture() {
		return worldAtlas.findRegion("shadow");
	}

	public TextureRegion getStarTexture() {
		return worldAtlas.findRegion("star");
	}

	public TextureRegion getPauseTexture() {
		return worldAtlas.findRegion("pause");
	}

	public TextureRegion getEmptyShadowTexture() { return worldAtlas.findRegion("empty_shadow"); }

	public DifficultyLevel getDifficultyLevel() {
		return difficultyLevel;
	}

	public void setDifficultyLevel(final DifficultyLevel difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}

	public void setMinWidthBetweenNotes() {

		// Screen width divided by the factor, truncated to int: a width of 1080 with factor 6
		// gives 180. A factor of 0 gives infinity, which the cast turns into Integer.MAX_VALUE.
		minWidthBetweenNotes = (int) (Gdx.graphics.getWidth() / minDistanceBetweenNotesFactor);
	}

	public int getMinWidthBetweenNotes() {
		return minWidthBetweenNotes;
	}

	public final static ApplicationSettings getInstance() {
		// The first call creates the instance and later calls return that same object.
		if (instance == null)
			instance = new ApplicationSettings();
		return instance;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(final float scaleFactor) {
		this.scaleFactor = scaleFactor;
		// The tablet boost multiplies the argument, not the stored value, so calling this again
		// does not compound: 1.5 becomes 2.1 on a tablet, whatever was stored before.
		if(tablet){
			this.scaleFactor *= 1.4f;
		}
	}

	public void setSongLength(final long songLength) {
		this.songLength = songLength;
	}

	public long getSongLength() {
		return songLength;
	}

	public void setNeedToStopNotes(final boolean needToStopNotes) {
		this.needToStopNotes = needToStopNotes;
	}

	public boolean needToStopNotes() {
		return needToStopNotes;
	}

	public void setLinePosition() {
		// One third of the world height; a height of 900 gives 300.
		this.linePosition = PianoPlayerScreen.WORLD_HEIGHT * 1 / 3;
	}

	public float getLinePosition() {
		return linePosition;
	}

	public void setStopPosition() {
		if (tutorialMode) {
			stopPosition = linePosition;
		} else {
			stopPosition = linePosition - noteHeight; 
		}
	}

	public float getStopPosition() {
		return stopPosition;
	}

	public void setIsPreviewMode(final boolean previewMode) {
		this.previewMode = previewMode;
	}

	public boolean isPreviewMode() {
		return previewMode;
	}

	public float getTimingHitThreshold() {
		return timingHitThreshold;
	}

	public void setTimingHitThreshold(final int timingHitThreshold) {
		// The int argument is widened and kept as a float.
		this.timingHitThreshold = timingHitThreshold;
	}

	public void setIsTutorialMode(final boolean tutorialMode) {
		this.tutorialMode = tutorialMode;
	}

	public boolean isTutorialMode() {
		return tutorialMode;
	}

	public void setIsTablet(final boolean tablet) {
		this.tablet = tablet;
	}

    public void setMinDistanceBetweenNotesFactor(float minDistanceBetweenNotesFactor) {
        this.minDistanceBetweenNotesFactor = minDistanceBetweenNotesFactor;
    }

	public TextureRegion getProgressTexture() {
		return worldAtlas.findRegion("progress");
	}
}
