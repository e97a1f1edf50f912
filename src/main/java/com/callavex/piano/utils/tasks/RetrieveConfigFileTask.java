/*
 * Fetches the remote configuration, merges its sections into SimonSettings, then loads playlists
 * and the catalog, all before telling the listener. The config comes from the network. If no
 * download has ever succeeded it comes from the bundled configFile.txt instead. If an earlier
 * download succeeded but this one fails, everything is skipped and the stored settings stay.
 * Sections are applied in the order default, language, country, OS version, device model, so later
 * ones override earlier values. LoadPlaylistsRunnable and LoadCatalogRunnable then run in parallel
 * through loadJsonArray, and doInBackground waits for both.
 */
package com.callavex.piano.utils.tasks;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonConstants;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetrieveConfigFileTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Package-visible, so both runnables log under this tag.
     */
    static String TAG = RetrieveConfigFileTask.class.getSimpleName();
    private OnCompleteListener listener;
    private boolean configWasDownloaded;

    public RetrieveConfigFileTask(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        SimonLog.debug(TAG, ">> loading config");
        final JSONObject rawData = loadConfigFile();

        JSONObject configFileAsset = null;
        if (rawData != null) {
            // The settings record this successful download, which later makes the branch below
            // return early when a download fails.
            AnalyticsWrapper.getAnalytics().trackEvent("Configuaration file", "retrieve success", "", 0);
            configWasDownloaded = true;
            SimonSettings.getInstance().setConfigFileWasDownloaded();
        } else if (SimonSettings.getInstance().getWasConfigDownloaded()) {
            // Returning here skips parsing and the playlist and catalog refresh; the listener
            // still receives true.
            return true;

        } else {
            // Fallback - use local asset config file
            configFileAsset = loadLocalJson("configFile.txt");
        }

        final JSONObject configFile = rawData != null ? rawData : configFileAsset;

        SimonLog.info(TAG, ">> parseConfigFile");

        try {
            // Example: on API level 28 this matches a key named "android_28".
            final String osVersionSectionName = "android_" + String.valueOf(Build.VERSION.SDK_INT);

            JSONObject countrySectionContainer = null;
            JSONObject defaultSection = null;
            JSONObject deviceSection = null;
            JSONObject osSection = null;
            JSONObject languageSection = null;

            // If neither the download nor the asset gave JSON, configFile is null. The resulting
            // exception is caught below, and the playlist and catalog loads still run.
            Iterator<String> keys = configFile.keys();
            String key;
            HashMap<String, String> songbookLanguagesNames = new HashMap<String, String>();

            // One pass over the top-level keys. A key can match several checks, such as a code
            // that is both the device language and a supported songbook language.
            while (keys.hasNext()) {

                key = keys.next();
                if (key.equals(SimonConstants.CONFIGFILE_DEFAULT_SECTION)) {
                    defaultSection = (JSONObject) configFile.opt(SimonConstants.CONFIGFILE_DEFAULT_SECTION);
                    // The default section supplies the songbook name stored under "en".
                    LanguageUtils.addSongbookEntry(songbookLanguagesNames, defaultSection, "en");
                }
                if (key.equals(osVersionSectionName)) {
                    osSection = (JSONObject) configFile.opt(osVersionSectionName);
                }

                if (key.equals(Build.MODEL)) {
                    deviceSection = (JSONObject) configFile.opt(Build.MODEL);
                }

                if (key.equals(Locale.getDefault().getLanguage())) {
                    languageSection = (JSONObject) configFile.opt(Locale.getDefault().getLanguage());
                }
                if (key.equals(DeviceUtils.getCountryCode())) {
                    countrySectionContainer = (JSONObject) configFile.opt(DeviceUtils.getCountryCode());
                }
                // Each supported language section adds its songbook name, whatever the device
                // language is.
                if (LanguageUtils.getSupportedDeviceLanguages().contains(key)) {
                    LanguageUtils.addSongbookEntry(songbookLanguagesNames, configFile.optJSONObject(key), key);
                }
            }
            // save names for each language
            SimonSettings.getInstance().saveSongbookLanguagesNames(songbookLanguagesNames);

            // load default values into config
            if (null != defaultSection) {
                // Without a default section nothing is applied; the other sections are applied
                // only on top of it.
                applySection(defaultSection);
                // merge language section if exists
                if (null != languageSection) {
                    applySection(languageSection);
                    SimonLog.info(TAG, "languageSection was found, merging");
                }

                // try find country setting
                if (countrySectionContainer != null) {
                    applySection(countrySectionContainer);
                    SimonLog.info(TAG, "countrySectionContainer was found, merging");
                }

                // merge os or device related section
                if (osSection != null) {
                    applySection(osSection);
                    SimonLog.info(TAG, "osSection was found, merging");
                }
                if (deviceSection != null) {
                    // Applied last, so device-model values win over every other section for the
                    // same key.
                    applySection(deviceSection);
                    SimonLog.info(TAG, "deviceSection was found, merging");
                }
            } else {
                SimonLog.error(TAG, "no default section in received json");
            }
        } catch (Throwable t) {
            SimonLog.error(TAG, t.getMessage());
        }
        SimonLog.info(TAG, "<< parseConfigFile");

        // try to load playlists and catalog. If failed read local ones
        ExecutorService executor = Executors.newFixedThreadPool(2);
        // The two loads run at once on separate threads, and both write to SimonSettings.
        executor.execute(new LoadPlaylistsRunnable(this));
        executor.execute(new LoadCatalogRunnable(this));
        executor.shutdown();
        try {
            // Blocks this background thread until both loads finish, so onPostExecute runs after
            // the results are stored; an interrupt ends the wait early.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            SimonLog.error(TAG, e.getMessage());
        }
        SimonLog.debug(TAG, "<< loading config");

        return true;
    }

    @Override
    protected void onPreExecute() {
        AnalyticsWrapper.getAnalytics().trackEvent("Configuaration file", "try to retrieve", "", 0);
    }

    @Override
    protected void onPostExecute(final Boolean isOk) {
        listener.onCompleted(isOk);
    }

    /**
     * Returns null on any failure, whether in the request, the JSON parse or a missing array, so
     * loadJsonArray falls back to the asset.
     */
    private static JSONArray fetchJsonArray(String urlWithoutParams, String arrayName) {
        JSONArray jsonArray = null;
        try {
            // Passes 2000 to httpGET, where the config request passes 5000.
            HttpUtils.BaseResponse response = HttpUtils.httpGET(urlWithoutParams, 2000);
            String theString = response.response;
            JSONObject data = new JSONObject(theString);
            jsonArray = data.optJSONArray(arrayName);
        } catch (Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
        return jsonArray;
    }

    static JSONArray loadJsonArray(String urlWithoutParams, String arrayName, String assetName) {
        SimonLog.debug(TAG, ">> loadData " + urlWithoutParams);
        JSONArray jsonArray = null;

        // Offline devices skip the request and go straight to the bundled asset.
        if (SimonApplication.isNetworkConnected()) {
            jsonArray = fetchJsonArray(urlWithoutParams, arrayName);
        }

        if (jsonArray == null) {
            // The asset is used when the network is down, or when the fetch failed or lacked the
            // named array.
            JSONObject data = loadLocalJson(assetName);
            jsonArray = data.optJSONArray(arrayName);
        }
        SimonLog.debug(TAG, "<< loadData " + urlWithoutParams);

        return jsonArray;
    }


    private static JSONObject loadConfigFile() {

        SimonLog.debug(TAG, ">> loadConfigFile");

        JSONObject configFile = null;
        try {
            PackageManager pManager = SimonApplication.getInstance().getPackageManager();
            String packageName = SimonApplication.getInstance().getPackageName();
            PackageInfo pInfo = pManager.getPackageInfo(packageName, 0);
            String versionName = pInfo.versionName;

            // The URL is CONFIGFILE_URL followed by "android-" and the installed version name.
            final String urlWithParam = SimonConstants.CONFIGFILE_URL + "android-" + versionName;

            final HttpUtils.BaseResponse response = HttpUtils.httpGET(urlWithParam, 5000);
            final String theString = response.response;
            // A body that is not valid JSON throws here. It is tracked as a failure in the catch
            // and leaves the result null.
            configFile = new JSONObject(theString);
            // An error reported by HttpUtils is tracked even when the body parsed, so a non-null
            // result can come with a failure event.
            if (null != response.error) {
                AnalyticsWrapper.getAnalytics().trackEvent("Configuaration file", "retrieve failed", response.error.reason, response.error.code);
            }
        } catch (Exception e) {
            AnalyticsWrapper.getAnalytics().trackEvent("Configuaration file", "retrieve failed", e.getMessage(), 0);
        }
        SimonLog.debug(TAG, "<< loadConfigFile result : " + (configFile != null));
        return configFile;
    }

    /**
     * Reads a bundled asset as UTF-8 JSON; a missing file or invalid JSON is logged and yields
     * null.
     */
    private static JSONObject loadLocalJson(String fileName) {
        SimonLog.debug(TAG, ">> loadLocalJson " + fileName);
        AssetManager assetManager = SimonApplication.getInstance().getAssets();
        JSONObject json = null;
        InputStream input = null;
        try {
            input = assetManager.open(fileName);
            json = new JSONObject(HttpUtils.convertStreamToString(input, "UTF-8"));
        } catch (Exception e) {
            SimonLog.error(TAG, e.getMessage());
        } finally {
            try {
                if (null != input) {
                    input.close();
                }
            } catch (Exception e) {
                SimonLog.error(TAG, e.getMessage());
            }
            SimonLog.debug(TAG, "<< loadLocalJson " + fileName);
        }
        return json;
    }

    /**
     * Copies each top-level key into SimonSettings unchanged, so a later section replaces earlier
     * values key by key. Keys a section lacks keep their earlier values.
     */
    private static void applySection(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        String key;
        try {
            while (keys.hasNext()) {
                key = keys.next();
                SimonSettings.getInstance().setSetting(key, jsonObject.get(key));
            }
        } catch (Throwable t) {
            SimonLog.error(TAG, t.getMessage());
        }
    }
}
