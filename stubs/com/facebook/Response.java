package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 Response: only its error (null when the request succeeded).
 */
public class Response {
    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
