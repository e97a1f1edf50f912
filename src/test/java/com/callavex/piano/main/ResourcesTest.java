/*
 * Covers two resource checks. The first walks every layout in R.layout, scans its XML for a root
 * merge and for any fragment tag, and inflates the rest into a throwaway FrameLayout inside a
 * FragmentActivity given the app theme. Failures are gathered so that a single assertion reports
 * them all. The second starts the splash offline with a last connection eight days old, finds the
 * bad-connection dialog fragment and presses Retry while offline and then online. It then builds
 * the "why connect" popup activity, checking that it is translucent and that its list matches a
 * string array.
 */
package com.callavex.piano.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;
import com.callavex.piano.ui.activities.popups.WhyShouldConnectActivity;
import com.callavex.piano.ui.fragments.BadConnectionPopup;
import com.gsdfsfa.dfgdgdf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(PianoTestRunner.class)
public class ResourcesTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * Each layout inflates in an activity of the app's theme, as the screens inflate them; a
     * <merge> into its parent. The one with a <fragment> is MainActivity's own, which
     * MainScreenTest opens.
     */
    @Test
    public void everyLayoutInflates() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        List<String> failed = new ArrayList<>();
        // Reflection over the static fields of R.layout yields every layout id.
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            XmlResourceParser xml = activity.getResources().getLayout(id);
            boolean merge = false, fragment = false;
            // The XML is scanned first, because how a layout is inflated, or whether it is
            // skipped, depends on its tags.
            for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next())
                if (e == XmlPullParser.START_TAG) {
                    // Depth 1 is the root element, and only a root merge needs attaching to a
                    // parent.
                    merge |= xml.getDepth() == 1 && xml.getName().equals("merge");
                    fragment |= xml.getName().equals("fragment");
                }
            // Layouts containing a fragment tag are skipped; the docstring above names the screen
            // that opens the one that has it.
            if (fragment) continue;
            try {
                // A merge root can only inflate attached to a parent, so attachToRoot takes the
                // merge flag. Other layouts get the FrameLayout for their layout params but stay
                // unattached.
                LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), merge);
            } catch (Exception e) {
                failed.add(layout.getName() + ": " + e);
            }
        }
        // Comparing with an empty list makes a failure print the name and exception of every
        // broken layout at once.
        assertEquals(new ArrayList<String>(), failed);
    }

    /**
     * A dialog fragment: started offline long after the connection was lost, the splash shows
     * the bad-connection popup, whose retry goes on only once the network is back. A popup
     * activity: the see-through "why connect" screen with its list.
     */
    @Test
    public void dialogFragmentAndPopupActivityOpen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so the second Retry can restore it.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no network and a last connection 8 days back, the splash is expected to show the
        // message checked below.
        SimonSettings.getInstance().setLastConnectionDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        App.run(1500);
        // No activity has started: the popup holds the splash instead of letting it move on.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        BadConnectionPopup popup = null;
        for (Fragment f : splash.getSupportFragmentManager().getFragments())
            if (f instanceof BadConnectionPopup) popup = (BadConnectionPopup) f;
        View window = popup.getDialog().getWindow().getDecorView();
        assertNotNull(App.find(window, splash.getString(R.string.bad_connection_msg_month_pause)));
        App.find(window, "Retry").performClick();
        assertTrue("offline, retry keeps the popup", popup.getDialog().isShowing());
        // Restoring the saved network info lets the next Retry go on to WelcomeActivity.
        shadowOf(cm).setActiveNetworkInfo(online);
        App.find(window, "Retry").performClick();
        assertEquals(WelcomeActivity.class.getName(), App.next().getComponent().getClassName());

        WhyShouldConnectActivity why = Robolectric.buildActivity(WhyShouldConnectActivity.class).setup().get();
        // The window style's windowIsTranslucent attribute is read, defaulting to false if it is
        // absent.
        assertTrue(why.getWindow().getWindowStyle().getBoolean(android.R.styleable.Window_windowIsTranslucent, false));
        ListView advantages = (ListView) why.findViewById(R.id.advantage_list);
        // The list shows one row for each string in account_advantages.
        assertEquals(why.getResources().getStringArray(R.array.account_advantages).length, advantages.getAdapter().getCount());
    }
}
