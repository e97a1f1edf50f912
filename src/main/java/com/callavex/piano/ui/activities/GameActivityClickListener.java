package com.callavex.piano.ui.activities;

import android.view.View;

final class GameActivityClickListener implements View.OnClickListener {
    final GameActivity activity;

    GameActivityClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The coins balance was clicked: the store opens, and the view is not used.
        activity.showPurchaseFragment();
    }
}
