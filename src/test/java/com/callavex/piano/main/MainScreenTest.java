/*
 * Exercises the main screen as a guest: the songbook listing, drawer navigation, My songs after a
 * stored play, search by suggestion and by query, the order in which back acts, and the song
 * preview. Each test starts with App.startAsGuest and reads the UI through list adapters, the
 * shadow options menu and the current fragment. App.run and App.until give posted and background
 * work time to finish before assertions. uids turns a ListView's adapter into the catalogue UIDs
 * it lists, in order, and most list checks compare against that.
 */
package com.callavex.piano.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.callavex.piano.App;
import com.callavex.piano.GameEventsInterface;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.search.SearchSuggestionsAdapter;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.YokeePianoGame;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.SimonPreferencesActivity;
import com.callavex.piano.ui.fragments.AccountFragment;
import com.callavex.piano.ui.fragments.HelpFragment;
import com.callavex.piano.ui.fragments.MySongsFragment;
import com.callavex.piano.ui.fragments.PurchaseFragment;
import com.callavex.piano.ui.fragments.SearchFragment;
import com.callavex.piano.ui.fragments.SongListFragment;
import com.callavex.piano.ui.fragments.SongbookFragment;
import com.callavex.piano.ui.fragments.playerfragments.PreviewFragment;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.user.songs.PaymentType;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;
import com.leff.midi.event.NoteOn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(PianoTestRunner.class)
public class MainScreenTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * Reads the adapter's items rather than child views, so rows that are not laid out still
     * count. Every item is cast to CatalogSongEntry, so it only suits catalogue lists.
     */
    static List<String> uids(ListView list) {
        List<String> uids = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) uids.add(((CatalogSongEntry) adapter.getItem(i)).getUID());
        return uids;
    }

    @Test
    public void guestReachesSongbookListingThePlaylist() throws Exception {
        ActivityController<MainActivity> controller = App.startAsGuest();
        MainActivity main = controller.get();
        assertTrue(App.current(main) instanceof SongbookFragment);
        SongbookFragment songbook = (SongbookFragment) App.current(main);
        Fragment page = songbook.getCurrentFragment();
        assertTrue(page instanceof SongListFragment);
        ListView list = (ListView) page.getView().findViewById(R.id.list_view);
        // The order is part of the check: the page must list the playlist in this order, with
        // twinkle first.
        assertEquals(Arrays.asList("twinkle", "mary", "ode_to_joy", "frere_jacques"), uids(list));
        assertEquals("Songbook", main.getActionBar().getTitle());
        // The balance lives inside the coins menu item's action view, which is reached through the
        // shadow activity's options menu.
        TextView coins = (TextView) shadowOf(main).getOptionsMenu().findItem(R.id.menu_coins).getActionView().findViewById(R.id.coins_balance);
        // The balance is shown zero-padded to four digits, so 20 coins read "0020".
        assertEquals("the first-run coins in the action bar", "0020", coins.getText().toString());
        ((View) coins.getParent()).performClick();
        App.run(1500);
        assertTrue("a tap on the coins opens the store", App.current(main) instanceof PurchaseFragment);
    }

    @Test
    public void drawerOpensEachScreenAndCloses() throws Exception {
        MainActivity main = App.startAsGuest().get();
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertTrue("a new user finds the drawer open", drawerLayout.isDrawerOpen(GravityCompat.START));
        App.drawer(main, "Help");
        assertTrue(App.current(main) instanceof HelpFragment);
        // Picking a drawer item also closes the drawer.
        assertFalse("the drawer closes", drawerLayout.isDrawerOpen(GravityCompat.START));
        App.drawer(main, "Account");
        assertTrue(App.current(main) instanceof AccountFragment);
        // My songs and Songbook are pages of one SongbookFragment, so the test keeps that fragment
        // and checks which page is current.
        App.drawer(main, "My songs");
        SongbookFragment songbook = (SongbookFragment) App.current(main);
        assertTrue(songbook.getCurrentFragment() instanceof MySongsFragment);
        App.drawer(main, "Songbook");
        assertTrue(songbook.getCurrentFragment() instanceof SongListFragment);
        App.drawer(main, "Settings");
        // Settings opens a separate activity instead of a fragment, so the check reads the intent
        // the shadow recorded.
        assertEquals(SimonPreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void mySongsListsAPlayedSong() throws Exception {
        ActivityController<MainActivity> controller = App.startAsGuest();
        MainActivity main = controller.get();
        // the user plays a song: the game screen covers this one, its score screen records the play
        controller.pause().stop();
        CatalogSongEntry song = SimonSettings.getInstance().getSongByUID("ode_to_joy");
        new MySongEntry.Builder(song.getUID()).setScore(1234).setLastplayDate(new Date())
                .setPaymentType(PaymentType.figureOut(song)).create().updateSong();
        // The write reaches the server asynchronously, so this polls for up to 5 s for a row with
        // songId ode_to_joy and highestScore 1234.
        assertTrue("the play is stored on the server", App.until(() -> {
            for (Map<String, Object> row : Host.SERVER.objects(MySongEntry.TABLE_NAME))
                if ("ode_to_joy".equals(row.get("songId")) && ((Number) row.get("highestScore")).intValue() == 1234) return true;
            return false;
        }, 5000));
        // Bringing the screen back to the foreground before opening My songs lets the page read
        // the stored play.
        controller.restart().resume();
        App.drawer(main, "My songs");
        View page = ((SongbookFragment) App.current(main)).getCurrentFragment().getView();
        // The no_songs placeholder is hidden once the list has a row.
        assertEquals(View.GONE, page.findViewById(R.id.no_songs).getVisibility());
        ListView list = (ListView) page.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // App.find must locate both the stored score and the song's artist in the single row.
        assertNotNull(App.find(list, "1234"));
        assertNotNull(App.find(list, "Ludwig van Beethoven"));
    }

    @Test
    public void searchFindsByArtistAndTitle() throws Exception {
        ActivityController<MainActivity> controller = App.startAsGuest();
        MainActivity main = controller.get();
        main.onBackPressed(); // the drawer a new user finds open
        MenuItem item = shadowOf(main).getOptionsMenu().findItem(R.id.menu_search);
        // Expanding the search action view brings up SearchFragment once posted work has run.
        item.expandActionView();
        App.run(1500);
        assertTrue(App.current(main) instanceof SearchFragment);
        SearchView search = (SearchView) item.getActionView();
        ListView list = (ListView) App.current(main).getView().findViewById(R.id.list_view);
        // typing shows suggestions; the artist's is first, and a tap on it searches for it
        SearchSuggestionsAdapter suggestions = (SearchSuggestionsAdapter) search.getSuggestionsAdapter();
        // Filtering runs off the calling thread, so run(1500) lets the suggestions arrive before
        // they are read.
        suggestions.getFilter().filter("beeth");
        App.run(1500);
        assertEquals("Ludwig van Beethoven", suggestions.getItem(0).title);
        ((SearchFragment) App.current(main)).onSuggestionClick(0);
        App.run(1500);
        assertEquals("most viewed first", Arrays.asList("fur_elise", "ode_to_joy"), uids(list));
        assertEquals("Ludwig van Beethoven", main.getActionBar().getTitle());
        // Submitting with true runs the search as the keyboard's search key would.
        search.setQuery("Twinkle", true);
        App.run(1500);
        assertEquals(Arrays.asList("twinkle"), uids(list));
        // A query with no match leaves the list empty and shows the empty layout, which quotes the
        // query.
        search.setQuery("zzz", true);
        App.run(1500);
        View empty = App.current(main).getView();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_search_description_layout).getVisibility());
        assertNotNull(App.find(empty, "No songs found for \"zzz\""));
        main = controller.recreate().get(); // as a rotation does: the system rebuilds the search screen
        App.run(1500);
        // The rebuilt activity still shows SearchFragment rather than returning to the songbook.
        assertTrue(App.current(main) instanceof SearchFragment);
        // Back from search returns to the songbook and restores its title.
        main.onBackPressed();
        App.run(1500);
        assertTrue(App.current(main) instanceof SongbookFragment);
        assertEquals("Songbook", main.getActionBar().getTitle());
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() throws Exception {
        MainActivity main = App.startAsGuest().get();
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The first back only closes the drawer a new user finds open, so no dialog exists yet.
        main.onBackPressed();
        App.run(1500);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());
        // With the drawer closed, back asks before exiting instead of finishing.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // "No" dismisses the dialog and leaves the activity running.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A third back opens the dialog again, and "Yes" finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
        App.run(1500); // the played songs are saved as the app goes
    }

    @Test
    public void songPreviewOpensAboveTheSongbookAndBackClosesIt() throws Exception {
        MainActivity main = App.startAsGuest().get();
        main.onBackPressed(); // the drawer a new user finds open
        ListView list = (ListView) ((SongbookFragment) App.current(main)).getCurrentFragment().getView().findViewById(R.id.list_view);
        // Tapping the icon, not the row, opens the preview in its own container above the
        // songbook.
        list.getChildAt(0).findViewById(R.id.song_icon).performClick();
        App.run(1500);
        Fragment preview = main.getSupportFragmentManager().findFragmentById(R.id.song_preview_container);
        assertTrue(preview instanceof PreviewFragment);
        assertTrue(preview.isResumed());
        // the song's notes fall and each plays as it reaches the line, in the song's order
        List<NoteOn> played = new CopyOnWriteArrayList<>();
        // The preview's own listener is wrapped in a dynamic proxy that records each onNotePlayed
        // note and forwards every call, so the preview behaves as before while the test sees the
        // notes.
        GameEventsInterface events = ReflectionHelpers.getField(preview, "gameEventsListener");
        ((YokeePianoGame) ReflectionHelpers.getField(preview, "game")).onSetGameEventsInterface((GameEventsInterface)
                Proxy.newProxyInstance(GameEventsInterface.class.getClassLoader(), new Class<?>[] {GameEventsInterface.class}, (p, m, a) -> {
                    if (m.getName().equals("onNotePlayed")) played.add((NoteOn) a[0]);
                    return m.invoke(events, a);
                }));
        // At least three notes are needed for the loop below, which checks the second and third.
        assertTrue(App.until(() -> played.size() >= 3, 10000));
        List<NoteOn> notes = ((MidiPlayer) ReflectionHelpers.getField(preview, "midiPlayer")).getMidiSong().getUserNotes();
        // The played notes must be consecutive in the song's user notes. For example, if the first
        // is at index 5, the next two must be at 6 and 7.
        for (int i = 1; i < 3; i++) assertEquals(notes.indexOf(played.get(0)) + i, notes.indexOf(played.get(i)));
        // The preview belongs to the first row of the list, twinkle.
        assertEquals("twinkle", ((CatalogSongEntry) preview.getArguments().getParcelable(PreviewFragment.SONG_WRAPPER_PARAM)).getUID());
        assertEquals(View.VISIBLE, main.findViewById(R.id.song_preview_container).getVisibility());
        // Back closes the preview before anything else: its fragment is removed, the container
        // hidden and the entry's previewing flag cleared, while the songbook stays current.
        main.onBackPressed();
        App.run(1500);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.song_preview_container));
        assertEquals(View.GONE, main.findViewById(R.id.song_preview_container).getVisibility());
        assertFalse(((CatalogSongEntry) list.getAdapter().getItem(0)).isSongPreviewing());
        assertTrue(App.current(main) instanceof SongbookFragment);
    }
}
