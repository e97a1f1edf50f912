/*
 * Static helpers for moving data between forms: long arrays and lists, JSON arrays and string
 * lists, bitmaps and Intent extras, and URLs and decoded bitmaps. Other helpers read package
 * signatures, installed packages, Intent contents and headset state through the application
 * instance from SimonApplication. Most of these helpers catch failures, log them with SimonLog and
 * return null, false or the unchanged input, so callers must check results instead of catching
 * exceptions.
 */
package com.callavex.piano.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Base64;

import com.callavex.piano.SimonApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * 
 * Collection of various data related tools and inner classes
 * 
 */

public class DataUtils {

    private static final String logTag = DataUtils.class.getSimpleName();

    /**
     * Appends every element in order, so entries already in the list are kept ahead of the new
     * ones.
     */
    public static void arrayToList(long[] intsArray, List<Long> intsList) {
        for (int i = 0; i < intsArray.length; i++) {
            intsList.add(intsArray[i]);
        }
    }

    /**
     * The array must have at least as many slots as the list has entries, or the copy throws
     * ArrayIndexOutOfBoundsException; any extra slots keep their old values.
     */
    public static void listToArray(List<Long> intsList, long[] intsArray) {
        for (int i = 0; i < intsList.size(); i++) {
            intsArray[i] = intsList.get(i);
        }
    }

    /**
     * A null array gives an empty list, and an element whose read throws is logged and skipped, so
     * the result can be shorter than the input.
     */
    public static List<String> jsonArrayToList(JSONArray array) {
        List<String> listdata = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    String v = array.optString(i);
                    if (v != null) {
                        listdata.add(v);
                    }
                } catch (Throwable t) {
                    SimonLog.error(logTag, t.getMessage(), t);
                }
            }
        }

        return listdata;
    }

    /**
     * Performs a blocking HTTP fetch and decodes the response body as an image. It returns null
     * when the URL is malformed, the connection fails or the bytes cannot be decoded.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (Throwable e) {
            SimonLog.error(logTag, e.getMessage(), e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable t) {
                    SimonLog.error(logTag, t.getMessage(), t);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return myBitmap;
    }

    /**
     * Upper-cases only the first character, for example "piano" becomes "Piano". For an empty or
     * null input the resulting exception is logged and the input is returned unchanged.
     */
    public static String capitalize(String input) {
        try {
            input = Character.toUpperCase(input.charAt(0)) + input.substring(1);
        } catch (Exception e) {
            SimonLog.error(logTag, e.getMessage(), e);
        }
        return input;
    }

    /**
     * Stores the bitmap as PNG bytes so that getBitmap can rebuild it under the same extra name.
     * PNG is lossless, so the quality argument of 100 does not change the result.
     */
    public static void putBitmap(Intent i, String name, Bitmap bitmap) {
        try {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
            i.putExtra(name, bs.toByteArray());

        } catch (Throwable t) {
            SimonLog.error(logTag, t.getMessage(), t);
        }
    }

    /**
     * If no extra exists under the name, the byte array is null and the resulting exception is
     * logged, so the method returns null.
     */
    public static Bitmap getBitmap(Intent i, String name) {
        Bitmap bitmap = null;
        try {
            byte[] bs = i.getByteArrayExtra(name);
            bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
        } catch (Exception e) {
            SimonLog.error(logTag, e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * Returns the Base64 SHA digest of the first signing certificate of this package, or null when
     * there are no signatures or the lookup fails. Base64.DEFAULT wraps lines, so the string ends
     * with a newline.
     */
    public static String getKeyhash() {
        try {
            PackageManager pm = SimonApplication.getInstance().getPackageManager();
            String packageName = "com.callavex.piano";
            int signatureFlags = PackageManager.GET_SIGNATURES;
            PackageInfo info = pm.getPackageInfo(packageName, signatureFlags);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0) {
                android.content.pm.Signature signature = signatures[0];

                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                return Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            SimonLog.error(logTag, e.getMessage(), e);
        } catch (NoSuchAlgorithmException e2) {
            SimonLog.error(logTag, e2.getMessage(), e2);
        }
        return null;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * A package counts as installed when its ApplicationInfo can be looked up. Flags of 0 request
     * no extra metadata.
     */
    public static boolean isPackacgeInstalled(String packageName) {
        Application app = SimonApplication.getInstance();
        boolean installed = false;
        try {
            app.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    /**
     * Writes every extra as [key=value], followed by the action and data, between >> and <<
     * markers in the debug log.
     */
    public static void dumpIntent(Intent i) {

        SimonLog.debug(logTag, ">> dumpIntent");
        if (null == i) {
            SimonLog.debug(logTag, "Intent null");

        } else {
            Bundle bundle = i.getExtras();
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    SimonLog.debug(logTag, "[" + key + "=" + bundle.get(key) + "]");
                }
            } else {
                SimonLog.debug(logTag, "Intent extras = null");
            }

            SimonLog.debug(logTag, "Intent action = " + i.getAction());
            SimonLog.debug(logTag, "Intent data = " + i.getData());
        }
        SimonLog.debug(logTag, "<< dumpIntent");
    }

    /**
     * Checks only for a wired headset, so Bluetooth audio devices are not counted.
     */
    public static boolean isHeadPhonesConnected() {
        Application app = SimonApplication.getInstance();

        AudioManager audioManager =
                (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        return audioManager.isWiredHeadsetOn();
    }
}
