/*
 * Shows a song as falling notes. onAddNotes feeds in NoteView and ChordView actors, and callbacks
 * from those actors place shadows and stars, update the score and forward events to the game.
 * Three values gate each frame. paused stops everything except the effect and background groups.
 * notesPaused freezes only notes and progress. state lets the stage draw while paused once
 * StateSwitchTask has marked it READY. Actors come from a shared ObjectPool, and restart returns
 * shadows, notes, chords and stars to it before unpausing.
 */
package com.callavex.piano.gdxscreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.GameInterface;
import com.callavex.piano.PianoStage;
import com.callavex.piano.YokeePianoGame;
import com.callavex.piano.gamewidgets.ChordView;
import com.callavex.piano.gamewidgets.EffectsGroup;
import com.callavex.piano.gamewidgets.EmptyShadow;
import com.callavex.piano.gamewidgets.GameProgress;
import com.callavex.piano.gamewidgets.LineAnimation;
import com.callavex.piano.gamewidgets.NoteView;
import com.callavex.piano.gamewidgets.NotesGroup;
import com.callavex.piano.gamewidgets.ObjectPool;
import com.callavex.piano.gamewidgets.ScoreView;
import com.callavex.piano.gamewidgets.ShadowView;
import com.callavex.piano.gamewidgets.StarView;
import com.leff.midi.event.NoteOn;

import java.util.ArrayList;

public class PianoPlayerScreen implements Screen, GameInterface {
	
	@SuppressWarnings("unused")
	private static final String TAG = PianoPlayerScreen.class.getSimpleName();
	/**
	 * The constructor overwrites these with the backbuffer size, so they hold window pixels rather
	 * than 1280x720; onAddNotes reads the width statically.
	 */
	public static int WORLD_WIDTH = 1280;
	public static int WORLD_HEIGHT = 720;
	
	/**
	 * Stops note movement and, unless state is READY, drawing; set at the end of the constructor
	 * and by pause, cleared by onResumeClicked and onResumeNotes.
	 */
	private boolean paused;
	/**
	 * Freezes only notes and progress while effects and background keep animating; starts true and
	 * is cleared only by onResumeNotes.
	 */
	private boolean notesPaused;
	private PianoStage stage;
	
    private YokeePianoGame game;

    private Group backgroundGroup;
    private Group notesGroup;
    private EffectsGroup effectsGroup;
    
    private ScoreView scoreView;
    
    private ShapeRenderer shapeRenderer;
    private ObjectPool objectPool;
	
    private GameProgress progress;
    
	public PianoPlayerScreen(YokeePianoGame game) {

		paused = false;
		notesPaused = true;
		
		this.game = game;

		objectPool = new ObjectPool();
        
        stage = new PianoStage(new ScreenViewport());
        stage.getBatch().setBlendFunction(GL20.GL_BLEND_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        if(!ApplicationSettings.getInstance().isPreviewMode()) {
        	Gdx.input.setInputProcessor(stage);	
        }
        
        WORLD_WIDTH = Gdx.graphics.getWidth();
        WORLD_HEIGHT = Gdx.graphics.getHeight();

        ApplicationSettings.getInstance().setLinePosition();
        
        if(ApplicationSettings.getInstance().needToStopNotes()) {
        	ApplicationSettings.getInstance().setStopPosition();
            
        }
        
        backgroundGroup = new Group();
        backgroundGroup.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        backgroundGroup.setTouchable(Touchable.disabled);
        
        notesGroup = new NotesGroup(this);
        notesGroup.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        
        effectsGroup = new EffectsGroup();
        effectsGroup.setSize(WORLD_WIDTH, WORLD_HEIGHT);
        effectsGroup.setTouchable(Touchable.disabled);
        
        shapeRenderer = new ShapeRenderer();
        
        progress = new GameProgress(ApplicationSettings.getInstance().getSongLength());
        
        // adding background lines and animation
        if(!ApplicationSettings.getInstance().isPreviewMode()) {
        	LineAnimation lineAnimation = new LineAnimation(game.getAssetManager());
            lineAnimation.setTouchable(Touchable.disabled);
            backgroundGroup.addActor(lineAnimation);
        }
        
        // adding score to stage
        scoreView = new ScoreView(game.getAssetManager());
        if(!ApplicationSettings.getInstance().isPreviewMode()) {
        	stage.addActor(scoreView);
        }
        stage.addActor(progress);
        
        // Children draw in the order they are added, so notes draw over the background and effects
        // over both.
        stage.addActor(backgroundGroup);
        
        stage.addActor(notesGroup);
        stage.addActor(effectsGroup);
        
		paused = true;

	}
	
	/**
	 * Starts IDLE, StateSwitchTask moves it to READY, and the first unpaused frame sets PLAYING;
	 * it is volatile because it is shared with the timer task.
	 */
	volatile int state = ScreenState.IDLE;
	
	public void onAddNotes(ArrayList<NoteOn> notes) {
		
		// A single note becomes a NoteView; any other size, including an empty list, goes to a
		// ChordView.
		if(notes.size() == 1) {
			
			NoteView note = objectPool.getNote();
			
			// The width is split into 128 columns, one per MIDI note number: at 1280 pixels, note
			// 60 starts at x = 10 * 60 = 600.
			note.init(PianoPlayerScreen.WORLD_WIDTH/128.0F * notes.get(0).getNoteValue(), notes.get(0));
			note.onSetGameInterface(this);
			
			note.addMoveAction(0, ApplicationSettings.getInstance().getNoteVelocity());
			
			notesGroup.addActor(note);
			
		}
		else {

			ChordView chord = objectPool.getChord();			
			chord.initialize(notes, objectPool);
			
			chord.addMoveAction(0, ApplicationSettings.getInstance().getNoteVelocity());
			chord.onSetGameInterface(this);
			
			notesGroup.addActor(chord);

		}
			
	}
	
	/**
	 * Schedules StateSwitchTask with a 150-second delay and a repeat count of 0, so it fires once.
	 */
	@Override
	public void show() {
		
		// switches the state once the delay has passed
		Timer.schedule(new StateSwitchTask(this), 150.0F, 0, 0);
		
	}

	@Override
	public void render(float delta) {

		// Any throwable in a frame is printed and swallowed, so the render loop keeps running.
		try {

			if(!paused) {

				if(!notesPaused) {
					// updating actors only when game is running
					// but render still should be triggered
					notesGroup.act(delta);
					progress.act(delta);
				}
				
				// Any unpaused frame marks the screen PLAYING, so a later timer run finds it no
				// longer IDLE and leaves it alone.
				state = ScreenState.PLAYING;
	
			}
			
			effectsGroup.act(delta);
			backgroundGroup.act(delta);

			Gdx.graphics.getGL20().glClearColor(0, 0, 0, 0);
		    Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			// A READY screen draws even while paused; once PLAYING, it draws only while unpaused.
			if(state == ScreenState.READY) {

				stage.draw();
				
			}
			else if(!paused) {
				
				stage.draw();
				
			}

		}
		catch(Throwable t) {
			t.printStackTrace();
		}
		
	}

	@Override
	public void resize(int width, int height) {
        stage.getViewport().update(width, height);				
	}

	@Override
	public void pause() {
		
		paused = true;
		// Clearing the input processor stops touches from reaching the stage until onResumeClicked
		// restores it.
		Gdx.input.setInputProcessor(null);

	}

	@Override
	public void resume() {
		
	}
	
	@Override
	public void hide() {
		
		
	}

	@Override
	public void dispose() {
		
        if(stage != null) {
            stage.dispose();
            stage = null;
        }

        if(shapeRenderer != null) {
            shapeRenderer.dispose();
            shapeRenderer = null;
        }

	}
	
	@Override
	public void onNotePlayed(NoteOn note, float x, float y) {

		// A -1 in either coordinate means there is no position to mark; the game is still told
		// about the note.
		if(x != -1 && y != -1) {
						
			// drop shadow at the played position
			ShadowView shadow = objectPool.getShadow();			
			shadow.init(x, y);
			shadow.onSetGameInterface(this);
			shadow.addActions();
			
			effectsGroup.addActor(shadow);
			
			// creating star

			StarView star = objectPool.getStar();
			
			star.initialize(x, y);
			star.onSetGameInterface(this);
			star.addActions();
			
			backgroundGroup.addActor(star);

		}
		
		game.onNotePlayed(note);

	}
		
	public void restart() {
		
		this.pause();
		progress.resetProgress();
		
		SnapshotArray<Actor> actorSnapshot = effectsGroup.getChildren();

		// begin returns the backing array, which can be longer than the child count. Its unused
		// slots are null and fail every instanceof test. The snapshot lets actors be removed
		// inside the loop without shifting this array.
		Actor[] actors = actorSnapshot.begin();
		
		for (int i = 0, n = actors.length; i < n; i++) {

			Actor actor = actors[i];

			if(actor instanceof ShadowView) {
				// Actions are cleared before release so a pooled shadow does not carry a running
				// animation into its next use.
				actor.clearActions();
				objectPool.releaseShadow((ShadowView)actor);
				actor.remove();
			}
			
		}

		actorSnapshot.end();
		
		actorSnapshot = notesGroup.getChildren();

		actors = actorSnapshot.begin();
		
		for (int i = 0, n = actors.length; i < n; i++) {

			Actor actor = actors[i];

			if(actor instanceof NoteView) {
				objectPool.releaseNoteView((NoteView)actor);				
				actor.remove();
			}
			else if(actor instanceof ChordView) {
				objectPool.releaseChordView((ChordView)actor);
				actor.remove();
			}
			
		}
		
		actorSnapshot.end();

		actorSnapshot = backgroundGroup.getChildren();

		actors = actorSnapshot.begin();
		
		for (int i = 0, n = actors.length; i < n; i++) {

			Actor actor = actors[i];

			if(actor instanceof StarView) {			
				actor.clearActions();
				objectPool.releaseStar((StarView)actor);				
				actor.remove();
			}
			
		}
		
        scoreView.reset();
		actorSnapshot.end();
		
		// Restores input and clears paused, but notesPaused keeps its value, so notes stay still
		// until onResumeNotes.
		this.onResumeClicked();

	}

	
	public void onResumeClicked() {
		
		if(!ApplicationSettings.getInstance().isPreviewMode()) {
			Gdx.input.setInputProcessor(stage);	
		}
		
		paused = false;
	
	}

	@Override
	public void onPauseNotes() {
		
		game.onPausePlayer();
		// Render still draws and animates effects; only notes and progress stop.
		notesPaused = true;
		
	}

	@Override
	public void onResumeNotes() {
			
		// Resuming notes also unpauses the whole screen, so the stage draws and notes move again.
		if(paused) {		
			paused = false;
		}
		
		game.onResumePlayer();
		notesPaused = false;

	}

	@Override
	public void onNoteHit(int type, boolean isPerfect) {

		// The type goes to both the on-screen score and the game; isPerfect goes only to the game.
		scoreView.addScore(type);
		game.addScore(type, isPerfect);
		
	}

	@Override
	public void onNoteMissed() {
		game.onMissedNote();
	}
	
	@Override
	public void onMissedNotePlayed(NoteOn note, float x, float y) {
		
		// A played note that hit nothing still reaches the game, and an empty shadow marks where
		// it was played.
		game.onNotePlayed(note);
		
		EmptyShadow shadow = objectPool.getEmptyShadow();

		shadow.initialize(x, y);
		shadow.onSetGameInterface(this);
		shadow.addActions();
				
		backgroundGroup.addActor(shadow);

	}

	@Override
	public ShapeRenderer getShapeRenderer() {
		// Shared with the actors through GameInterface and disposed together with the screen.
		return shapeRenderer;
	}

	@Override
	public ObjectPool getObjectPool() {
		return objectPool;
	}
	
}
