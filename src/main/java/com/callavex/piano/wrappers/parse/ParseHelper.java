/*
 * Static helpers between the app and the Parse backend, covering files, push messages, intents and
 * user lookups, plus the entry point of Google+ login. Several helpers log failures and return
 * null or false instead of throwing. logInGooglePlus instead starts an asynchronous chain through
 * the callback classes of this package, and every branch of that chain ends by calling the
 * caller's LogInCallback.
 */
package com.callavex.piano.wrappers.parse;

import android.app.Activity;
import android.content.Intent;

import com.callavex.piano.SimonConstants;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseHelper {
    /**
     * The callback classes of this package use this as their log tag.
     */
    final static String TAG = ParseHelper.class.getSimpleName();
    /**
     * The intent extra that holds the push's JSON payload, which extractPushMessage reads.
     */
    private static String PUSH_DATA_KEY = "com.parse.Data";

    /**
     * Returns true only when the file's bytes were obtained and written. getData downloads the
     * bytes synchronously, so callers should avoid the main thread. The target path is built from
     * SimonConstants.SIMON_APPLICATION_FOLDER and the ParseFile's own name.
     */
    public static boolean saveParseFile(final ParseFile parseFile, final String dirPath) {
        boolean res = false;

        try {
            if (null != parseFile) {
                final byte[] data = parseFile.getData();
                if (null != data) {
                    final String newFilePath = SimonConstants.SIMON_APPLICATION_FOLDER + File.separator + parseFile.getName();
                    final File newFile = new File(newFilePath);

                    // override existing file
                    if (newFile.exists()) {
                        newFile.delete();
                    }

                    final FileOutputStream fos = new FileOutputStream(newFile);
                    try {
                        fos.write(data);
                    } finally {
                        // close sits in finally, so the stream is released even if write throws;
                        // the exception still reaches the catches below and res stays false.
                        fos.close();
                    }

                    res = true;
                }
            }
        } catch (final FileNotFoundException e) {
            SimonLog.error(TAG, "Save parseFile error  : " + e.getMessage(), e);
        } catch (final ParseException e) {
            SimonLog.error(TAG, "Save parseFile error  : " + e.getMessage(), e);
        } catch (final IOException e) {
            SimonLog.error(TAG, "Save parseFile error  : " + e.getMessage(), e);
        }

        return res;
    }

    /**
     * Extract push notification from JSONObject if exists.
     *
     * @param startupIntent
     * @return push alert String
     */
    public static String extractPushMessage(Intent startupIntent) {
        // Stays null when the intent is null or has no push extra. optString gives an empty
        // string, not null, when the payload has no alert key.
        String res = null;

        try {
            if (null != startupIntent) {
                if (startupIntent.hasExtra(PUSH_DATA_KEY)) {
                    final JSONObject json = new JSONObject(startupIntent.getExtras().getString(
                            PUSH_DATA_KEY));
                    res = json.optString("alert");
                }
            }
        } catch (JSONException e) {
            SimonLog.error(TAG, e.getMessage(), e);
        } catch (Throwable e) {
            SimonLog.error(TAG, e.getMessage(), e);
        }
        return res;
    }

    /**
     * Each part is copied only when present, so dest keeps its own data and action where src has
     * none. putExtras merges into dest's extras rather than replacing them.
     */
    public static void passIntentDataToAnotherIntent(Intent src, Intent dest) {
        if (null != src && null != dest) {

            if (null != src.getData()) dest.setData(src.getData());
            if (null != src.getExtras()) dest.putExtras(src.getExtras());
            if (null != src.getAction()) dest.setAction(src.getAction());
        }
    }

    /**
     * Queries the _User class for rows whose email equals the argument and hands the list to
     * callback when the query finishes.
     */
    public static void getUserNameByEmail(String email, FindCallback<ParseObject> callback) {
        try {
            ParseQuery<ParseObject> pq;
            pq = new ParseQuery<ParseObject>("_User");
            pq.whereEqualTo("email", email);

            pq.findInBackground(callback);
        } catch (Throwable e) {
            // A failure while building or starting the query reaches a non-null callback as a
            // ParseException, so the caller always hears back.
            if (null != callback) {
                callback.done(null, new ParseException(e));
            }
            SimonLog.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Check if push notification channel conforms to Parse channel format.
     *
     * @param name channel name, starting with a letter
     * @return true if name is valid and false otherwise.
     */
    public static boolean isPushChannelValid(final String name) {
        // Pattern.matches must match the whole name: a letter, then letters, digits, underscores
        // or hyphens. For example "news-1" passes, while "1news" and "" fail. A null name gives
        // false.
        return null != name ? Pattern.matches("^[a-zA-Z][\\w-]*", name) : false;
    }

    /**
     * send push notification to Simon user
     *
     * @param data
     * @param user
     */
    public static void sendPushNotificationToAnotherUser(String data, ParseUser user) {
        SimonLog.debug(TAG, ">> sendPushNotificationToAnotherUser");

        // A null user sends nothing, and only the entry and exit are logged.
        if (null != user) {
            try {
                /*
                 * Target every installation linked to the given ParseUser
                 * and send the message to them.
                 */

                ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
                // The push targets every installation whose user pointer equals this user, so each
                // of that user's devices receives it.
                query.whereEqualTo("user", user);

                ParsePush push = new ParsePush();

                push.setQuery(query);
                push.setMessage(data);
                // Sending is asynchronous; only errors thrown while setting up the push reach the
                // catch below.
                push.sendInBackground();
            } catch (Throwable e) {
                SimonLog.error(TAG, "<> sendPushNotificationToAnotherUser error : " + e.getMessage(), e);
            }
        }

        SimonLog.debug(TAG, "<< sendPushNotificationToAnotherUser");
    }

    /**
     * Prefers the avatarURL string and falls back to the thumbnail file's URL. An empty result
     * becomes null, so callers only need a null check; for example, avatarURL "" with no thumbnail
     * gives null.
     */
    public static String getUserThumbnailUrl(final ParseUser parseUser) {
        String result = null;
        if (parseUser != null) {
            result = parseUser.getString("avatarURL");
            if (result == null || result.isEmpty()) {
                final ParseFile parseFile = parseUser.getParseFile("thumbnail");
                if (parseFile != null) {
                    result = parseFile.getUrl();
                }
            }
            if (result == null || result.isEmpty()) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Same lookup as above, for the signed-in user, and it yields null when there is none.
     */
    public static String getUserThumbnailUrl() {
        return getUserThumbnailUrl(SimonUser.getCurrentUser());
    }

    public static void checkUserVerifiedEmail(final Activity activity) {
        // BalanceTableWrapper.getInstance() must be non-null when this is called.
        if (!BalanceTableWrapper.getInstance().didAwardedForEmailVerification()) {
            // The reward task starts only for users linked to neither Facebook nor Google+, and it
            // runs on its own thread because it fetches the user synchronously.
            if (!SimonUser.isConnectedToFacebook() && !SimonUser.isConnectedToGooglePlus()) {
                new Thread(new EmailVerificationRewardTask(activity)).start();
            }
        }
    }

    public static void findSuggestedUser(final ResultCallback<ParseUser> callback) {
        // SuggestedUserCallback reduces the device's users to one suggestion, or null, before
        // callback sees it.
        SimonUser.searchUserForDevice(new SuggestedUserCallback(callback));
    }

    /**
     * Takes one of two paths. With no current user or an anonymous one, the
     * getParseUserSessionToken cloud function returns a session token, and SessionTokenCallback
     * becomes that user. Otherwise the signed-in user is kept, and the Google+ account is linked
     * or merged into it through the GooglePlusInfoCallback chain.
     */
    public static void logInGooglePlus(final String accessToken,
                                       final Activity activity,
                                       final LogInCallback logInCallback) {


        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", accessToken);

        if (SimonUser.isLoggedAnonymous() || SimonUser.getCurrentUser() == null) {
            ParseCloud.callFunctionInBackground("getParseUserSessionToken", params,
                    new SessionTokenCallback(logInCallback));
        } else {

            // Clears the stored id for the balance merge on this path. SessionTokenCallback sets
            // it on the other path, to the anonymous user's objectId.
            SimonSettings.getInstance().setUserIdForMergeBalance("");

            /*
             * First we retrieve the user's extended info using the provided
             * access token, then link or merge the Google+ account and notify
             * the LogInCallback when done.
             */
            GooglePlusHelper.getGooglePlusUserInfo(accessToken, new GooglePlusInfoCallback(logInCallback));
        }
    }
}
