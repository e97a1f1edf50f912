/*
 * Hosts the piano game as a libGDX fragment in preview mode for one catalog song. onAttach reads
 * the song, difficulty and preview length from the arguments and starts PrepareGameFieldTask in
 * the background. onCreateView builds the game with a preview GameConfig and layers its
 * transparent surface under the close and play overlay. onDetach tears down the game, the task and
 * both players, while helper classes that receive this fragment handle events, notes, loading and
 * clicks.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.GameConfig;
import com.callavex.piano.GameConstants;
import com.callavex.piano.GameEventsInterface;
import com.callavex.piano.YokeePianoGame;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.utils.OnGenerateNotesCallback;
import com.callavex.piano.utils.tasks.PrepareGameFieldTask;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;

public class PreviewFragment extends AndroidFragmentApplication {


	/**
	 * Keys of the arguments bundle read in onAttach; a missing preview time reads as 0 seconds.
	 */
	public static final String SONG_WRAPPER_PARAM = "song_wrapper";
	public static final String DIFFICULCY_LEVEL_PARAM = "difficulcy";
	public static final String PREVIEW_FOR_X_TIME_PARAM = "preview_for_x_time";

	CatalogSongEntry songEntry;
	OnGameActivityInterface gameActivity;
	Activity activity;
	YokeePianoGame game;

	private View closeButton;
	private View playButton;
	MediaPlayer mediaPlayer;
	int previewTimeMs;

	private DifficultyLevel difficulty;
	
	private GameEventsInterface gameEventsListener = new PreviewGameListener(this);
	
	OnGenerateNotesCallback notesCallback = new PreviewNotesCallback(this);
	
	/**
	 * Built with the fragment; since an AsyncTask can execute only once, each instance can be
	 * attached only once.
	 */
	private PrepareGameFieldTask prepareGameFieldTask = new PrepareGameFieldTask(new PreviewLoadingCallback(this));
	
	@Override
	public void onAttach(Activity activityRef) {
		activity = activityRef;
		gameActivity = (OnGameActivityInterface) activityRef;
		songEntry = getArguments().getParcelable(SONG_WRAPPER_PARAM);
		difficulty = (DifficultyLevel) getArguments().getSerializable(DIFFICULCY_LEVEL_PARAM);
		// Seconds to milliseconds, e.g. 30 becomes 30000.
		previewTimeMs = getArguments().getInt(PREVIEW_FOR_X_TIME_PARAM) * 1000;
		prepareGameFieldTask.onSetSongEntry(songEntry);
		prepareGameFieldTask.onSetDownloadingForPreview(true);
		// Runs on the thread pool rather than the default serial executor, with the song's UID,
		// version and title as parameters.
		prepareGameFieldTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, songEntry.getUID(), songEntry.getSongVersion(), songEntry.getSongTitle());
		super.onAttach(activityRef);
	}
	
	private View.OnClickListener closeClickListener = new PreviewFinishClickListener(this);
	
	private View.OnClickListener playClickListener = 	new PreviewPlayClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_preview, container, false);
		View layout = inflater.inflate(R.layout.widget_preview_overlay, container, false);
		
		closeButton = layout.findViewById(R.id.close_button);
		closeButton.setOnClickListener(closeClickListener);
		
		playButton = layout.findViewById(R.id.play_btn);
		playButton.setOnClickListener(playClickListener);
		
		RelativeLayout gameContainer = (RelativeLayout) root.findViewById(R.id.container);
		
		// Reads the chord-number spacing as a float from resources, keeping 6 if no Resources are
		// available.
		TypedValue chordsNumberValue = new TypedValue();
		Resources res = getResources();
		float minDistanceChordsNumber = 6f;
		if (res != null){
			res.getValue(R.dimen.min_distance_between_chords_number, chordsNumberValue, true);
			minDistanceChordsNumber = chordsNumberValue.getFloat();
		}
		
		GameConfig config = new GameConfig();
		config.setNoteVelocity(GameConstants.NOTE_VELOCITY);
		config.setSongLength(0);
		config.setPreviewMode(true);
		config.setTutorialMode(false);
		config.setTablet(false);
		config.setDensity(-1f);
		config.setNotesDistanceFactor(minDistanceChordsNumber);
		config.setNotesThreshold(GameConstants.NOTE_THRESHOLD);
		
		// The events listener and difficulty are set on the game before it is handed to libGDX
		// below.
		game = new YokeePianoGame(config);
		game.onSetGameEventsInterface(gameEventsListener);
		
		game.onSetGameEventsInterface(gameEventsListener);
		game.onSetDifficulty(difficulty);
		 
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Eight bits per channel including alpha, which the transparent surface below needs to let
		// the layout show through.
		cfg.b = cfg.g = cfg.r = cfg.a = 8;
		cfg.useAccelerometer = false;
		cfg.useWakelock = true;
		cfg.useCompass = false;
	    View libgdxView = initializeForView(game,cfg);
	    
	    // let the game surface be drawn see-through on top of the layout
	    if (graphics.getView() instanceof GLSurfaceView) {
			// Z-order has to be set before the surface's window is attached, which is why it
			// happens here, before the view is added.
			GLSurfaceView glSurfaceView = (GLSurfaceView) graphics.getView();
			glSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
			glSurfaceView.setZOrderOnTop(true);

		}
	    // The game view goes in first, then the overlay holding the close and play buttons.
	    gameContainer.addView(libgdxView);
		gameContainer.addView(layout);
		return root;
	}

	@Override
	public void onDetach() {
		// Teardown order: stop and dispose the game, cancel any preparation still running with
		// interruption, release MIDI and media players, then drop activity references before
		// super.onDetach.
		if(game != null){
			game.pause();
			game.dispose();
		}
		
		if(prepareGameFieldTask != null){
			prepareGameFieldTask.cancel(true);
		}
		
		if(midiPlayer != null){
			midiPlayer.destroyPlayer();
		}
		// mediaPlayer is nulled after release so a later pass here sees it as gone.
		if(mediaPlayer != null){
			mediaPlayer.pause();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		activity = null;
		gameActivity = null;
		super.onDetach();
		
	}

	/**
	 * Never assigned in this class; onDetach checks it for null.
	 */
	MidiPlayer midiPlayer;
}
