package com.google.android.gms.auth;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for Google Play services' GoogleAuthUtil: getToken answers at once with a token made
 * from the account name ("standin." + account), which the stand-in services can read back; there
 * is no token cache to clear.
 */
public class GoogleAuthUtil {
    public static final String KEY_REQUEST_VISIBLE_ACTIVITIES = "request_visible_actions";

    public static String getToken(Context context, String accountName, String scope, Bundle extras)
            throws IOException, GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("BadUsername");
        }
        return "standin." + accountName;
    }

    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
    }
}
