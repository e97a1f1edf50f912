/*
 * Shows the global leaderboard for one song, built from a song uid passed in the arguments.
 * onCreate starts a highscore update and resolves the song, and onCreateView shows a loader and
 * requests the leaders asynchronously. Result callbacks then drive showLeaders, setUserScore,
 * createShareMenu, createSharePictures and hideLoading. userPosition, the user's 0-based row, is
 * shared by the scroll handling and the share-picture code. onScroll either wires a share button
 * onto the user's visible row or pins a footer copy of that row to the top or bottom edge. The
 * Facebook UiLifecycleHelper receives every lifecycle call it needs.
 */
package com.callavex.piano.ui.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.widgets.ContextMenuList;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.utils.CustomTypefaceSpan;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;
import com.callavex.piano.utils.leaderboards.HighscoreItem;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.utils.leaderboards.LeaderboardAdapter;
import com.callavex.piano.utils.share.CreateSharePictureTask;
import com.callavex.piano.utils.share.CreateShareRankPictureTask;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.ShareItem;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LeaderboardFragment extends BaseFragment implements AbsListView.OnScrollListener {

    static final String TAG = LeaderboardFragment.class.getSimpleName();

    /**
     * The uid is stored under "key_song_uid" and read back in onCreate. A fragment created without
     * this factory has null arguments, and onCreate fails on them.
     */
    public static LeaderboardFragment newInstance(final String songUniqueId) {

        final Bundle args = new Bundle();
        args.putString("key_song_uid", songUniqueId);

        final LeaderboardFragment fragment = new LeaderboardFragment();
        fragment.setArguments(args);

        return fragment;
    }

    View contentView;
    RelativeLayout loaderLayout;
    CatalogSongEntry song;
    ListView listView;
    LeaderboardAdapter adapter;
    /**
     * The user's 0-based row in the leaderboard, or -1 while unknown; the displayed rank is
     * userPosition + 1.
     */
    int userPosition = -1;
    String scoreText = "";
    View footer;
    Future<ParseObject> highscoreFuture;
    View shareMenuItemView;
    Future<File> sharePictureFuture;
    Future<File> shareRankPictureFuture;
    ContextMenuList shareMenu;
    UiLifecycleHelper uiLifecycleHelper;

    /**
     * Built with this at construction, so one listener instance serves both the action-bar share
     * view and the share button on the user's row.
     */
    final View.OnClickListener shareClickListener = new LeaderboardShareClickListener(this);

    /**
     * Does nothing until both the adapter and the footer exist; otherwise it fills the footer row
     * with the user's entry at the given position.
     */
    void setUserScore(HighscoreItem item, int position) {
        if (adapter != null && footer != null) {
            scoreText = Strings.nullToEmpty(String.valueOf(item.getScore()));
            adapter.setUserViewData(footer, item, position, false);
        }
    }

    /**
     * The user's position is computed on the shared thread pool only when the fragment is attached
     * and the list is still enabled. Otherwise the back stack is popped to leave this screen, and
     * any exception, such as a null activity after detach, is only logged.
     */
    void showLeaders(List leaders) {
        if (isAdded() && listView != null && listView.isEnabled()) {
            new UserPositionTask(this, leaders).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            SimonLog.error(TAG, "getLeaders : listView disabled");
            try {
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                SimonLog.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Each ShareItem gets an action bound to this fragment and that item, so choosing an entry
     * runs the share for that item.
     */
    void createShareMenu() {
        shareMenu = new ContextMenuList(getActivity());
        for (ShareItem item : shareMenu.getItems()) {
            item.setAction(new ShareExecuteAction(this, item));
        }
    }

    void createSharePictures() {
        // A single-thread executor runs the two submitted tasks one after another. In both
        // branches the two futures differ only in the final boolean argument.
        ExecutorService service = Executors.newSingleThreadExecutor();
        // users in the top 100 share their rank, everyone else shares their highscore
        if (userPosition >= 0 && userPosition < 100) {
            // For example, userPosition 4 formats the rank text with 5 and passes 5 as the rank.
            sharePictureFuture = service.submit(new CreateShareRankPictureTask(getString(R.string.leaderboard_user_rank,
                    userPosition + 1), userPosition + 1, song.getSongTitle(), song.getUID(), false));
            shareRankPictureFuture = service.submit(new CreateShareRankPictureTask(getString(R.string.leaderboard_user_rank,
                    userPosition + 1), userPosition + 1, song.getSongTitle(), song.getUID(), true));
        } else {
            MySongEntry mySong = SimonSettings.getInstance().getMySong(song.getUID());
            sharePictureFuture = service.submit(new CreateSharePictureTask(String.valueOf(mySong.getHighscore()),
                    song.getSongTitle(), song.getUID(), false));
            shareRankPictureFuture = service.submit(new CreateSharePictureTask(String.valueOf(mySong.getHighscore()),
                    song.getSongTitle(), song.getUID(), true));
        }
        // shutdown lets both queued tasks finish but accepts no more, so the thread ends once the
        // pictures are built.
        service.shutdown();
    }

    void hideLoading() {
        loaderLayout.setVisibility(View.GONE);
        ImageView loaderImage = (ImageView) loaderLayout.findViewById(R.id.dynamic_image_loader);
        // Clears the animation that showLoading started on the loader image.
        loaderImage.setAnimation(null);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String songUniqueId = getArguments().getString("key_song_uid");
        // The highscore update starts before any view exists; the future is kept in
        // highscoreFuture.
        highscoreFuture = HighscoreTableWrapper.updateHighscore(songUniqueId);
        AnalyticsWrapper.getAnalytics().trackScreen("Leaderboard screen");
        AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard screen", "Show", songUniqueId, 0L);
        // The tutorial uid maps to the fixed TUTORIAL entry instead of a settings lookup. song
        // must be set here, because onCreateView reads its title.
        if (songUniqueId.equals(getString(R.string.tutorial_uid))) {
            song = CatalogSongEntry.TUTORIAL;
        } else {
            song = SimonSettings.getInstance().getSongByUID(songUniqueId);
        }

        uiLifecycleHelper = new UiLifecycleHelper(getActivity(), null);
        uiLifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or other fragments, so only the
        // leaderboard menu shows.
        menu.clear();
        inflater.inflate(R.menu.leaderboards_menu, menu);
        shareMenuItemView = menu.findItem(R.id.share).getActionView().findViewById(R.id.share_menu_item_view);
        getActivity().getActionBar().setTitle(R.string.leaderboard);
        getActivity().getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_background));
        // addShareButton dereferences shareMenu. If the menu is not built yet, the exception is
        // logged, and the listener and tag stay unset.
        try {
            addShareButton(shareMenuItemView);
            shareMenuItemView.setOnClickListener(shareClickListener);
            // The tag records where the share click came from; the user's row uses "From user
            // record" instead.
            shareMenuItemView.setTag("From navigation");
        } catch (Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.leaderboard_fragment, container, false);
        contentView = view.findViewById(R.id.content);
        loaderLayout = (RelativeLayout) view.findViewById(R.id.loader_layout_dark);
        // Must follow the two lookups above, since showLoading changes the visibility of
        // contentView and loaderLayout.
        showLoading();
        footer = view.findViewById(R.id.footer);
        Typeface robotoMedium = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Medium.ttf");
        Typeface robotoRegular = Typeface.createFromAsset(SimonApplication.getInstance().getAssets(), "Roboto-Regular.ttf");
        String text = getString(R.string.leaderboard_title, song.getSongTitle());
        SpannableString s = new SpannableString(text);
        // The whole title gets the regular face and the song-title substring gets the medium face.
        // The formatted string must contain the title, or indexOf returns -1 and the span range is
        // invalid.
        s.setSpan(new CustomTypefaceSpan(robotoRegular), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        s.setSpan(new CustomTypefaceSpan(robotoMedium), text.indexOf(song.getSongTitle()),
                text.indexOf(song.getSongTitle()) + song.getSongTitle().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView) view.findViewById(R.id.title)).setText(s);
        listView = (ListView) view.findViewById(R.id.list_view);
        // Leaders come from the global table, capped at HIGHSCORE_GLOBAL_MAX_COUNT, and are
        // delivered to LeadersResultCallback.
        HighscoreTableWrapper.getLeadersAsync(song.getUID(), HighscoreTableWrapper.HIGHSCORE_GLOBAL_MAX_COUNT, HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal,
                new LeadersResultCallback(this));
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDrawerIndicatorEnabled(false);
        } else if (getActivity() instanceof GameActivity) {
            // In GameActivity the content is pushed down by the action bar's height.
            view.setPadding(0, getActivity().getActionBar().getHeight(), 0, 0);
        }
        // Enables onCreateOptionsMenu, which installs the share action view.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Shows the loader again and refetches the user's songs; GlobalHighscoreResultCallback gets
     * the result.
     */
    public void updateLeaderboardList() {
        showLoading();
        MySongs.fetchAsync(new GlobalHighscoreResultCallback(this));
    }

    private void showLoading() {
        contentView.setVisibility(View.INVISIBLE);
        loaderLayout.setVisibility(View.VISIBLE);
        ImageView loaderImage = (ImageView) loaderLayout.findViewById(R.id.dynamic_image_loader);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dark);
        loaderImage.startAnimation(loadingAnimation);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter != null) {
            boolean userVisible = false;
            // When the list scrolls, the user's row counts as visible if it lies in [first, first
            // + visible - 1]; for example, first 10 and visible 8 gives rows 10 to 17.
            if (totalItemCount > visibleItemCount) {
                if (userPosition >= firstVisibleItem && userPosition <= firstVisibleItem + visibleItemCount - 1) {
                    userVisible = true;
                }
            } else if (totalItemCount > 0) {
                // When the list fits on screen, rows clipped at the top or bottom are not counted.
                // For example, first 0 and visible 6 with both edge rows clipped leaves rows 1 to
                // 4.
                int realVisibleItem = firstVisibleItem;
                int realVisibleItemsCount = visibleItemCount;
                if (listView.getChildAt(listView.getFirstVisiblePosition()).getTop() < 0) {
                    realVisibleItemsCount = visibleItemCount - 1;
                    realVisibleItem = firstVisibleItem + 1;
                }
                if (listView.getChildAt(listView.getLastVisiblePosition()).getBottom() > listView.getHeight()) {
                    realVisibleItemsCount = realVisibleItemsCount - 1;
                }
                if (userPosition >= realVisibleItem && userPosition <= realVisibleItem + realVisibleItemsCount - 1) {
                    userVisible = true;
                }
            }
            if (userVisible) {
                footer.setVisibility(View.GONE);
                if (shareMenu != null) {
                    // The child index is relative to the first visible row, so position 12 with
                    // first 10 is child 2.
                    View v = view.getChildAt(userPosition - firstVisibleItem);
                    if (v != null) {
                        View share = v.findViewById(R.id.button_share);
                        share.setOnClickListener(shareClickListener);
                        share.setTag("From user record");
                        addShareButton(share);
                    }
                }
            } else {
                // pin the user's footer to the top or bottom depending on where the user's row lies
                if (footer.getVisibility() != View.VISIBLE) {
                    RelativeLayout.LayoutParams footerLP = (RelativeLayout.LayoutParams) footer.getLayoutParams();
                    RelativeLayout.LayoutParams listLP = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    // If the first visible row is at or past the user's row, the row is above the
                    // viewport, so the footer goes to the top and the list below it; otherwise the
                    // footer goes to the bottom and the list above it. The value -1 is
                    // RelativeLayout.TRUE, and 0 removes a rule.
                    if (firstVisibleItem >= userPosition) {
                        footerLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        footerLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                        listLP.addRule(RelativeLayout.ABOVE, 0);
                        listLP.addRule(RelativeLayout.BELOW, footer.getId());
                    } else {
                        footerLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        footerLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                        listLP.addRule(RelativeLayout.BELOW, 0);
                        listLP.addRule(RelativeLayout.ABOVE, footer.getId());
                    }
                    footer.setLayoutParams(footerLP);
                    footer.setVisibility(View.VISIBLE);
                    listView.setLayoutParams(listLP);
                    footer.requestLayout();
                    listView.requestLayout();
                }
            }
        } else if (userPosition >= 0 && shareMenu != null) {
            View v = view.getChildAt(userPosition - firstVisibleItem);
            if (v != null) {
                addShareButton(v.findViewById(R.id.button_share));
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (shareMenu != null) {
            // Releases the share menu when the fragment leaves its activity.
            shareMenu.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting to -1 marks the position unknown again; the adapter is then shut down.
        userPosition = -1;
        uiLifecycleHelper.onDestroy();
        if (adapter != null) {
            adapter.shutdown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        uiLifecycleHelper.onResume();
    }

    @Override
	public void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
    }
    
    @Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiLifecycleHelper.onSaveInstanceState(outState);
    }

    /**
     * Turns on auto adjustment before attaching the anchor view to the share menu.
     */
    final void addShareButton(View anchor) {
        shareMenu.setAutoAdjustment(true);
        shareMenu.addView(anchor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to UiLifecycleHelper lets the Facebook share flow finish;
        // FacebookShareCallback receives the outcome.
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, new FacebookShareCallback(this));
    }
}
