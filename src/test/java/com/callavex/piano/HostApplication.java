package com.callavex.piano;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * SimonApplication as the host runs it (robolectric.properties): the permissions the manifest asks
 * for are granted before the app starts, as an install grants them, and MediaPlayer gets media.
 */
public class HostApplication extends SimonApplication {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }
}
