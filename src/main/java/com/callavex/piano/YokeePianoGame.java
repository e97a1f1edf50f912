package com.callavex.piano;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.callavex.piano.gdxscreens.LoadingScreen;
import com.callavex.piano.gdxscreens.PianoPlayerScreen;
import com.leff.midi.event.NoteOn;

import java.util.ArrayList;

/**
 * The libGDX game: LoadingScreen first, then PianoPlayerScreen. The fragments feed it notes and
 * pause, resume and restart it; it reports played notes, score and misses through the
 * GameEventsInterface. Notes that come before create(), or while another screen shows, reach no
 * screen; a resume that comes then applies once the player screen shows.
 */
public class YokeePianoGame extends Game {

    private final GameConfig config;
    private GameEventsInterface gameEvents;
    private AssetManager assetManager;
    private boolean resumeClicked;
    private boolean notesResumed;

    public YokeePianoGame(final GameConfig config) {
        this.config = config;
    }

    /**
     * Runs on the GL thread once the surface exists. The settings are copied in the order
     * ApplicationSettings asks for: tablet before scale.
     */
    @Override
    public void create() {
        final ApplicationSettings settings = ApplicationSettings.getInstance();
        settings.setIsTablet(config.isTablet());
        // The density is in dots per inch and the art is drawn for 320 dpi. In preview mode the
        // density is -1 and LoadingScreen sets the scale from the screen width instead.
        settings.setScaleFactor(config.getDensity() / 320f);
        settings.setNoteVelocity(config.getNoteVelocity());
        settings.setSongLength(config.getSongLength());
        settings.setIsPreviewMode(config.isPreviewMode());
        settings.setIsTutorialMode(config.isTutorialMode());
        settings.setMinDistanceBetweenNotesFactor(config.getNotesDistanceFactor());
        settings.setTimingHitThreshold(config.getNotesThreshold());

        assetManager = new AssetManager();
        setScreen(new LoadingScreen(this));
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void onSetGameEventsInterface(final GameEventsInterface gameEvents) {
        this.gameEvents = gameEvents;
    }

    public void onSetDifficulty(final DifficultyLevel difficulty) {
        ApplicationSettings.getInstance().setDifficultyLevel(difficulty);
    }

    public void onSetNeedToStopNotes(final boolean needToStopNotes) {
        ApplicationSettings.getInstance().setNeedToStopNotes(needToStopNotes);
    }

    /**
     * Called on the playback thread with a list it reuses, so a copy goes to the GL thread. An
     * empty list adds nothing.
     */
    public void onAddNotes(final ArrayList<NoteOn> notes) {
        final PianoPlayerScreen player = getPlayerScreen();
        if (player == null || notes.isEmpty()) {
            return;
        }
        final ArrayList<NoteOn> copy = new ArrayList<>(notes);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                player.onAddNotes(copy);
            }
        });
    }

    public synchronized void onPauseNotes() {
        notesResumed = false;
        final PianoPlayerScreen player = getPlayerScreen();
        if (player != null) {
            player.onPauseNotes();
        }
    }

    public synchronized void onResumeNotes() {
        final PianoPlayerScreen player = getPlayerScreen();
        notesResumed = player == null;
        if (player != null) {
            player.onResumeNotes();
        }
    }

    public synchronized void onResumeClicked() {
        final PianoPlayerScreen player = getPlayerScreen();
        resumeClicked = player == null;
        if (player != null) {
            player.onResumeClicked();
        }
    }

    /**
     * A resume that came before the player screen showed applies to it now.
     */
    @Override
    public synchronized void setScreen(final Screen screen) {
        super.setScreen(screen);
        final PianoPlayerScreen player = getPlayerScreen();
        if (player == null) {
            return;
        }
        if (resumeClicked) {
            player.onResumeClicked();
        }
        if (notesResumed) {
            player.onResumeNotes();
        }
        resumeClicked = notesResumed = false;
    }

    /**
     * The actors are cleared on the GL thread, between frames.
     */
    public void onRestartClicked() {
        final PianoPlayerScreen player = getPlayerScreen();
        if (player == null) {
            return;
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                player.restart();
            }
        });
    }

    public void onNotePlayed(final NoteOn note) {
        gameEvents.onNotePlayed(note);
    }

    public void addScore(final int score, final boolean isTimingStar) {
        gameEvents.onAddScore(score, isTimingStar);
    }

    public void onMissedNote() {
        gameEvents.onMissedNote();
    }

    public void onPausePlayer() {
        gameEvents.pausePlayer();
    }

    public void onResumePlayer() {
        gameEvents.resumePlayer();
    }

    private PianoPlayerScreen getPlayerScreen() {
        return screen instanceof PianoPlayerScreen ? (PianoPlayerScreen) screen : null;
    }
}
