package com.callavex.piano.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.callavex.piano.SimonApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 
 * Collection of tools for obtaining device info and hardware specifics
 * 
 */
public class DeviceUtils {
    /**
     * Shared helpers that read device identity, locale, location and runtime details.
     */
    protected static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Cached advertising id. It stays null until a fetch sets it, and tryGetAdvertisingId then
     * reports "".
     */
    static String advertisingId;

    /**
     * Blocking call that reads the advertising id from Google Play services
     */
    static String getAdId() throws Exception {
        SimonLog.debug(TAG, ">> getAdId");
        // AdvertisingIdClient must not be called on the main thread, which is why
        // fetchAdvertisingId runs this on its own thread.
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SimonApplication.getInstance());
        if (adInfo == null) {
            throw new Exception("Unable to get Advertising Id Info");
        }
        SimonLog.debug(TAG, "<< getAdId");
        return adInfo.getId();
    }

    /**
     * The callback runs on a new background thread when no id is cached yet, and synchronously on
     * the caller's thread when it is.
     */
    public static void fetchAdvertisingId(final ResultCallback<String> cb) {

        ResultCallback<String> callback = new AdvertisingIdCallback(cb);

        SimonLog.debug(TAG, ">> getAdvertisingId");
        if (null == advertisingId) {
            // wait for the advertising id to be fetched
            new Thread(new AdvertisingIdFetcher(callback)).start();

        } else {
            SimonLog.debug(TAG, ">> getAdvertisingId id exist");
            callback.done(advertisingId, null);
        }
        SimonLog.debug(TAG, "<< getAdvertisingId");
    }

    public static String tryGetAdvertisingId() {
        if (advertisingId == null) return "";
        return advertisingId;
    }

    static Object lock = new Object();

    public static String getDeviceId() {
        Application app = SimonApplication.getInstance();
        final TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // The Android ID is used when there is no device id, or the app may not read it (from
        // Android 10 only privileged apps may).
        String ID = null;
        try {
            ID = tm.getDeviceId();
        } catch (SecurityException e) {
            SimonLog.warning(TAG, e.getMessage());
        }
        return ID != null ? ID :
                Settings.Secure.getString(app.getContentResolver(),
                                          Settings.Secure.ANDROID_ID);
    }

    /**
     * Return timezone name
     */
    public static String getTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        String name = timeZone.getID();

        return name;
    }

    /**
     * Get current system language
     */
    public static String getLanguage() {
        SimonApplication app = SimonApplication.getInstance();

        Resources res = app.getResources();
        Configuration conf = res.getConfiguration();
        return conf.locale.getLanguage();
    }

    /**
     * get country code from
     * 1. telephony managers
     * 2. last location
     * 3. locale
     */
    public static String getCountryCode() {
        String countryName = null;

        // Each fallback below runs only when the previous source gave null or an empty string.
        TelephonyManager tm = (TelephonyManager) SimonApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // without a SIM card there is no simCountryIso value,
        // try with the next approach
        countryName = tm.getSimCountryIso();
        if (countryName == null || countryName.isEmpty()) {
            countryName = tm.getNetworkCountryIso();
        }
        // try the last known network location
        if (countryName == null || countryName.isEmpty()) {
            countryName = getCountryFromLastLocation(LocationManager.NETWORK_PROVIDER);
        }
        // finally let's try find country by locale
        if (countryName == null || countryName.isEmpty()) {
            Resources resources = SimonApplication.getInstance().getResources();
            Locale locale = resources.getConfiguration().locale;
            // The locale's country may itself be empty, so the result can be "".
            countryName = locale.getCountry();
        }
        // Locale.US avoids locale-specific case mapping, such as Turkish dotted i, in the ISO
        // code.
        return countryName.toUpperCase(Locale.US);
    }

    /**
     * get country code from last location
     *
     * @param provider location provider name
     * @return country code or null
     */
    private static String getCountryFromLastLocation(String provider) {

        // Only a cached last location is read. No new location request is made.
        LocationManager locationManager =
                (LocationManager) SimonApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location l =
                locationManager.getLastKnownLocation(provider);
        String countryCode = null;
        if (l != null) {

            try {
                // Geocoder lookup may use the network and block. At most one address is requested,
                // and null is returned when there is no location or on I/O error.
                Geocoder gcd = new Geocoder(SimonApplication.getInstance());
                List<Address> addresses = gcd.getFromLocation(l.getLatitude(),
                        l.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    countryCode = addresses.get(0).getCountryCode();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return countryCode;
    }

    /**
     * @return input method locale or null if current input method subtype
     * locale is not defined
     */
    public static String getCurrentInputMethodLocale(){
        InputMethodManager imeManager = (InputMethodManager) SimonApplication.getInstance().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns null rather than an empty string when no subtype locale is set.
        if (imeManager != null) {
            InputMethodSubtype inputMethodSubtype = imeManager.getCurrentInputMethodSubtype();
            if (inputMethodSubtype != null){
                String locale = inputMethodSubtype.getLocale();
                if (locale != null && !locale.isEmpty()){
                    return locale;
                }
            }
        }
        return null;
    }

    /**
     * Dalvik or ART is use
     */
     public static String getCurrentRuntimeValue() {
        try {
            // SystemProperties is reached through reflection. Every failure becomes a descriptive
            // string instead of an exception.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            /* get the "get" method from SystemProperties, which takes a
            * String key, and a default value
            */
            try
            {
                Method getMethod = systemProperties.getMethod("get",
                                                              new Class[] { String.class, String.class });
                if(getMethod == null) {
                    return "no data?!";
                }
                /* call the "get" method and return the result
                 *
                 */
                try {
                    Object value =
                            getMethod.invoke(systemProperties, "persist.sys.dalvik.vm.lib", "Dalvik");

                    String prop = (String) value;
                    if ("libdvm.so".equals(prop))
                        return "Dalvik";
                    else
                    if ("libart.so".equals(prop))
                        return "ART";
                    else
                    if ("libartd.so".equals(prop))
                        return "ART debug build";

                    // Unrecognised library names are returned as they are.
                    return prop;
                } catch (IllegalAccessException ignored) {
                    return "IllegalAccessException";
                } catch (IllegalArgumentException ignored) {
                    return "IllegalArgumentException";
                } catch (InvocationTargetException ignored) {
                    return "InvocationTargetException";
                }
            } catch (NoSuchMethodException ignored) {
            }
            return "SystemProperties.get(String key, String def) method is not found";
        } catch (Throwable ignored) {
            return "SystemProperties class is not found";
        }
    }

    /**
     * Note, this is only one amongst many different ways to verify root status.
     * @return true, if device is assumed rooted.
     */
    public static boolean isRooted() {
        // Heuristics only. The first positive check returns true.
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Throwable e) {

        }

        // try executing commands
        return commandExists("/system/xbin/which su")
                || commandExists("/system/bin/which su") || commandExists("which su");
    }

    /**
     * True when the process started and printed at least one line of output. The process is
     * destroyed afterwards.
     */
    private static boolean commandExists(final String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {

        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }
}
