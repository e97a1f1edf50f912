package com.callavex.piano.ui.fragments.playerfragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes headset plug changes to the before-song screen. The "state" extra is 1 when plugged in.
 */
final class HeadphonesPlugReceiver extends BroadcastReceiver {
    final BeforeSongFragment fragment;

    HeadphonesPlugReceiver(BeforeSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.updateHeadphonesView(intent.getIntExtra("state", 0) == 1);
    }
}
