package com.callavex.piano.utils;

import android.app.Activity;

/**
 * A screen that runs a sign-in and shows its progress.
 */
public interface LoginScreen {

    void showLoadingProgress();

    void hideLoadingProgress();

    void onLoginSuccessful();

    Activity getActivity();
}
