package com.callavex.piano.ui.fragments;

/**
 * Called from SongbookFragment.onResume after super.onResume, once per resume.
 */
public interface SongbookFragment$IOnResumeListener {
    void onResume();
}
