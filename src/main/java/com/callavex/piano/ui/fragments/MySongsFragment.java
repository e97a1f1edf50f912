/*
 * Lists the user's own songs through the paged base list, switching among three states: loading,
 * the song list, and a no-songs view. The adapter and load helper are created lazily and cached,
 * so the base class's repeated getAdapter() calls reuse one instance. The load helper writes into
 * that adapter. Each onStart resets the helper and requests the first page. The adapter gets a
 * loading listener built with this fragment. A click opens the chosen song through SongListHelper
 * and records an analytics event.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.adapters.MySongsAdapter;
import com.callavex.piano.utils.LoadHelper;
import com.callavex.piano.utils.LoadMySongsHelper;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.CatalogMySongEntry;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

public class MySongsFragment extends ListFragment<CatalogMySongEntry> {

    static final String TAG = MySongsFragment.class.getSimpleName();

    private MySongsAdapter songsAdapter;
    private LoadMySongsHelper loadHelper;
    private View noSongsView;
    private RelativeLayout loaderLayout;

    /**
     * Created with this at construction and handed to the adapter when getAdapter() first builds
     * it.
     */
    private final MySongsAdapter.LoadingListener loadingListener = new MySongsLoadingListener(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        SimonLog.debug(TAG, ">> onCreateView");
        final View layout = super.onCreateView(inflater, container, savedInstanceState);
        noSongsView = layout.findViewById(R.id.no_songs);
        listView.setOnItemClickListener(this);
        loaderLayout = (RelativeLayout) layout.findViewById(R.id.loader_layout_dark);
        SimonLog.debug(TAG, "<< onCreateView");
        return layout;
    }

    /**
     * The three show methods are mutually exclusive; each hides the other two views and starts or
     * stops the loader to match.
     */
    protected void showNoSongsLayout() {
        SimonLog.debug(TAG, ">> showNoSongsLayout");
        noSongsView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        hideLoader();
        SimonLog.debug(TAG, "<< showNoSongsLayout");
    }

    protected void showMySongsLayout() {
        SimonLog.debug(TAG, ">> showMySongsLayout");
        hideLoader();
        noSongsView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        SimonLog.debug(TAG, "<< showMySongsLayout");
    }

    protected void showLoadingLayout() {
        SimonLog.debug(TAG, ">> showLoadingLayout");
        showLoader();
        listView.setVisibility(View.GONE);
        noSongsView.setVisibility(View.GONE);
        SimonLog.debug(TAG, "<< showLoadingLayout");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_songs;
    }

    @Override
    protected MySongsAdapter getAdapter() {
        // Caching matters because the base class calls getAdapter() from onCreateView, onPause and
        // updateList and expects the adapter it bound to the list.
        if (songsAdapter == null) {
            songsAdapter = new MySongsAdapter(getActivity(), loadingListener);
        }

        return songsAdapter;
    }

    @Override
    protected LoadHelper<CatalogMySongEntry> getLoadHelper() {
        if (loadHelper == null) {
            // The helper fills the cached adapter, so getAdapter() must run first, which this call
            // does.
            loadHelper = new LoadMySongsHelper(getAdapter(), SongListFragment.PAGE_SIZE);
        }

        return loadHelper;
    }

    @Override
    public void onStart() {
        super.onStart();
        SimonLog.debug(TAG, ">> onStart");
        // Runs on every start, so returning to the fragment reloads the list: reset comes before
        // the first loadNext.
        getLoadHelper().reset();
        getLoadHelper().loadNext();
        SimonLog.debug(TAG, "<< onStart");
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        super.onItemClick(parent, v, position, id);
        try {
            // Any failure, such as a host that is not a MainActivity or a missing entry, is caught
            // and logged at debug level, and the click does nothing.
            final CatalogSongEntry song = getAdapter().getItem(position).getCatalogSongEntry();
            SongListHelper.onSongClicked(song, (MainActivity) getActivity());
            // The event value is 1 for a VIP song and 0 otherwise.
            AnalyticsWrapper.getAnalytics().trackEvent("My Songs", "Play song clicked", song.getSongTitle(),
                    song.isVipSong() ? 1L : 0L);
        } catch (Exception e) {
            SimonLog.debug(TAG, e.getMessage());
        }
    }

    protected void showLoader() {
        SimonLog.debug(TAG, ">> showLoader");
        loaderLayout.setVisibility(View.VISIBLE);
        ImageView loaderImage = (ImageView) loaderLayout.findViewById(R.id.dynamic_image_loader);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dark);
        loaderImage.startAnimation(loadingAnimation);
    }

    protected void hideLoader() {
        SimonLog.debug(TAG, ">> hideLoader");
        loaderLayout.setVisibility(View.GONE);
        ImageView loaderImage = (ImageView) loaderLayout.findViewById(R.id.dynamic_image_loader);
        // Clears the animation started in showLoader so the hidden image stops animating.
        loaderImage.setAnimation(null);
        SimonLog.debug(TAG, "<< hideLoader");
    }

}
