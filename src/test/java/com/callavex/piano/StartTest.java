package com.callavex.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;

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
        assertTrue("the new user is saved with its device info", App.until(() -> Host.SERVER.objects("_User").stream()
                .anyMatch(user -> user.get("locale") != null), 5000));
    }
}
