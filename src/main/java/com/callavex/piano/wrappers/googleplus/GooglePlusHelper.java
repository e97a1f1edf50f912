/*
 * Drives Google sign-in. fetchToken stores the callback weakly, then either runs GoogleTokenTask
 * on a one-off background thread when an account email is known, or launches the account picker
 * with request code 1500. The host activity must forward its onActivityResult here, so that a
 * picked account resumes fetchToken and other outcomes post a null token. userEmail is static
 * state shared with GoogleTokenTask, which clears it after most attempts, so a later fetch usually
 * shows the picker again. unlinkFromParse and getGooglePlusUserInfo stand apart from this flow.
 */
package com.callavex.piano.wrappers.googleplus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.LoginScreen;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.parse.ParseUser;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GooglePlusHelper {

  /**
   * Can be overridden with the system property "piano.people.url"; otherwise the people/me
   * endpoint is used.
   */
  public static String GOOGLE_GET_USER_EXTENDED_INFO_URL = System.getProperty("piano.people.url", "https://www.googleapis.com/plus/v1/people/me");
   
  /**
   * The account chosen in the picker; while it is non-null, fetchToken skips the picker and
   * requests a token for it.
   */
  static String userEmail;
  /**
   * Held weakly so the helper does not keep the callback alive. Once it is collected, results are
   * posted to a null callback, which CallbackPoster skips.
   */
  private static WeakReference<GetTokenCallback> tokenCallbackRef = new WeakReference<GetTokenCallback>(
      null);

  /**
   * Handles three cases: the picker result (1500), a recovery result (1501 or 1502 with
   * RESULT_OK), and everything else.
   */
  public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    SimonLog.debug("GooglePlusHelper", ">> onActivityResult");
    if (requestCode == 1500) {
      SimonLog.debug("GooglePlusHelper", "<> onActivityResult REQUEST_CODE_PICK_ACCOUNT");
      GetTokenCallback callback = tokenCallbackRef.get();
      if (resultCode == Activity.RESULT_OK) {
        SimonLog.debug("GooglePlusHelper", "<> onActivityResult REQUEST_CODE_PICK_ACCOUNT RESULT_OK");
        // The chosen account name is the email that GoogleTokenTask passes to getToken.
        userEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        SimonLog.debug("GooglePlusHelper", "<> onActivityResult REQUEST_CODE_PICK_ACCOUNT RESULT_OK email = "+ userEmail);
        if(callback!=null){
          // With userEmail now set, fetchToken goes straight to the token task instead of the
          // picker.
          GooglePlusHelper.fetchToken(activity, callback);
        }else{
          SimonLog.debug("GooglePlusHelper", "<> onActivityResult REQUEST_CODE_PICK_ACCOUNT RESULT_OK callback = null");
        }
        SimonLog.debug("GooglePlusHelper", "<> onActivityResult REQUEST_CODE_PICK_ACCOUNT RESULT_OK");
      } else {
        if (resultCode == Activity.RESULT_CANCELED) {
          // The account picker dialog closed without selecting an account.
          AnalyticsWrapper.getAnalytics().trackEvent("Google+",
              "Google+ signin canceled", "", 0);
        }
        // Any result other than RESULT_OK still posts a null token, so a caller such as
        // GoogleLoginCallback can stop showing progress.
        postCallback(callback, null, null);
      }
      SimonLog.debug("GooglePlusHelper", "<< onActivityResult REQUEST_CODE_PICK_ACCOUNT");
    } else if ((requestCode == 1501 || requestCode == 1502)
        && resultCode == Activity.RESULT_OK) {
      SimonLog.debug("GooglePlusHelper", ">> onActivityResult ERROR_RECOVER");
      SimonLog.debug("GooglePlusHelper", ">> handleAuthorizeResult");
      if(data!=null){
        if(resultCode==Activity.RESULT_OK){
          GooglePlusHelper.fetchToken(activity, tokenCallbackRef.get());
          SimonLog.debug("GooglePlusHelper", "<< handleAuthorizeResult");
        }else if(resultCode==Activity.RESULT_CANCELED){
          // AUTHORIZATION DENIED
          SimonLog.debug("GooglePlusHelper", "<< handleAuthorizeResult");
          postCallback(tokenCallbackRef.get(), null, null);
        }else{
          // AUTHORIZATION FAILED
          DialogHelper.showInnerErrorDialog(activity);
          postCallback(tokenCallbackRef.get(), null, null);
          SimonLog.debug("GooglePlusHelper", "<< handleAuthorizeResult");
        }
      }else{
        DialogHelper.showInnerErrorDialog(activity);
        postCallback(tokenCallbackRef.get(), null, null);
        SimonLog.debug("GooglePlusHelper", "<< handleAuthorizeResult");
      }
      SimonLog.debug("GooglePlusHelper", "<< onActivityResult ERROR_RECOVER");
    }else{
      // Any request code not matched above, or a recovery result other than RESULT_OK, posts a
      // null token to the stored callback. Forwarding an unrelated activity result here therefore
      // ends a pending sign-in with no token.
      postCallback(tokenCallbackRef.get(), null, null);
    }
    SimonLog.debug("GooglePlusHelper", "<< onActivityResult");
  }

  public static String getUserEmail() {
    return GooglePlusHelper.userEmail;
  }
  
  /**
   * Fetches a token for the picked account; if no account has been picked yet, shows the
   * account picker first.
   */
  public static void fetchToken(final Activity activity, GetTokenCallback callback) {
    SimonLog.debug("GooglePlusHelper", ">> fetchToken");
    // Counted only when no callback is held. Retries from onActivityResult pass the still-held
    // callback, so they are not counted as a new start.
    if (tokenCallbackRef.get()==null){
      AnalyticsWrapper.getAnalytics().trackEvent("Google+",
          "Google+ signin started", "", 0);
      
    }
    // A null callback does nothing apart from logging.
    if (callback != null) {
      tokenCallbackRef = new WeakReference<GetTokenCallback>(callback);
      if (GooglePlusHelper.userEmail != null) {
        // Each call creates its own single-thread executor; shutdown after submitting lets the
        // task finish and the thread then ends.
        ExecutorService executeService = Executors.newSingleThreadExecutor();
        executeService.execute(new GoogleTokenTask(activity, callback));
        executeService.shutdown();
      } else {
        SimonLog.debug("GooglePlusHelper", "<> fetchToken , email = null");
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // If Google Play services is not available
        if (resultCode != ConnectionResult.SUCCESS) {
          // Request code 1 is not handled in onActivityResult. In this branch nothing is posted,
          // and the callback simply stays stored.
          Dialog diag = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 1);
          if (diag != null) {
            diag.show();
          }
        } else {
          SimonLog.debug("GooglePlusHelper", ">> pickUserAccount , activity = " + activity);
          Account selectedAccount = null;
          boolean alwaysPromptForAccount = false;
          String descriptionOverrideText = null;
          String addAccountOptions[] = null;
          String[] accountTypes = new String[] { "com.google" };
          // Shows only "com.google" accounts, with none preselected. The choice arrives in
          // onActivityResult under request code 1500.
          Intent intent = AccountPicker.newChooseAccountIntent(selectedAccount, null,
              accountTypes, alwaysPromptForAccount, descriptionOverrideText, null,
              addAccountOptions, null);
          activity.startActivityForResult(intent, 1500);
          SimonLog.debug("GooglePlusHelper", "<< pickUserAccount");
        }
        SimonLog.debug("GooglePlusHelper", "<> fetchToken , email = null");
      }
    }
    SimonLog.debug("GooglePlusHelper", "<< fetchToken");
  }

  /**
   * Builds a new main-looper Handler on every call, so background code such as GoogleTokenTask can
   * use it to reach the UI thread.
   */
  static void postCallback(GetTokenCallback callback, String token, Throwable throwable) {
    new Handler(Looper.getMainLooper()).post(new CallbackPoster(callback, token, throwable));
  }
  
  /**
   * Has three outcomes: when the user is not connected, the callback gets an exception right away;
   * any throwable while fetching the user or starting the save is passed to it at once; otherwise
   * UnlinkSaveCallback reports the background save after googlePlusId has been overwritten.
   */
  public static void unlinkFromParse(UnlinkCallback callback) {
    if(SimonUser.isConnectedToGooglePlus()){
      try{
        ParseUser user =SimonUser.getCurrentUser();
        user.put("googlePlusId", "");
        user.saveInBackground(new UnlinkSaveCallback(callback));
      }catch (Throwable throwable) {
        callback.done(throwable);
      }
    }else{
      callback.done(new Exception("User is not connected to G+"));
    }
  }
  
  /**
   * Retrieve googleapis user info and returns a GooglePlusUserInfo object to the callback
   */
  public static void getGooglePlusUserInfo(String accessToken, ResultCallback<GooglePlusUserInfo> callback){
    // Uses the same pattern as fetchToken: a single-use background thread that ends after
    // FetchUserInfoTask runs.
    ExecutorService executeService = Executors.newSingleThreadExecutor();
    executeService.execute(new FetchUserInfoTask(accessToken, callback));
    executeService.shutdown();
  }
  
  /**
   * Constants for +1 button interactions.
   */
  public static class PlusOne {
      public static final String PLUS_ONE_ACTION = "com.google.android.gms.plus.action.PLUS_ONE";
  }

  public static interface GetTokenCallback {
    void done(String code, Throwable e);
  }

  public static interface UnlinkCallback {
    void done(Throwable e);
  }
  
  public static interface GetUserInfoCallback {
    void done(GooglePlusUserInfo userInfo, Throwable e);
  }

  /**
   * Holds the login screen weakly. A null or empty token, which is how cancellations and most
   * failures arrive, hides the progress indicator. A real token shows progress and passes the
   * token to ParseHelper.logInGooglePlus. If the screen has been collected, only an error is
   * logged.
   */
  public static class GoogleLoginCallback implements GetTokenCallback {

    private WeakReference<LoginScreen> screenRef = new WeakReference<LoginScreen>(null);
    
    public GoogleLoginCallback(LoginScreen screen) {
      this.screenRef = new WeakReference<LoginScreen>(screen);
    }

    @Override
    public void done(String token, Throwable throwable) {
      LoginScreen loginScreen = screenRef.get(); 
      if(loginScreen!=null){
        if(token==null || token.isEmpty()){
          loginScreen.hideLoadingProgress();
        } else {
          loginScreen.showLoadingProgress();
          ParseHelper.logInGooglePlus(token, loginScreen.getActivity(), new GooglePlusLoginDone(this, token, loginScreen));
        }
      } else {
        SimonLog.error("GooglePlusHelper", "loginScreen == null");
      }
     
    }
    
  }
  
}
