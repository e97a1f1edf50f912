package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3 Session. There is no Facebook here: openForRead starts the
 * Facebook app's login screen for a result, as the SDK does, and its answer (OK logs the stand-in
 * user in) tells the callbacks; a test can make the next login end in an error (setNextLoginError).
 */
public class Session {
    /** The request code of the login screen's answer. */
    public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;
    /** The user every login opens; Graph /me answers with it. */
    static final GraphUser USER = new GraphUser("100000000000001", "Sam", "Player", "sam.player@example.com");
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static Session activeSession;
    private static Exception nextLoginError;

    private SessionState state = SessionState.CREATED;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private String accessToken;
    private Date expirationDate;

    /**
     * For tests only: the next login ends with this error, a FacebookOperationCanceledException
     * being a user cancel. Null (the default) lets it open.
     */
    public static void setNextLoginError(Exception error) {
        nextLoginError = error;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /** Opens the Facebook app's login screen, whose answer the activity hands to onActivityResult. */
    public void openForRead(OpenRequest request) {
        callbacks.add(request.callback);
        permissions.addAll(request.permissions);
        request.activity.startActivityForResult(new Intent().setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth"),
                DEFAULT_AUTHORIZE_ACTIVITY_CODE);
    }

    /** The login screen's answer: OK opens the session for the stand-in user, any other a cancel. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
            return false;
        }
        Exception error = nextLoginError != null || resultCode == Activity.RESULT_OK ? nextLoginError
                : new FacebookOperationCanceledException("Log in attempt aborted.");
        nextLoginError = null;
        if (error == null) {
            accessToken = "standin-token-" + USER.getId();
            expirationDate = new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            setState(SessionState.OPENED, null);
        } else {
            setState(SessionState.CLOSED_LOGIN_FAILED, error);
        }
        return true;
    }

    /** Granted at once: there is no permission screen here. */
    public void requestNewReadPermissions(NewPermissionsRequest request) {
        permissions.addAll(request.permissions);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        permissions.addAll(request.permissions);
    }

    public void close() {
        setState(SessionState.CLOSED, null);
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        expirationDate = null;
        close();
    }

    private void setState(SessionState newState, Exception exception) {
        state = newState;
        // A callback may remove itself while it is called.
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Session build() {
            return new Session();
        }
    }

    public static class OpenRequest {
        List<String> permissions = new ArrayList<String>();
        StatusCallback callback;
        final Activity activity;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }

        public NewPermissionsRequest setRequestCode(int requestCode) {
            return this;
        }
    }
}
