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
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void splashPreparesNewUserAndGoesToWelcome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = StartApp.settle();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        boolean prepared = false;
        for (java.util.Map<String, Object> user : Host.SERVER.objects("_User"))
            prepared |= user.get("locale") != null;
        assertTrue("the new user is saved with its device info", prepared);
    }
}
