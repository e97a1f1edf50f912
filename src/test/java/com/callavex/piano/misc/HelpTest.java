/*
 * Drives the help flow from the main screen's drawer as a guest. Clicking Help must list the
 * bundled help items within the time limit. Clicking one must put a WebViewFragment on top that
 * loads the packaged asset page, and back must return to the HelpFragment list. The "Didn't find
 * an answer?" entry must then start a chooser wrapping a multi-attachment send intent. That
 * intent's subject must be the opened item's, its body must name the current Parse installation
 * and user ids, and its streams must include the log file URI.
 */
package com.callavex.piano.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.fragments.HelpFragment;
import com.callavex.piano.ui.fragments.WebViewFragment;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(PianoTestRunner.class)
public class HelpTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** Help from the drawer lists the shipped items (the help URL doesn't answer), opens one, and
     * "email us" writes to support about that item, with device info and the log file. */
    @Test
    public void helpListsItemsOpensOneAndEmailsSupport() throws Exception {
        MainActivity main = App.startAsGuest().get();
        App.click(main, "Help");
        // Polls for up to 8000 because the list appears only once the help URL has failed and the
        // shipped items are used instead.
        assertTrue("the help items show", App.until(() -> App.find(main.getWindow().getDecorView(), "What does VIP give me?") != null, 8000));

        App.click(main, "How do I get more coins?");
        // Lets the fragment transaction run before the top fragment is read.
        App.run(200);
        Fragment page = App.current(main);
        assertTrue(page instanceof WebViewFragment);
        assertEquals("file:///android_asset/help/coins.html", ((WebViewFragment) page).getUrl());

        main.onBackPressed();
        App.run(200);
        assertTrue("back to the list", App.current(main) instanceof HelpFragment);
        App.click(main, "Didn't find an answer?");
        // Robolectric records started activities; this takes the next one, the chooser started by
        // the email entry.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[] {"support@piano.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject comes from the item opened before going back, so the email entry keeps that
        // earlier choice.
        assertEquals("Coins", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Installation id: " + ParseInstallation.getCurrentInstallation().getInstallationId()));
        assertTrue(body, body.contains("ParseUser id: " + ParseUser.getCurrentUser().getObjectId()));
        List<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Compared as file URIs, so the attachment must point at the exact path SimonLog reports.
        assertTrue("the log file is attached: " + files, files.contains(Uri.fromFile(new File(SimonLog.getLogFilePath()))));
    }
}
