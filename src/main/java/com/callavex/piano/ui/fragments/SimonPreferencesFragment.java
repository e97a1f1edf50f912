/*
 * Builds the settings screen from an XML preference resource; four entries react to clicks and one
 * reacts to value changes. The language entry replaces the fragment container with a language list
 * on the back stack, and the three info entries open fixed web pages. Each click is also tracked
 * in analytics. Changing the new-songs switch updates notification state, and onResume rechecks
 * the language configuration each time the screen returns.
 */
package com.callavex.piano.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.pushnotifications.NotificationsHelper;
import com.gsdfsfa.dfgdgdf.R;

public class SimonPreferencesFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{

    private static final String TAG = SimonPreferencesFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        SimonLog.debug(TAG, ">> onCreate");
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.simon_preferences);
        // findPreference returns null for a key absent from the XML, so each of these five keys
        // must exist in simon_preferences or onCreate throws.
        findPreference(getString(R.string.language_preference_key)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.sing_info_preference_key)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.policy_info_preference_key)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.terms_info_preference_key)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.new_songs_pref_key)).setOnPreferenceChangeListener(this);

        AnalyticsWrapper.getAnalytics().trackScreen("Settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        SimonLog.debug(TAG, ">> onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class inflates its view first; only after that is a white background applied.
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {

        String key = preference.getKey();
        // Only the four registered keys reach this method, so getKey is non-null here.
        if (key.equals(getString(R.string.language_preference_key)))
        {
            LanguagesListFragment languageFragment = new LanguagesListFragment();
            // Uses the platform fragment manager, as PreferenceFragment does; because of
            // addToBackStack, back returns to the settings screen.
            this.getActivity().getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.fragment_container, languageFragment).commit();

            AnalyticsWrapper.getAnalytics().trackEvent("Settings", "Interface Language clicked", "", 0L);

            return true;
        }
        else if (key.equals(getString(R.string.sing_info_preference_key)))
        {
            // The page is opened with the application context, not the activity.
            HttpUtils.openWebPage(getString(R.string.sing_free_url), getActivity().getApplicationContext());

            AnalyticsWrapper.getAnalytics().trackEvent("Settings", "Sing Free Karaoke clicked", "", 0L);

            return true;
        }
        else if (key.equals(getString(R.string.policy_info_preference_key)))
        {
            HttpUtils.openWebPage(getString(R.string.privacy_policy_url), getActivity().getApplicationContext());

            AnalyticsWrapper.getAnalytics().trackEvent("Settings", "Privacy Policy clicked", "", 0L);

            return true;
        }
        else if (key.equals(getString(R.string.terms_info_preference_key)))
        {
            HttpUtils.openWebPage(getString(R.string.terms_url), getActivity().getApplicationContext());

            AnalyticsWrapper.getAnalytics().trackEvent("Settings", "Terms of Service clicked", "", 0L);

            return true;
        }
        // Other keys return false, so default click handling goes on.
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs each time the screen resumes, including on return from the language list, so a
        // changed language is picked up.
        LanguageUtils.checkConfigurationChanges(this.getActivity());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // The switch (ui.widgets.SwitchPreference) has already stored newValue, so the user gets
        // the new setting.
        NotificationsHelper.setIfNewSongsEnabled();
        // The cast assumes the switch supplies a Boolean; returning true accepts the new value.
        AnalyticsWrapper.getAnalytics().trackEvent("Settings", "New Songs clicked", ((Boolean) newValue).toString(), 0L);
        return true;
    }

}
