package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 FacebookException: the error a login or dialog reports.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
