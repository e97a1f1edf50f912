/*
 * Runs the falling-notes play screen of a piano game on a transparent SurfaceView placed above the
 * window. Setup happens in two stages: the constructors load shared bitmaps and register tween
 * accessors, then the first surfaceChanged derives all layout sizes from the surface dimensions.
 * onSetGameStarted starts the note retriever, and play begins from there. Motion comes from
 * TweenManagers that onUpdateNotes advances by a step derived from the measured frame rate; doDraw
 * paints the object pool, pause button, score and progress into a canvas. Touches hit-test the
 * pool to award score and start shadow and star tweens, or else show a false-click ring, with the
 * holder object as the lock shared by tween updates, drawing and touch handling.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.crashlytics.android.Crashlytics;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.audio.MidiSong;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.FalseClickAnimationAccessor;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.GameViewInterface;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteShadowViewAccessor;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewAccessor;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewInterface;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.ProgressAccessor;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.StarsAnimationAccessor;
import com.callavex.piano.utils.GameViewEventsInterface;
import com.callavex.piano.utils.SurfaceRunThread;
import com.gsdfsfa.dfgdgdf.R;

public class GameView extends SurfaceView implements SurfaceHolder.Callback,GameViewInterface {

    public static final String TAG = GameView.class.getSimpleName();
    public static final PorterDuff.Mode clearMode = PorterDuff.Mode.CLEAR;
    /**
     * Reference layout size that scaleX and scaleY are measured against; for example, a 2392 px
     * wide surface gives scaleX = 2392 / 1196 = 2.0.
     */
    protected static int ORIGINAL_WIDTH = 1196;
    protected static int ORIGINAL_HEIGHT = 768;

    /**
     * These bitmaps are static, so every GameView instance shares them. cleanupGameView recycles
     * them and sets them to null, and surfaceChanged reloads them when singleNote is found null.
     */
    public static Bitmap singleNote;
    public static Bitmap leftChordView;
    public static Bitmap rightChordView;
    public static Bitmap middleChordView;
    public static Bitmap lastChordView;
    public static Bitmap starView;
    public static Bitmap pauseBitmap;
    /**
     * Read once when the class loads, from the application's resources rather than the view's; it
     * is passed to the note shadow animations.
     */
    protected static float screenDensity = SimonApplication.getInstance().getResources().getDisplayMetrics().density;

    /**
     * Default travel time in seconds. initView overwrites it from a dimen resource and recomputes
     * the millisecond copy so the two stay equal.
     */
    static float noteTravelTime = 1.2f;
    private static int noteTravelTimeMillis = (int) (noteTravelTime * 1000);

    /**
     * Horizontal pixels per piano key, computed in surfaceChanged and used both to place notes and
     * as the minimum finger movement that ACTION_MOVE records.
     */
    private int noteSpacing;

    // scale factors relative to the original layout size
    protected float scaleX, scaleY;

    // drawing
    public static Paint connectorPaint;
    public static Paint scorePaint;
    protected SurfaceHolder holder;
    protected SurfaceRunThread thread;

    // score
    protected ScoreView scoreView;


    // game objects
    protected int windowHeight, windowWidth;
    /**
     * Milliseconds into a note's travel at which it reaches the middle of the hit line; computed
     * once in surfaceChanged.
     */
    private int targetNoteValue;
    protected float targetPosition;
    /**
     * Gates both touch handling and tween updates in onUpdateNotes, so clearing it also freezes
     * the notes.
     */
    boolean touchEnabled;
    /**
     * Minimum horizontal gap between the notes of a chord, set in surfaceChanged from the surface
     * width.
     */
    private float minLengthBetweenChordNotes;
    protected float linePosition = 0.6f;
    /**
     * Time of the last successful note hit; ACTION_MOVE ignores input for 150 ms after it.
     */
    private long lastTouchTime;

    protected PauseView pause;
    /**
     * Stays false until the first surfaceChanged has built the pause view, score view and progress
     * view from the bitmaps, and is reset there when the bitmaps were recycled.
     */
    private boolean bitmapsLoaded;

    protected NoteRetrieverThread noteRetrieverThread; // music sequences retriever
    // Read by the retriever; nothing sets them, so it only idles.
    boolean notesRetrievalActive;
    boolean retrievingChords;
    private boolean gameStarted;
    Handler handler;
    protected long now;
    /**
     * framesCount counts doDraw calls, and about once a second its value moves into
     * framesCountAvg; both start at 60 so fpsDelta has a value before the first measurement.
     */
    protected int framesCount = 60;
    protected int framesCountAvg = 60; // by default will be 60
    protected long framesTimer = 0l;
    protected float fpsDelta = 0;
    /**
     * Read from a boolean resource. When true, note x positions are squeezed into the band between
     * minLimit and maxLimit.
     */
    private boolean tabletLargerThanLimit;

    // resource management
    protected GameObjectPool objectPool;

    // game events
    protected GameViewEventsInterface gameViewEventsInterface;

    // tweener manager and callbacks
    protected TweenManager tweenManager;
    /**
     * Each callback keeps a reference to this view so that it can return finished objects to the
     * pool or react to a hit, a miss or the end of the song.
     */
    private TweenCallback falseClickCallback = new FalseClickFreeCallback(this);
    protected TweenCallback onNoteShadowFinished = new ShadowFreeCallback(this);
    protected TweenCallback onStarsAnimationFinished = new StarFreeCallback(this);
    protected TweenCallback onTutorialAnimationFinished = new ChordHitCallback(this);
    protected TweenCallback onNotesAnimationFinished = new MissedNoteCallback(this);
    protected TweenCallback onProgressFinished = new SongFinishCallback(this);

    boolean paused;
    boolean tutorialPaused;
    private boolean tutorialMode;
    boolean previewMode;

    // track management
    protected MidiSong midiSong;
    /**
     * Grows only while onUpdateNotes finds the game running, so paused time, tutorial pauses and
     * the resume delay are not counted.
     */
    private double playedMillis;

    protected DifficultyLevel level;
    protected SongProgress songProgressView;
    protected TweenManager tutorialTweenManager; // used for the tutorial animations
    /**
     * Milliseconds of song already skipped when play starts; onSetGameStarted also uses it as the
     * duration of the progress tween.
     */
    float startOffset;
    // animation lines board
    protected LinesAnimationView linesAnimation;

    /**
     * Last horizontal touch position, updated on each down event and on moves of at least
     * noteSpacing.
     */
    private float touchX;


    public GameView(Context context) {
        super(context);
        initView();
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void onSetLinesAnimation(LinesAnimationView linesAnimation) {
        this.linesAnimation = linesAnimation;
    }

    /**
     * Shared by all three constructors. It wires the surface callbacks, reads the timing
     * resources, loads the bitmaps, prepares the tween engine and creates the pool, handler and
     * retriever thread.
     */
    private void initView() {
        holder = getHolder();
        // Puts the surface above the window and makes it transparent, so doDraw must clear it to
        // transparent and views underneath stay visible.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
        TypedValue tValue = new TypedValue();
        final Resources res = getResources();
        if (res != null) {
            res.getValue(R.dimen.note_travel_time, tValue, true);
            noteTravelTime = tValue.getFloat();
            noteTravelTimeMillis = (int) (noteTravelTime * 1000);
            res.getValue(R.dimen.line_position, tValue, true);
            linePosition = tValue.getFloat();
        }

        loadBitmaps();

        // Pre-sizing the manager and the Tween and Timeline pools to 30 avoids pool growth while
        // notes, shadows and stars are created during play.
        tweenManager = new TweenManager();
        tweenManager.ensureCapacity(30);
        tweenManager.resume();
        Tween.ensurePoolCapacity(30);
        Timeline.ensurePoolCapacity(30);
        Tween.registerAccessor(SongProgress.class, new ProgressAccessor());
        Tween.registerAccessor(NoteView.class, new NoteViewAccessor());
        // Chords are animated through the same accessor as single notes.
        Tween.registerAccessor(ChordView.class, new NoteViewAccessor());
        Tween.registerAccessor(FalseClickAnimationView.class, new FalseClickAnimationAccessor());
        Tween.registerAccessor(StarsAnimation.class, new StarsAnimationAccessor());
        Tween.registerAccessor(NoteShadowView.class, new NoteShadowViewAccessor());

        // The mode flags passed here are the field values at construction time; the mode setters
        // run only after the constructor returns.
        objectPool = new GameObjectPool(this, tutorialMode, previewMode);
        handler = new Handler();
        noteRetrieverThread = new NoteRetrieverThread(this);
    }

    /**
     * Stops the tweens and the retriever, then frees the shared bitmaps. Because singleNote
     * becomes null, the next surfaceChanged that performs setup reloads them.
     */
    public void cleanupGameView() {
        handler = null;
        if(linesAnimation != null) {
            linesAnimation.clearView();
        }

        tweenManager.pause();
        noteRetrieverThread.setRunning(false);
        if (singleNote != null) {
            singleNote.recycle();
            singleNote = null;
        }
        if (leftChordView != null) {
            leftChordView.recycle();
            leftChordView = null;
        }
        if (middleChordView != null) {
            middleChordView.recycle();
            middleChordView = null;
        }
        if (rightChordView != null) {
            rightChordView.recycle();
            rightChordView = null;
        }
        if (lastChordView != null) {
            lastChordView.recycle();
            lastChordView = null;
        }
        if (starView != null) {
            starView.recycle();
            starView = null;
        }
        if (pauseBitmap != null) {
            pauseBitmap.recycle();
            pauseBitmap = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (thread != null) {
            Log.i(TAG, "Surface destroyed, releasing a thread");
            thread.setRunning(false);
            boolean joinAgain = true;

            // An interrupted join is retried, so this method returns only after the thread has
            // terminated.
            while (joinAgain) {
                try {
                    thread.join();
                    joinAgain = false;
                } catch (InterruptedException e) {
                }
            }

            thread = null;
        } else {
            Log.i(TAG, "Surface destroyed");
        }

        onPauseGame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        int h;
        if (windowWidth == 0 && windowHeight == 0) {
            windowWidth = width;
            windowHeight = height;
            // Example: height 768 and linePosition 0.6 give a hit line at y = 460.8.
            targetPosition = windowHeight * linePosition;
            TypedValue tValue = new TypedValue();
            final Resources res = getResources();
            if (res != null) {
                res.getValue(R.dimen.min_distance_between_chords_number, tValue, true);
                this.tabletLargerThanLimit = res.getBoolean(R.bool.isTablet);
            }
            if (!previewMode && res != null) {
                // The resource gives the number of divisions of the width; preview mode uses 6, so
                // a 600 px wide preview gives a 100 px gap.
                minLengthBetweenChordNotes = windowWidth / tValue.getFloat();
            } else {
                minLengthBetweenChordNotes = windowWidth / 6f;
            }
            scaleX = (float) windowWidth / ORIGINAL_WIDTH;
            scaleY = (float) windowHeight / ORIGINAL_HEIGHT;
            h = windowHeight;
            // A null singleNote means cleanupGameView recycled the bitmaps, so the flag is cleared
            // to force them to be reloaded and the dependent views to be rebuilt.
            if (singleNote == null) {
                bitmapsLoaded = false;// bitmaps are recycled assume bitmaps are not loaded and reload the resources
                loadBitmaps();
            }
            if (!bitmapsLoaded) {
                pause = new PauseView(0, h, pauseBitmap);
                scoreView = new ScoreView(this, width - 30 * scaleX, 80 * scaleY);

                // scale down the original bitmaps to fit the preview window
                if (previewMode) {
                    int sourceWidth = singleNote.getWidth();
                    int sourceHeight = singleNote.getHeight();
                    singleNote = Bitmap.createScaledBitmap(singleNote, (int) (sourceWidth * scaleX), (int) (sourceHeight * scaleX), true);
                    sourceWidth = leftChordView.getWidth();
                    sourceHeight = leftChordView.getHeight();
                    leftChordView = Bitmap.createScaledBitmap(leftChordView, (int) (sourceWidth * scaleX), (int) (sourceHeight * scaleX), true);
                    sourceWidth = rightChordView.getWidth();
                    sourceHeight = rightChordView.getHeight();
                    rightChordView = Bitmap.createScaledBitmap(rightChordView, (int) (sourceWidth * scaleX), (int) (sourceHeight * scaleX), true);
                    sourceWidth = middleChordView.getWidth();
                    sourceHeight = middleChordView.getHeight();
                    middleChordView = Bitmap.createScaledBitmap(middleChordView, (int) (sourceWidth * scaleX), (int) (sourceHeight * scaleX), true);
                    sourceWidth = lastChordView.getWidth();
                    sourceHeight = lastChordView.getHeight();
                    lastChordView = Bitmap.createScaledBitmap(lastChordView, (int) (sourceWidth * scaleX), (int) (sourceHeight * scaleX), true);

                }
                songProgressView = new SongProgress(scaleX);
            }

            bitmapsLoaded = true;
            // Integer division, so any leftover pixels are dropped; subtracting the note width
            // keeps the rightmost note inside the surface.
            noteSpacing = (windowWidth - singleNote.getWidth()) / ApplicationSettings.PIANO_NOTES_NUMBER;
            connectorPaint = new Paint();
            connectorPaint.setAntiAlias(false);
            connectorPaint.setDither(false);
            connectorPaint.setColor(Color.parseColor("#A26BFF"));
            // The connector stroke is 21% of the chord bitmap height, so connectors scale with the
            // notes.
            connectorPaint.setStrokeWidth(leftChordView.getHeight() * 0.21f);

            scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            scorePaint.setStyle(Paint.Style.FILL);
            scorePaint.setTextAlign(Paint.Align.RIGHT);
            scorePaint.setTextSize(55 * scaleX);
            scorePaint.setColor(Color.WHITE);

            falseClickPaint = new Paint();
            falseClickPaint.setAntiAlias(false);
            falseClickPaint.setDither(false);
            falseClickPaint.setStyle(Paint.Style.STROKE);
            falseClickPaint.setStrokeWidth(3);
            falseClickPaint.setColor(Color.WHITE);
            falseClickPaint.setAlpha(180);
            // Notes travel the full height plus one chord height, so they leave the screen
            // completely before finishing.
            objectPool.setVelocity(height + leftChordView.getHeight());
            targetNoteValue = (int) (((targetPosition + middleChordView.getHeight() / 2) / windowHeight) * noteTravelTimeMillis);
            // Keeps a 20% margin on each side; for example, a width of 1000 gives minLimit 200 and
            // maxLimit 800.
            if(tabletLargerThanLimit) {
                minLimit = (int) (width * 0.2f);
                maxLimit = (int) (width - width * 0.2f);
            }
        }
        Log.i(TAG, "Surface changed");
    }

    /**
     * Touch, and with it the note updates, stay disabled while the posted starter waits 1500 ms.
     */
    public void onResumeGame() {
        touchEnabled = false;
        paused = false;
        handler.postDelayed(new SongProgressStarter(this), 1500);
    }

    /**
     * Ends the resume delay: touch comes back and the notes move again.
     */
    void resumeNotesAnimation() {
        touchEnabled = true;
    }

    /**
     * Runs under the holder lock so the tween manager is not paused halfway through an update or a
     * draw. Killing the progress tween stops song progress from advancing while paused.
     */
    public void onPauseGame() {
        if (tweenManager != null) {
            synchronized (holder) {
                tweenManager.pause();
                tweenManager.killTarget(songProgressView);
                paused = true;
                touchEnabled = false;
            }
        }
    }

    public void onSetGameViewEventsInterface(GameViewEventsInterface gameViewEventsInterface) {
        this.gameViewEventsInterface = gameViewEventsInterface;
    }

    /*
    * Switches tutorial mode and prepares a separate tween manager for the tutorial animations
    * */
    public void onSetIsPlayerInTutorialMode(boolean tutorialMode) {
        this.tutorialMode = tutorialMode;
        tutorialTweenManager = new TweenManager();
        tutorialTweenManager.ensureCapacity(30);
        tutorialTweenManager.resume();
    }

    public void onSetIsPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public boolean isGameStarted() {
        return gameStarted;
    }

    /**
     * Works only once until restart clears gameStarted. The retriever is started here, so restart
     * must supply a fresh retriever before this is called again.
     */
    public void onSetGameStarted(float offset, MidiSong midiSong) {
        if (!gameStarted) {
            this.midiSong = midiSong;
            gameStarted = true;
            touchEnabled = true;
            startOffset = offset;
            playedMillis = 0;
            noteRetrieverThread.setRunning(true);
            noteRetrieverThread.start();
            if (offset != 0) {
                // The offset is in milliseconds and the tween duration in seconds; for example,
                // 5000 ms animates the progress bar to the full width over 5 s.
                Tween tween = Tween.to(songProgressView, ProgressAccessor.PROGRESS, offset / 1000);
                tween.target(windowWidth);
                tween.setCallback(onProgressFinished);
                tween.start(tweenManager);
            }

        }
    }

    public void onSetLevel(DifficultyLevel level) {
        this.level = level;
    }

    /**
     * Tweens advance by a fixed step taken from the measured frame rate, not by deltaTime;
     * deltaTime only adds to the played time.
     */
    public void onUpdateNotes(float deltaTime) {
        if (framesCountAvg != 0) {
            // Integer division: at 60 frames per second the step is 1000 / 60 = 16 ms, so the
            // tweens move 0.016 s per call.
            fpsDelta = (1000 / framesCountAvg);
        }
        if (gameStarted && !paused && !tutorialPaused && touchEnabled) {
            playedMillis += deltaTime;
            synchronized (holder) {
                if (tweenManager != null) {
                    tweenManager.update(fpsDelta / 1000);
                }
            }
        }
        // Tutorial tweens keep running even while the game is paused, the tutorial is paused or
        // touch is disabled.
        if (tutorialMode) {
            synchronized (holder) {
                if (tutorialTweenManager != null) {
                    tutorialTweenManager.update(fpsDelta / 1000);
                }
            }
        }
    }

    /**
     * Does nothing once bitmapsLoaded is set; surfaceChanged clears the flag before calling it
     * again after the bitmaps were recycled.
     */
    private void loadBitmaps() {
        if (!bitmapsLoaded) {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            // RGB_565 uses two bytes per pixel and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            singleNote = BitmapFactory.decodeResource(getResources(), R.drawable.player_single_note, options);
            leftChordView = BitmapFactory.decodeResource(getResources(), R.drawable.player_chord_left_note, options);
            rightChordView = BitmapFactory.decodeResource(getResources(), R.drawable.player_chord_right_note, options);
            middleChordView = BitmapFactory.decodeResource(getResources(), R.drawable.player_chord_center_note, options);
            lastChordView = BitmapFactory.decodeResource(getResources(), R.drawable.player_chord_last_note, options);
            starView = BitmapFactory.decodeResource(getResources(), R.drawable.star, options);
            pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_pause, options);
            // A missing bitmap is only logged to Crashlytics; later size calculations read these
            // bitmaps directly.
            if (singleNote == null || leftChordView == null || rightChordView == null || middleChordView == null) {
                Crashlytics.log("bitmaps were not loaded");
            }
        }
    }

    /**
     * Clears the transparent surface and, once the game has started and is not paused, draws the
     * lines, the pooled objects and, outside preview, the pause button, score and progress. It
     * also counts frames on every call, including calls with a null canvas.
     */
    public void doDraw(Canvas canvas) {
        if (canvas != null) {
            canvas.drawColor(0, clearMode);
            if (gameStarted && !paused) {
                if(linesAnimation != null) {
                    linesAnimation.doDraw(canvas, fpsDelta);
                }
                // Drawing the pool under the holder lock keeps touch handling and tween updates
                // from changing objects while they are painted.
                synchronized (holder) {
                    // draw notes
                    objectPool.onDrawObjects(canvas, singleNote);
                }

                if(! previewMode) {
                    // draw progress
                    pause.draw(canvas);
                    scoreView.draw(canvas);
                    songProgressView.draw(canvas, this);
                }
            }
        }

        // Because framesTimer starts at 0, the first call sets framesCountAvg to 61 (the initial
        // 60 plus one) and resets the count; after that it takes the number of calls in each
        // interval of just over a second.
        now = System.currentTimeMillis();

        framesCount++;

        if (now - framesTimer > 1000) {
            framesTimer = now;
            framesCountAvg = framesCount;
            framesCount = 0;
        }

    }

    /**
     * Played time is passed in whole seconds, so 125400 ms becomes 125.
     */
    public PlayScore getScore() {
        int playedTime = (int) (playedMillis / 1000);
        return scoreView.getScore(playedTime);
    }

    public static Paint falseClickPaint;

    /**
     * Consumes every event while input is blocked. Down events check the pause button first, then
     * the notes, and otherwise show a false-click ring; move events only record the finger
     * position.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paused || !gameStarted || !touchEnabled) {
            return true;
        }

        if (previewMode) {
            // In preview mode events go to the default SurfaceView handling, so no note can be
            // hit.
            return super.onTouchEvent(event);
        }

        final int index = event.getActionIndex();
        final int action = event.getActionMasked();
        final float x;
        final float y;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                x = event.getX(index);
                y = event.getY(index);
                touchX = x;
                if (pause.wasHit(x, y)) {
                    gameViewEventsInterface.onPause();
                } else {

                    // check first whether a note was hit; if not, it's a false click
                    NoteViewInterface noteViewInterface;
                    synchronized (holder) {
                        // The pool decides which note, if any, lies under the touch, and receives
                        // the events interface it may report to.
                        noteViewInterface = objectPool.hitObject(gameViewEventsInterface, x, y);
                    }


                    if (noteViewInterface != null) {

                        // Only a note that the hit has finished (isDead) is scored and returned to
                        // the pool; a note that is still alive only gets the shadow and stars.
                        if (noteViewInterface.isDead()) {
                            synchronized (holder) {
                                // Scores only when the number of fingers down is no more than the
                                // number of notes the object started with; for example, a
                                // three-note chord touched with three fingers gives 3 - 3 = 0 and
                                // scores.
                                if (event.getPointerCount() - noteViewInterface.getInitialNoteNumbers() <= 0) {
                                    int awardedCoins = noteViewInterface.getAmountOfAwardedCoins();
                                    // Coins double when the note is within 10% of the view height
                                    // of the hit line; at a height of 768 that is within 76.8 px.
                                    if (Math.abs(getTargetPosition() - noteViewInterface.getY()) < getGameViewHeight() * 0.1) {
                                        awardedCoins *= 2;
                                    }
                                    scoreView.addScore(awardedCoins);
                                }


                                // Above beginner level any finished hit ends a tutorial pause. At
                                // beginner level the note's y must be within half a chord height
                                // of the line position plus one chord height.
                                if (tutorialPaused) {
                                    if (level != DifficultyLevel.BEGINNER) {
                                        tutorialPaused = false;
                                    } else if (Math.abs(noteViewInterface.getY() - (windowHeight * linePosition + middleChordView.getHeight())) < middleChordView.getHeight() / 2) {
                                        tutorialPaused = false;
                                    }
                                }

                                // The note's tweens are killed before it is freed, so a running
                                // tween cannot update a view the pool is about to reuse.
                                tweenManager.killTarget(noteViewInterface);
                                objectPool.freeNoteView(noteViewInterface);
                            }
                        }
                        // we hit note
                        if (!midiSong.isTrackActive() && !tutorialMode && handler != null) {
                            handler.postDelayed(new SongFinishRunnable(this), 1000);
                        }
                        final NoteShadowView shadow = objectPool.getSingleNoteShadow();
                        if (shadow != null) {
                            shadow.initializeShadow(this, x, y);
                        }
                        final StarsAnimation starsAnimation = objectPool.getStarAnimation();
                        if (starsAnimation != null) {
                            starsAnimation.initializeAnimation(x, y);
                        }

                        synchronized (holder) {
                            // In tutorial mode the hit effects run on the tutorial manager so they
                            // keep playing while normal note tweens are frozen.
                            if (tutorialMode) {
                                if (shadow != null) {
                                    shadow.makeAnimation(tutorialTweenManager, onNoteShadowFinished, screenDensity);
                                }
                                if (starsAnimation != null) {
                                    starsAnimation.makeAnimation(tutorialTweenManager, onStarsAnimationFinished);
                                }
                            } else {
                                if (shadow != null) {
                                    shadow.makeAnimation(tweenManager, onNoteShadowFinished, screenDensity);
                                }
                                if (starsAnimation != null) {
                                    starsAnimation.makeAnimation(tweenManager, onStarsAnimationFinished);
                                }
                            }
                        }
                        lastTouchTime = System.currentTimeMillis();

                    } else {
                        // false click animation
                        synchronized (holder) {
                            FalseClickAnimationView falseClickAnimation = objectPool.getFalseClickView();
                            if (falseClickAnimation != null) {
                                // The ring starts at a radius of 30 * scaleX and grows to 50 *
                                // scaleX over 0.3 s; the callback gets the view back through the
                                // user data to free it.
                                falseClickAnimation.initializeView(30 * scaleX, x, y);
                                if (tutorialMode) {
                                    Tween.to(falseClickAnimation, FalseClickAnimationAccessor.RADIUS, 0.3f).target(50 * scaleX).ease(Linear.INOUT).start(tutorialTweenManager).setUserData(falseClickAnimation).setCallback(falseClickCallback);
                                } else {
                                    Tween.to(falseClickAnimation, FalseClickAnimationAccessor.RADIUS, 0.3f).target(50 * scaleX).ease(Linear.INOUT).start(tweenManager).setUserData(falseClickAnimation).setCallback(falseClickCallback);
                                }
                            }
                            return true;
                        }

                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Movement within 150 ms of a hit is ignored.
                if (Math.abs(lastTouchTime - System.currentTimeMillis()) < 150) {
                    return true;
                }
                float delta = event.getX(index);

                // touchX changes only when the finger has moved at least one key width; for
                // example, with a spacing of 20 a move from 100 to 115 is ignored.
                if (Math.abs(touchX - delta) < noteSpacing) {
                    return true;
                }
                touchX = delta;
                break;
        }
        return true;
    }

    @Override
    public int getCoordinateByNoteValue(int noteValue) {
        int x = (noteValue - ApplicationSettings.LOWEST_PIANO_NOTE) * noteSpacing;
        if(tabletLargerThanLimit){
            float ratio= (float) ((1.0f*x)/windowWidth);
            x= (int) (minLimit+ ratio*(maxLimit-minLimit));
        }
        return x;
    }

    @Override
    public int getGameViewHeight() {
        return windowHeight;
    }

    @Override
    public int getGameViewWidth() {
        return windowWidth;
    }

    @Override
    public DifficultyLevel getDifficultyLevel() {
        return level;
    }

    @Override
    public int getNumberOfParticles() {
        return 7;
    }

    @Override
    public float getMinLengthBetweenNotesInChord() {
        return minLengthBetweenChordNotes;
    }

    @Override
    public TweenManager getTweenManager() {
        return tweenManager;
    }

    @Override
    public GameObjectPool getObjectPool() {
        return objectPool;
    }

    @Override
    public ScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public void pauseTutorial(boolean pause) {
        this.tutorialPaused = pause;
    }

    /*
    * We use this in order to be able to replay the midi file from the beginning
    * */
    public void restart() {
        playedMillis = 0;
        gameStarted = false;
        paused = false;
        previewMode = false;
        tutorialPaused = false;
        try {
            // All tweens are killed before the pool is reset so no tween keeps driving an object
            // that has gone back to the pool.
            tweenManager.killAll();
            songProgressView.setProgress(0f);
            objectPool.resetObjectPool();
            scoreView.reset();
            midiSong.reset();
            noteRetrieverThread.setRunning(false);
            // The old retriever is told to stop, and the fresh instance is started by the next
            // onSetGameStarted.
            noteRetrieverThread = new NoteRetrieverThread(this);
            tweenManager.resume();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Milliseconds, truncated from the double accumulator.
     */
    public int getPlayedTime() {
        return (int) playedMillis;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (thread == null) {
            Log.i(TAG, "Surface created, creating new thread");
            thread = new SurfaceRunThread(this);
            thread.setRunning(true);
            thread.start();
        } else {
            Log.i(TAG, "Surface created");
        }
    }

    @Override
    public boolean isTablet() {
        return tabletLargerThanLimit;
    }

    /**
     * Set only when the tablet flag is true; otherwise both stay 0.
     */
    private int maxLimit;
    private int minLimit;


    @Override
    public int getMinLimit() {
        return minLimit;
    }

    @Override
    public int getMaxLimit(){
        return maxLimit;
    }
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public float getTargetPosition(){
        return targetPosition;
    }
}
