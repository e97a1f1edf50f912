package com.callavex.piano.ui.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.callavex.piano.ui.adapters.DrawerAdapter;
import com.callavex.piano.ui.drawer.DrawerHelper;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment
{
    /**
     * Remember the position of the selected item.
     */
    public static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * NavigationDrawerFragment.java
     */
    private static final String TAG                     = NavigationDrawerFragment.class.getSimpleName();

    /**
     * Defaults to 0 (ACCOUNT_POSITION) until restored in onCreate or set by setInitialPosition,
     * selectItem or setItemChecked. It is saved in onSaveInstanceState.
     */
    private int                 mCurrentSelectedPosition;
    /*
     * The drawer is shown on launch until the user has learned about it. This
     * shared preference tracks this.
     */
    boolean                     mUserLearnedDrawer;
    /*
     * A pointer to the current callbacks instance (the Activity).
     */
    NavigationDrawerFragment.NavigationDrawerCallbacks mCallbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle       mDrawerToggle;

    /*
     * Flag passed to closeDrawer(boolean) before the drawers are closed.
     */
    boolean mPendingClose = false;
    
    /**
     * The drawer view found by id in setUp.
     */
    private View                mFragmentContainerView;

    private ListView            mDrawerListView;
    private DrawerLayout        mDrawerLayout;

    private DrawerAdapter       mDrawerAdapter;

    private boolean             mFromSavedInstanceState;

    /**
     * These are ListView row indices. They are passed to setItemChecked and to the callbacks, so
     * they must match the order of the adapter's items.
     */
    public static final int     HELP_POSITION         = 3;
    public static final int     ACCOUNT_POSITION      = 0;
    public static final int     INVITE_FRIEND_POSITION = 4;
    public static final int     SETTINGS_POSITION     = 5;
    public static final int     MY_SONGS_POSITION     = 2;
    public static final int     SONGBOOK_POSITION     = 1;
    public static final int     VIP_POSITION          = 6;

    public static SparseArray<String> analyicsDrawerItems = new NavigationMenuItems();

    /*
     * Sets the current selected item and selects it
     */
    public void setInitialPosition(int position)
    {
        // The position is stored here before selectItem runs, so INVITE_FRIEND_POSITION does
        // become the current position on this path. selectItem also closes the drawer and notifies
        // the callbacks.
        mCurrentSelectedPosition = position;
        selectItem(mCurrentSelectedPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs before any view is inflated. A failure is only logged, so the fragment is still
        // created.
        try
        {
            LanguageUtils.setLanguage(getActivity());
        }
        catch (Throwable e)
        {
            SimonLog.error("LanguageUtils", e.getMessage());
        }

        // Read in the flag indicating whether or not the user has demonstrated
        // awareness of the drawer.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // Defaults to false, so the drawer opens in setUp on the first launch.
        mUserLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null)
        {
            mCurrentSelectedPosition = savedInstanceState
                    .getInt(STATE_SELECTED_POSITION);
            // Stops setUp from opening the drawer again when the fragment is recreated.
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions
        // in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mDrawerListView = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        mDrawerAdapter = new DrawerAdapter(DrawerHelper.getDrawerItems(),
                getActivity());

        mDrawerListView.setOnItemClickListener(new NavigationItemClickListener(this));

        mDrawerListView.setAdapter(mDrawerAdapter);
        // onCreate runs before this, so a restored position is already checked when the list first
        // appears.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return mDrawerListView;
    }

    public boolean isDrawerOpen()
    {
        // Returns false until setUp has supplied the DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     * 
     * @param fragmentId
     *            Id of the drawer's fragment view.
     * @param drawerLayout
     *            The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout)
    {
        // Call this after onCreate, because it reads mUserLearnedDrawer and
        // mFromSavedInstanceState. The activity must have an action bar, since getActionBar() is
        // used without a null check.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // set a custom shadow that overlays the main content when the drawer
        // opens
        mDrawerLayout
                .setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the proper interactions between
        // the navigation drawer and the action bar app
        // icon.
        mDrawerToggle = new NavigationDrawerToggle(this, getActivity(), mDrawerLayout);
        
        // If the user hasn't 'learned' about the drawer, open it to introduce
        // them to the drawer.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState)
        {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new DrawerStateSyncRunnable(this));

        // Without this listener, drag, open and close events would not reach the toggle.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    final void selectItem(int position)
    {
        // Invite friend never becomes the checked row: the previous item stays highlighted. The
        // callback still receives the invite position.
        if (position != INVITE_FRIEND_POSITION)
        {
            mCurrentSelectedPosition = position;
        }

        if (mDrawerListView != null)
        {
            mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        }
        if (mDrawerLayout != null)
        {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null)
        {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    public void setDrawerIndicatorEnabled(boolean enabled)
    {
        // Requires setUp to have run, because mDrawerToggle is created there.
        mDrawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    public void setItemChecked(int index)
    {
        mCurrentSelectedPosition = index;
        // Unlike selectItem, this neither closes the drawer nor notifies the callbacks. It
        // requires onCreateView to have run.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            mCallbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) activity;
        }
        catch (ClassCastException e)
        {
            // Rethrown with a message that names the interface the host activity must implement.
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so selectItem never calls back into an activity that has been detached.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        SimonLog.debug(TAG, ">>onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toggle consumes taps on the home icon to open or close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void updateDrawer()
    {
        if (mDrawerAdapter != null)
        {
            mDrawerAdapter.notifyDataSetChanged();
        }
    }

    final void markUserLearnedDrawer()
    {
        mUserLearnedDrawer = true;
    }

    final void finishDrawerClose()
    {
        // The pending flag applies to one close only.
        mPendingClose = false;
    }

    public void closeDrawer(boolean pending)
    {
        // Stored before closeDrawers so the value is already set when the close is handled.
        mPendingClose = pending;
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawers();
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Host activities receive these through the cast made in onAttach.
         */
        void onDrawerClosed(boolean pending);

        void onDrawerOpened();

        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }
}
