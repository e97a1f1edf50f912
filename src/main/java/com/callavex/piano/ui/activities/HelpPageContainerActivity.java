/*
 * Hosts one help fragment whose class name arrives in the launching intent. It adds an up button
 * that acts as back, and forwards activity results to SponsorpayWrapper.
 */
package com.callavex.piano.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.callavex.piano.wrappers.ads.SponsorpayWrapper;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Help page container activity.
 */
public class HelpPageContainerActivity extends FragmentActivity {

    /**
     * Intent extra key holding the fully qualified class name of the fragment to show.
     * Fragment.instantiate needs that class to have a public no-argument constructor.
     */
    public static final String EXTRA_FRAGMENT_CLASS_NAME = "EXTRA_FRAGMENT_CLASS_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_page_container);

        // On recreation the fragment manager restores the fragment already added. A new one is
        // added only on first creation, so the container never holds two copies.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS_NAME), null);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after super, which already hands the result to this activity's fragments.
        SponsorpayWrapper.onActivityResult(this, requestCode, resultCode, data);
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
