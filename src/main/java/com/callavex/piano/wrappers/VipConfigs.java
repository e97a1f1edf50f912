package com.callavex.piano.wrappers;

import android.graphics.Color;
import android.preference.PreferenceManager;

import com.callavex.piano.SimonApplication;
import com.gsdfsfa.dfgdgdf.R;

/**
 * VIP screen settings: the config file may set "vipTickColor"; the feature list is a resource.
 */
public class VipConfigs {

    public static class UI {

        public static int getTickColor() {
            return Color.parseColor(PreferenceManager.getDefaultSharedPreferences(SimonApplication.getInstance())
                    .getString("vipTickColor", "#F5A623"));
        }

        public static String[] getListOfFeatures() {
            return SimonApplication.getInstance().getResources().getStringArray(R.array.vip_features);
        }
    }
}
