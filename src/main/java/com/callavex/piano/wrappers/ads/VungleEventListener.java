/*
 * Forwards Vungle playback events to the wrapper. A finished view reports its completion flag
 * through notifyCompletion, and an unavailable ad reports false the same way. Start, end and
 * playability changes are only logged.
 */
package com.callavex.piano.wrappers.ads;

import com.callavex.piano.utils.SimonLog;
import com.vungle.publisher.EventListener;

final class VungleEventListener implements EventListener {

    VungleEventListener(VungleWrapper vungleWrapper) {
        wrapper = vungleWrapper;
    }

    @Override
    public final void onVideoView(boolean isCompleted, int watchedMillis, int videoDurationMillis) {
        SimonLog.debug(VungleWrapper.TAG, "onVideoView, isCompleted : " + isCompleted);
        // Only the completion flag is passed on; the watched and total durations are dropped.
        wrapper.notifyCompletion(isCompleted);
    }

    @Override
    public final void onAdUnavailable(String s) {
        // An unavailable ad is reported as an incomplete view, the same signal as a video stopped
        // early.
        wrapper.notifyCompletion(false);
        SimonLog.warning(VungleWrapper.TAG, "AdUnavailable: " + s);
    }

    @Override
    public final void onAdStart() {
        SimonLog.debug(VungleWrapper.TAG, "onAdStart");
    }

    @Override
    public final void onAdEnd(boolean wasCallToActionClicked) {
        SimonLog.debug(VungleWrapper.TAG, "onAdEnd wasCallToActionClicked:" + wasCallToActionClicked);
    }

    @Override
    public final void onAdPlayableChanged(boolean isAdPlayable) {
        SimonLog.debug(VungleWrapper.TAG, "CachedAdAvailable: " + isAdPlayable);
    }
    
    final VungleWrapper wrapper;
    
}
