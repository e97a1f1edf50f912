/*
 * Settings screen. It applies the chosen interface language, sets up an action bar titled with the
 * settings string and an up button that behaves as back, and hosts SimonPreferencesFragment in the
 * fragment container.
 */
package com.callavex.piano.ui.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.callavex.piano.ui.fragments.SimonPreferencesFragment;
import com.callavex.piano.utils.LanguageUtils;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Settings activity.
 */
public class SimonPreferencesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        // Runs before the title string is fetched below, so the title is looked up after the
        // language has been applied.
        LanguageUtils.setLanguage(this);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.action_settings));

        // Only on first creation: after recreation (e.g. a new interface language) the fragment
        // manager restores the fragment itself.
        if (savedInstanceState == null) {
            // This is a plain Activity, so the framework fragment manager is used rather than the
            // support one.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new SimonPreferencesFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
