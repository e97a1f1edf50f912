package com.callavex.piano;

/**
 * The app's error type; the type tells DialogHelper which error to show.
 */
public class SimonException extends Exception {

    public enum ExceptionType {
        FB_LOGIN
    }

    private ExceptionType type;

    public SimonException(String message) {
        super(message);
    }

    public SimonException(Throwable cause) {
        super(cause);
    }

    public SimonException(Throwable cause, ExceptionType type) {
        super(cause);
        this.type = type;
    }

    /**
     * Null when no type was given.
     */
    public ExceptionType getType() {
        return type;
    }
}
