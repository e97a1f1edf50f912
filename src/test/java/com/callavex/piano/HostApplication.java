package com.callavex.piano;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * SimonApplication as the host runs it (robolectric.properties): the permissions the manifest asks
 * for are granted before the app starts, as an install grants them, MediaPlayer gets media, and the
 * app's statics that a new process would not have are cleared.
 */
public class HostApplication extends SimonApplication {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // a new process: the settings singleton of an earlier test's app is not this one's
        ReflectionHelpers.setStaticField(SimonSettings.class, "instance", null);
        super.onCreate();
    }
}
