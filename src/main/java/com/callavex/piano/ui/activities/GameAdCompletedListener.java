/*
 * Resumes GameActivity after an ad finishes, ignoring both callback arguments and acting only
 * while the activity is active.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.wrappers.ads.AdProvider;

final class GameAdCompletedListener implements AdProvider.OnAdCompletedListener {
    final GameActivity activity;

    GameAdCompletedListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdCompleted(boolean completed, int result) {
        // When the activity is not active, the completion is dropped and no fragment is shown.
        if (activity.isActive) {
            // show the game right away if everything is ready, otherwise prepare it first
            if (activity.gameData != null && activity.gameResources != null) {
                activity.showPianoGameFragment();
            } else {
                activity.prepareGame();
            }
        }
    }
}
