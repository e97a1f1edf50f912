/*
 * Returns whether text matches the Android email pattern, giving false for null.
 */
package com.callavex.piano.utils;

import android.util.Patterns;

public class EmailValidator {


    public static boolean isEmailValid(CharSequence email) {
        boolean ret = false;
        try {
            ret = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } catch (NullPointerException npe) {

        }
        return ret;
    }
}
