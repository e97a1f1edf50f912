/*
 * Shows song search results under an action-bar search widget handed in through newInstance.
 * onCreateView wires the widget: the suggestions adapter, both listeners, and reflection tweaks to
 * its close button and text box. If an earlier query exists, it also redisplays the saved results.
 * A submitted query gathers catalog matches by artist, title and general match, removes duplicates
 * in that order, sorts them with the view-count comparator, and showResults switches between the
 * result list and an empty-state layout. When searchView is null, onCreateView skips all wiring
 * and leaves the view fields unset; onDetach unregisters everything and drops the widget and menu
 * item.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.search.SearchSuggestionsAdapter;
import com.callavex.piano.search.SearchUtils;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.adapters.SongbookSongAdapter;
import com.callavex.piano.ui.uiutils.SongPreviewHolderScreen;
import com.callavex.piano.ui.uiutils.SongbookPreviewListener;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchFragment extends BaseFragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener
{

    protected static final String TAG = SearchFragment.class.getSimpleName();

    com.callavex.piano.ui.widgets.SearchView searchView; // SearchView widget
    private ListView                                listView;

    private View                                    noSearchLayout;
    private View                                    noSearchImage;
    private View                                    noSearchSubImageText;
    private TextView                                noSearchText;
    private MenuItem                                menuItem;
    private SearchSuggestionsAdapter                suggestionsAdapter;
    /**
     * Reused across queries: each submit clears and refills it, and it is kept so onCreateView can
     * show it again when the view is rebuilt.
     */
    private final List<CatalogSongEntry>                      results        = new ArrayList<CatalogSongEntry>();
    private final ViewCountComparator               songComparator = new ViewCountComparator();
    /**
     * Last submitted query; empty means no search yet, so onCreateView shows no results and
     * onResume puts an empty string in the box.
     */
    String query                                    = ""; // previous query


    /**
     * The parameter has the platform type but is cast to the app's subclass, so passing any other
     * SearchView throws ClassCastException.
     */
    public static SearchFragment newInstance(SearchView searchView, MenuItem menuItem)
    {
        SearchFragment frag = new SearchFragment();
        frag.searchView = (com.callavex.piano.ui.widgets.SearchView) searchView;
        frag.menuItem = menuItem;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        SimonLog.debug(TAG, ">> onCreateView");
        View rootView = inflater.inflate(R.layout.search_fragment, container, false);
        // If the activity is not a MainActivity, or the call throws, the error is ignored so the
        // search screen still loads.
        try
        {
            ((MainActivity) getActivity()).setDrawerIndicatorEnabled(false);
        }
        catch (Throwable ex)
        {
        }
        if (searchView != null)
        {
            searchView.setQueryHint(getString(R.string.search_video_query_hint));
            suggestionsAdapter = SearchSuggestionsAdapter.createInstance();
            searchView.setSuggestionsAdapter(suggestionsAdapter);
            searchView.setOnQueryTextListener(this);
            searchView.setOnSuggestionListener(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is in raw pixels, 10 px, not scaled by density.
            params.rightMargin = 10;
            searchView.setLayoutParams(params);
            try
            {
                // using introspection to get the internal close button view
                Field searchField = SearchView.class.getDeclaredField("mCloseButton");
                searchField.setAccessible(true);
                ImageView exitBtn = (ImageView) searchField.get(searchView);

                // mutate() gives this drawable its own state so the tint doesn't spread to other
                // users of the resource; a filter that multiplies and adds white turns every color
                // channel to full, making the icon white while keeping its alpha.
                Drawable d = exitBtn.getDrawable().mutate();
                LightingColorFilter filter = new LightingColorFilter(0xFFFFFFFF, 0xFFFFFFFF);
                d.setColorFilter(filter);
                exitBtn.setImageDrawable(d);
            }
            catch (Throwable e)
            {
                SimonLog.error(getClass().getSimpleName(), e.getMessage());
            }
            // Each reflective step has its own try, so a failure in one doesn't stop the other.
            try
            {
                // using introspection to get the internal search text box view
                Field searchField = SearchView.class.getDeclaredField("mQueryTextView");
                searchField.setAccessible(true);
                AutoCompleteTextView queryTextView = (AutoCompleteTextView) searchField.get(searchView);
                queryTextView.setThreshold(0);
                queryTextView.setTextColor(getResources().getColor(R.color.search_text));
            }
            catch (Throwable e)
            {
                SimonLog.error(getClass().getSimpleName(), e.getMessage());
            }
            noSearchImage = rootView.findViewById(R.id.no_search_img);
            noSearchSubImageText = rootView.findViewById(R.id.no_search_sub_img_text);
            listView = (ListView) rootView.findViewById(R.id.list_view);
            noSearchLayout = rootView.findViewById(R.id.no_search_description_layout);
            noSearchText = (TextView) noSearchLayout.findViewById(R.id.no_search_text);

            menuItem.setOnActionExpandListener(new SearchMenuExpandListener(this));
            // A rebuilt view, e.g. on return to this fragment, re-shows the cached results without
            // searching again.
            if (!Strings.isNullOrEmpty(query))
            {
                showResults(results, query);
            }
        }
        else
        {
            SimonLog.debug(TAG, ">> onCreateView : searchView == null");
        }
        return rootView;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        SimonLog.debug(TAG, ">> onQueryTextChange:" + query);
        // Submissions while the fragment isn't resumed are refused with false and leave query and
        // results untouched.
        if (!this.isResumed())
        {
            SimonLog.debug(TAG, "<< onQueryTextChange:" + query + " returning, fragment not resumed");
            return false;
        }
        this.query = query;

        CatalogSongEntry[] compareSongs = SimonSettings.getInstance().getCatalogSongs();
        // LinkedHashSet drops songs found by more than one search, judged by CatalogSongEntry's
        // equals and hashCode, and keeps first-seen order: artist matches, then title, then
        // general.
        Set<CatalogSongEntry> resultsSet = new LinkedHashSet<CatalogSongEntry>();
        resultsSet.addAll(SearchUtils.getSongsContatinsArtist(compareSongs, query));
        resultsSet.addAll(SearchUtils.getSongsContatinsTitle(compareSongs, query));
        resultsSet.addAll(SearchUtils.getSongsContatins(compareSongs, query));
        results.clear();
        results.addAll(resultsSet);
        // Collections.sort is stable, so songs the comparator ranks equal keep their
        // artist-title-general order.
        Collections.sort(results, songComparator);
        showResults(results, query);
        return true;
    }

    /**
     * The parameters shadow the fields; both callers pass the results field itself.
     */
    private void showResults(List<CatalogSongEntry> results, String query)
    {
        if (!results.isEmpty())
        {
            noSearchSubImageText.setVisibility(View.INVISIBLE);
            noSearchImage.setVisibility(View.INVISIBLE);
            noSearchLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            // A fresh adapter and click listener are built on each call; the preview listener
            // casts the activity to SongPreviewHolderScreen, so the host activity must implement
            // it.
            SongbookSongAdapter adapter = new SongbookSongAdapter(getActivity().getLayoutInflater());
            adapter.setVideos(results);
            adapter.setPreviewListener(new SongbookPreviewListener((SongPreviewHolderScreen) getActivity(), adapter));
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new SearchResultClickListener(this, adapter));
        }
        else
        {
            noSearchSubImageText.setVisibility(View.VISIBLE);
            noSearchImage.setVisibility(View.VISIBLE);
            noSearchLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            // The query is formatted into the empty-state message, so the user sees what was
            // searched for.
            noSearchText.setText(getActivity().getString(R.string.search_empty_data_description, query));
        }
        // Runs in both branches: drops focus, collapses the action item and shows the query as the
        // action bar title.
        searchView.clearFocus();
        menuItem.collapseActionView();
        getActivity().getActionBar().setTitle(query);

    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Typing alone does nothing; a search runs only on submit.
        SimonLog.debug(TAG, ">> onQueryTextChange:" + newText);
        return true;
    }

    @Override
    public boolean onSuggestionSelect(int position)
    {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position)
    {
        searchView.clearFocus();
        // The item is cast to the suggestions adapter's model; setQuery with submit set to true
        // goes through onQueryTextSubmit, so a tapped suggestion runs a full search.
        SearchSuggestionsAdapter.ItemModel suggestion = (SearchSuggestionsAdapter.ItemModel) searchView.getSuggestionsAdapter().getItem(position);
        searchView.setQuery(suggestion.title, true);
        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (searchView != null)
        {
            // Restores the last query without submitting, so resuming doesn't repeat the search.
            searchView.setQuery(query, false);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        SimonLog.debug(TAG, ">> onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onDetach()
    {
        SimonLog.debug(TAG, ">> onDetach");
        try
        {
            ((SongPreviewHolderScreen) getActivity()).removeSongPreview(true);
          searchView.setSuggestionsAdapter(null);
           suggestionsAdapter.dispose();
           suggestionsAdapter=null;
            searchView.setOnSuggestionListener(null);
             searchView.setOnQueryTextListener(null);
              // With these fields cleared, a later onCreateView on this instance takes the
              // searchView == null branch.
              searchView=null;
              menuItem.setOnActionExpandListener(null);
              menuItem=null;
          }
          catch(Exception ex)
          {
            SimonLog.error(TAG,"<> onDetach ",ex);	
          }

        SimonLog.debug(TAG, "<< onDetach");
        super.onDetach();
    }

    @Override
    public String getTitle()
    {
        // Empty title, allowed by titleCanBeEmpty; showResults sets the action bar title directly
        // instead.
        return "";
    }

    @Override
    public boolean titleCanBeEmpty()
    {
        return true;
    }
    @Override
    protected void finalize() throws Throwable {
        // Logs when the garbage collector finalizes the instance.
        SimonLog.debug(TAG, ">> finalize");
        super.finalize();
    }
}
