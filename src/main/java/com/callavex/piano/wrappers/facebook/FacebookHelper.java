/*
 * Wraps the Facebook SDK's static active session. logIn closes any session that is still open,
 * installs a new one and opens it for reading with PERMISSIONS. The fetch and permission methods
 * act only while that session is open. The two permission methods store a pending callback and a
 * publish flag, which onActivityResult consumes when REQUEST_PERMISSIONS_CODE comes back, so the
 * host activity must forward its results here. share uses the native share dialog when the SDK can
 * present it and otherwise falls back to a web feed dialog.
 */
package com.callavex.piano.wrappers.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Request.GraphUserCallback;
import com.facebook.Request.GraphUserListCallback;
import com.facebook.Session;
import com.facebook.Session.NewPermissionsRequest;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.FeedDialogBuilder;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SimonUser.Callback;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

import java.util.Arrays;

/**
 * Static wrapper around the Facebook SDK. Its only state is the SDK's active session plus one
 * pending permission callback and the kind of request it belongs to.
 */
public class FacebookHelper {
    
    /**
     * Sent with both kinds of permission request, so onActivityResult can tell their results apart
     * from the session's own activity results.
     */
    public final static int REQUEST_PERMISSIONS_CODE = 20;
    
    public static final String[] PUBLISH_PERMISSIONS = new String[]{ "publish_actions" };
    /**
     * Read permissions, asked for both at login and by requestReadPermissions.
     */
    public static final String[] PERMISSIONS = new String[]{"public_profile", "user_friends", "email" };
    
    /**
     * Holds at most one waiting callback; a second permission request made before the first result
     * arrives replaces it, and the first callback is then never called.
     */
    private static Callback pendingCallback;
    /**
     * True only when the latest permission request asked for PUBLISH_PERMISSIONS.
     */
    private static boolean pendingPublish;
    protected static final String TAG = FacebookHelper.class.getSimpleName();
    
    /**
     * When no session is open nothing is sent and the listener is never called; otherwise the SDK
     * runs the request in the background and calls the listener when it completes.
     */
    public static void fetchCurrentUser(GraphUserCallback listener) {
        AnalyticsWrapper.getAnalytics().trackEvent("Facebook OG", "fetch data", "", 0);
        Session session = Session.getActiveSession();
        if(session != null && session.isOpened()){           
            Request request = Request.newMeRequest(session, listener);
            request.setParameters(new Bundle());
            Request.executeBatchAsync(request);        
        }
    }
    
    public static void fetchFrendsInfo(GraphUserListCallback listener) {
        Session session = Session.getActiveSession();
        if(session != null && session.isOpened()){           
            Request request = Request.newMyFriendsRequest(session, listener);
            request.setParameters(new Bundle());
            Request.executeBatchAsync(request);        
        }
    }
    
    /**
     * The active session is replaced rather than reused, so each call starts a fresh open with the
     * read permissions and the given status callback.
     */
    public static void logIn(Activity activity, StatusCallback statusCallback) {
        AnalyticsWrapper.getAnalytics().trackEvent("Facebook OG", "fetch data", "", 0);
        Session activeSession = Session.getActiveSession();
        if (activeSession != null && !activeSession.getState().isClosed()) {
            activeSession.close();
        }

        Session session = new Session.Builder(activity)
                .setApplicationId("YOUR_FACEBOOK_APP_ID")
                .build();
        // A session built with a cached token is shown the loading screen before it is opened.
        if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())) {
            LoadingActivity.startLoading(activity); 
        }
        // The session must be active before openForRead, because onActivityResult finds it through
        // getActiveSession to deliver the login result.
        Session.setActiveSession(session);
        Session.OpenRequest request =  new Session.OpenRequest(activity);
        request.setPermissions(Arrays.asList(PERMISSIONS));
        request.setCallback(statusCallback);
        session.openForRead(request);
    }
    
    /**
     * Every result first goes to the active session, whatever its request code. Only
     * REQUEST_PERMISSIONS_CODE then resolves the pending callback: RESULT_OK gives done(true,
     * null), and any other result code gives done(false, null).
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity){
        Session session = Session.getActiveSession();
        if(session != null){
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
        
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // The callback is cleared before it runs, so a new request started from inside the
            // callback keeps its own pending callback instead of having it wiped.
            Callback callback = FacebookHelper.pendingCallback;
            FacebookHelper.pendingCallback = null;
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    callback.done(true, null);
                }
                // Both request methods share this path, so PUBLISH_PERMISSIONS are saved only
                // when the last request asked for them.
                if (pendingPublish) {
                    SimonUser.addPermissions(PUBLISH_PERMISSIONS);
                    SimonUser.save();
                }
            } else {
                if (callback != null) {
                    callback.done(false, null);
                }
            }
        }
        
    }
    
    /**
     * Does nothing when no session is open, and the callback is then never called. Clearing
     * pendingPublish stops a successful result from recording publish permissions.
     */
    public static void requestReadPermissions(Activity activity, Callback callback){
        SimonLog.info(TAG, "requestPublishPermissions");
        AnalyticsWrapper.getAnalytics().trackEvent("Facebook OG", "fetch data", "", 0);
        Session session = Session.getActiveSession();
        if(session != null && session.isOpened()){
            NewPermissionsRequest request = new NewPermissionsRequest(activity, Arrays.asList(PERMISSIONS));
            request.setRequestCode(REQUEST_PERMISSIONS_CODE);
            FacebookHelper.pendingCallback = callback;
            FacebookHelper.pendingPublish = false;
            session.requestNewReadPermissions(request);
        }
    }
    
    /**
     * Same flow as requestReadPermissions, but setting pendingPublish makes a successful result
     * add PUBLISH_PERMISSIONS to SimonUser and save it.
     */
    public static void requestPublishPermissions(Activity activity, Callback callback){
        SimonLog.info(TAG, "requestPublishPermissions");
        AnalyticsWrapper.getAnalytics().trackEvent("Facebook OG", "fetch data", "", 0);
        Session session = Session.getActiveSession();
        if(session != null && session.isOpened()){
            NewPermissionsRequest request = new NewPermissionsRequest(activity, Arrays.asList(PUBLISH_PERMISSIONS));
            request.setRequestCode(REQUEST_PERMISSIONS_CODE);
            FacebookHelper.pendingCallback = callback;
            FacebookHelper.pendingPublish = true;
            session.requestNewPublishPermissions(request);
        }
    }
    
    /**
     * Returns false without an open session; otherwise returns true only if the granted list
     * contains every entry of PUBLISH_PERMISSIONS.
     */
    public static boolean checkPublishPermissions(){
        Session session = Session.getActiveSession();
        if(session != null && session.isOpened()){
            return session.getPermissions().containsAll(Arrays.asList(PUBLISH_PERMISSIONS));
        }
        return false;
    }
    
    /**
     * Both paths share the same link, picture and description. The feed dialog's result is only
     * logged by ShareResultListener and is not returned to the caller.
     */
    public static void share(String linkImageUrl, String sharedObjectName, String description,
            String linkUrl, Activity activity, UiLifecycleHelper uiHelper) {
        if (FacebookDialog.canPresentShareDialog(SimonApplication.getInstance(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            PendingCall pendingCall = new FacebookDialog.ShareDialogBuilder(activity)
            .setName(sharedObjectName)
            .setPicture(linkImageUrl)
            .setDescription(description)
            .setLink(linkUrl)
            .build()
            .present();
            // The pending call must be registered with the lifecycle helper so the native dialog's
            // result is handled when the activity gets it back.
            uiHelper.trackPendingDialogCall(pendingCall);
        } else {
            Session session = Session.getActiveSession();
            if(session != null){
               session.isOpened();
            }
            // In the feed fallback, "name" is always the app's name and sharedObjectName becomes
            // the caption.
            Bundle postParams = new Bundle();
            postParams.putString("name", activity.getString(R.string.app_name));
            postParams.putString("caption", sharedObjectName);
            postParams.putString("description", description);
            postParams.putString("link", linkUrl);
            postParams.putString("picture", linkImageUrl);

            WebDialog feedDialog = (
                    new FeedDialogBuilder(activity,
                            Session.getActiveSession(),
                            postParams))
                            .setOnCompleteListener(new ShareResultListener())
                            .build();
            feedDialog.show();
        }       
    }

    /**
     * Reports whether the package named here is installed, as DataUtils decides it.
     */
    public static boolean isNativeAppInstalled() {
        return DataUtils.isPackacgeInstalled("com.facebook.katana");
    }
    


}
