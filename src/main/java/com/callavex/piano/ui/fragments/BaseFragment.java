package com.callavex.piano.ui.fragments;

import android.support.v4.app.Fragment;

/**
 * Base for the app's screens. The host shows getTitle in the action bar; an empty title is shown
 * only when titleCanBeEmpty allows it. The name labels the fragment in logs.
 */
public class BaseFragment extends Fragment {

    private String name;

    /**
     * Null by default, so the host keeps the title it has.
     */
    public String getTitle() {
        return null;
    }

    public boolean titleCanBeEmpty() {
        return false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
