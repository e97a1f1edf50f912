package com.callavex.piano.ui.activities;

import android.view.View;

final class GameActivityClickListener implements View.OnClickListener {
    final GameActivity activity;

    GameActivityClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The click is delegated to GameActivity.access$2200, and the view is not used.
        GameActivity.access$2200(activity);
    }
}
