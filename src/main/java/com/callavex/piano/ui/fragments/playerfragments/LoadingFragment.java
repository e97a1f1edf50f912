/*
 * Shows a download screen for one song while PrepareGameFieldTask fetches and prepares it, with
 * progress going to LoadingProgressListener. onAttach reads the mode and song entry from the
 * arguments and keeps the activity as OnGameActivityInterface. onCreateView binds the progress bar
 * and label, and onViewCreated starts the task. onDestroyView cancels the running task, so only
 * the task of the current view stays alive.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.ui.fragments.BaseFragment;
import com.callavex.piano.utils.tasks.PrepareGameFieldTask;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;

public class LoadingFragment extends BaseFragment{

    public static final String TAG = GameFieldFragment.class.getSimpleName();

    public static final String SONG_WRAPPER_PARAM   = "song_wrapper";

    ProgressBar progressBar;

    private TextView loadingText;

    MidiPlayer midiPlayer;

    CatalogSongEntry songEntry;

    OnGameActivityInterface gameActivity;

    GameFieldFragment.MODE mode;

    private PrepareGameFieldTask prepareTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mode = (GameFieldFragment.MODE)getArguments().getSerializable(GameFieldFragment.PLAYER_MODE);
        // The key for the song matches GameFieldFragment's SONG_WRAPPER_PARAM, so both fragments
        // can take the same arguments.
        songEntry = getArguments().getParcelable(SONG_WRAPPER_PARAM);
        gameActivity = (OnGameActivityInterface) activity;
    }

    @Override
    public void onDetach() {
        // The activity is released on detach, and LoadingProgressListener reaches it through this
        // field.
        gameActivity = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        if (prepareTask != null) {
            // The task is cancelled with interruption allowed and the field cleared, so a later
            // onViewCreated starts a new task.
            prepareTask.cancel(true);
            prepareTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_loading, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        loadingText = (TextView) view.findViewById(R.id.loading_text);

        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Resources res = SimonApplication.getInstance().getResources();
        Drawable drawable = res.getDrawable(R.drawable.custom_progressbar);
        progressBar.setProgressDrawable(drawable);
        // The song title is put into the localized "downloading" string.
        String loadingSong = String.format(getString(R.string.dowloading_song),songEntry.getSongTitle());
        loadingText.setText(loadingSong);


        // A new task starts every time the view is created. The previous one is cancelled in
        // onDestroyView.
        prepareTask = new PrepareGameFieldTask(new LoadingProgressListener(this));
        prepareTask.onSetSongEntry(songEntry);
        // This screen always loads for a full play, not for a preview.
        prepareTask.onSetDownloadingForPreview(false);

        prepareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                songEntry.getUID(),
                songEntry.getSongVersion(),
                songEntry.getSongTitle());
    }
}
