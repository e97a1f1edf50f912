/*
 * Stand-in for ParseFacebookUtils of the old Parse Facebook utilities (the Facebook SDK 3 era
 * API), which no served Parse jar holds: the Facebook id, access token and expiry the app passes
 * are handed on to Parse's own authData log-in and link under the "facebook" provider.
 */
package com.parse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ParseFacebookUtils {

    private static final String AUTH_TYPE = "facebook";

    private ParseFacebookUtils() {
    }

    /** Nothing to set up: authData log-in and link need no registered Facebook callback. */
    public static void initialize(String appId) {
    }

    public static boolean isLinked(ParseUser user) {
        return user.isLinked(AUTH_TYPE);
    }

    public static void logIn(String facebookId, String accessToken, Date expirationDate, LogInCallback callback) {
        ParseTaskUtils.callbackOnMainThreadAsync(
                ParseUser.logInWithInBackground(AUTH_TYPE, authData(facebookId, accessToken, expirationDate)), callback);
    }

    public static void link(ParseUser user, String facebookId, String accessToken, Date expirationDate, SaveCallback callback) {
        ParseTaskUtils.callbackOnMainThreadAsync(
                user.linkWithInBackground(AUTH_TYPE, authData(facebookId, accessToken, expirationDate)), callback);
    }

    private static Map<String, String> authData(String facebookId, String accessToken, Date expirationDate) {
        Map<String, String> authData = new HashMap<>();
        authData.put("id", facebookId);
        authData.put("access_token", accessToken);
        if (expirationDate != null) {
            authData.put("expiration_date", ParseDateFormat.getInstance().format(expirationDate));
        }
        return authData;
    }
}
