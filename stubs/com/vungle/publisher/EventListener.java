package com.vungle.publisher;

/** Stand-in for the Vungle SDK event listener: ad start, view result, end and availability. */
public interface EventListener {
    void onVideoView(boolean isCompleted, int watchedMillis, int videoDurationMillis);

    void onAdUnavailable(String reason);

    void onAdStart();

    void onAdEnd(boolean wasCallToActionClicked);

    void onAdPlayableChanged(boolean isAdPlayable);
}
