package com.callavex.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(PianoTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void splashPreparesNewUserAndGoesToWelcome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = App.next();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The device info goes to the server with the next save; a save that overlaps the first
        // one of the automatic user is refused by the server, so only the user's row is waited for.
        ParseUser user = ParseUser.getCurrentUser();
        assertNotNull("the new user has its device info", user.getString("locale"));
        assertTrue("the new user is saved", App.until(() -> Host.SERVER.objects("_User").stream()
                .anyMatch(row -> row.get("objectId").equals(user.getObjectId())), 5000));
    }
}
