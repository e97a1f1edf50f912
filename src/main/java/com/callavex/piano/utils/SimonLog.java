package com.callavex.piano.utils;

import android.os.Bundle;
import android.util.Log;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and, when file logging is on, appends to the log file that the support e-mail
 * attaches. The file moves to getLogFilePath() + ".1" when it grows past MAX_FILE_SIZE.
 * SimonSettings.getLogLevel() is a mask of the levels written to the file.
 */
public class SimonLog {

    private static final int ERROR = 1;
    private static final int WARNING = 2;
    private static final int INFO = 4;
    private static final int DEBUG = 8;
    private static final int VERBOSE = 16;
    private static final long MAX_FILE_SIZE = 512 * 1024;

    public static void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    public static void verbose(String tag, String message, Throwable t) {
        Log.v(tag, String.valueOf(message), t);
        toFile(VERBOSE, "V", tag, message, t);
    }

    public static void debug(String tag, String message) {
        debug(tag, message, null);
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
        toFile(DEBUG, "D", tag, message, t);
    }

    public static void info(String tag, String message) {
        info(tag, message, null);
    }

    public static void info(String tag, String message, Throwable t) {
        Log.i(tag, String.valueOf(message), t);
        toFile(INFO, "I", tag, message, t);
    }

    public static void warning(String tag, String message) {
        warning(tag, message, null);
    }

    public static void warning(String tag, String message, Throwable t) {
        Log.w(tag, String.valueOf(message), t);
        toFile(WARNING, "W", tag, message, t);
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
        toFile(ERROR, "E", tag, message, t);
    }

    /**
     * Logs each key and value of the bundle at debug level; a null bundle logs one line.
     */
    public static void dumpBundle(String tag, Bundle bundle) {
        if (bundle == null) {
            debug(tag, "bundle is null");
            return;
        }
        for (String key : bundle.keySet()) {
            debug(tag, key + " = " + bundle.get(key));
        }
    }

    public static String getLogFilePath() {
        return new File(SimonApplication.getInstance().getFilesDir(), "piano.log").getPath();
    }

    /**
     * Writes the system log (logcat -d) to a file next to the app log and returns its path. Where
     * logcat can't run, the file is not written and the caller finds it missing.
     */
    public static String getSystemLogs() {
        File file = new File(SimonApplication.getInstance().getFilesDir(), "system.log");
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-f", file.getPath()});
            process.waitFor();
        } catch (Exception e) {
            Log.e("SimonLog", "getSystemLogs: " + e.getMessage());
        }
        return file.getPath();
    }

    private static synchronized void toFile(int level, String levelName, String tag, String message, Throwable t) {
        // Logging may start before the application exists, e.g. from a plain unit test.
        if (SimonApplication.getInstance() == null || !SimonSettings.getInstance().logToFileEnabled()
                || (SimonSettings.getInstance().getLogLevel() & level) == 0) {
            return;
        }
        File file = new File(getLogFilePath());
        if (file.length() > MAX_FILE_SIZE) {
            file.renameTo(new File(file.getPath() + ".1"));
        }
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file, true));
            writer.println(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + levelName + "/" + tag + ": " + message);
            if (t != null) {
                t.printStackTrace(writer);
            }
        } catch (IOException e) {
            Log.e("SimonLog", "log file: " + e.getMessage());
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
