/*
 * Welcome screen for users who have not signed up. It offers exploring as a guest, creating an
 * account and reporting a problem; each starts MainActivity and finishes this screen, and the last
 * two add a flag extra. When the launching intent carries a suggested user, a confirm-account
 * popup offers to log in with that account through Google+, Facebook or an email login popup. The
 * overridden startActivity copies data from the launching intent into each intent it starts. The
 * loading overlay is driven through the LoginScreen show and hide methods.
 */
package com.callavex.piano.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.popups.LoginPopupActivity;
import com.callavex.piano.ui.fragments.ConfirmAccountPopup;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.LoginScreen;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.facebook.FacebookHelper;
import com.facebook.Session;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.gsdfsfa.dfgdgdf.R;

public class WelcomeActivity extends FragmentActivity implements ConfirmAccountPopup.ConfirmAccountPopupListener, LoginScreen {

    final static String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * Suggested account details, filled from the launching intent's extras only when
     * "suggested_user_type" is present; onPopupConfirmClicked reads them.
     */
    private String suggestedUserName;
    private String suggestedUserType;
    private String suggestedUserImageUrl;
    private String suggestedUserEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SimonLog.debug(TAG, "onCreate");
        LanguageUtils.setLanguage(this);
        setContentView(R.layout.activity_welcome);

        SimonLog.debug(TAG, ">> checkSuggestedUserLogin");

        // The confirm popup is shown only for a suggested user; without one these fields stay
        // null.
        if (getIntent().hasExtra("suggested_user_type")) {

            suggestedUserName = getIntent().getStringExtra("suggested_user_name");
            suggestedUserType = getIntent().getStringExtra("suggested_user_type");
            suggestedUserImageUrl = getIntent().getStringExtra("suggested_user_image_url");
            suggestedUserEmail = getIntent().getStringExtra("suggested_user_email");

            SimonLog.debug(TAG, ">> checkSuggestedUserLogin" + " userName = " + suggestedUserName + ", userType = " + suggestedUserType);

            ConfirmAccountPopup popupContent = ConfirmAccountPopup.newInstance(suggestedUserName,
                    suggestedUserEmail, suggestedUserImageUrl);
            popupContent.show(getSupportFragmentManager(), null);

        }
        SimonLog.debug(TAG, "<< checkSuggestedUserLogin");
        AnalyticsWrapper.getAnalytics().trackScreen("Welcome screen");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // handling language change in user settings
        LanguageUtils.checkConfigurationChanges(this);
    }

    @Override
    public void startActivity(Intent intent) {

        // Only intents that go through this one-argument overload get the data. The login popup's
        // startActivityForResult call does not pass through here.
        ParseHelper.passIntentDataToAnotherIntent(getIntent(), intent);

        super.startActivity(intent);
    }

    public void onExploreAsGuestClicked(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();

        // Raising this count is what lets SplashActivity go straight to MainActivity once the
        // count exceeds the maximum.
        SimonSettings.getInstance().incrementSignupLaterCount();

        AnalyticsWrapper.getAnalytics().trackEvent("Welcome screen", "Explore as guest clicked", "", 0);
    }

    public void onCreateAccountClicked(View v) {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.putExtra("start_account", true);
        startActivity(mainActivityIntent);
        finish();

        AnalyticsWrapper.getAnalytics().trackEvent("Welcome screen", "Create account", "", 0);
    }

    public void onReportProblemClicked(View v) {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.putExtra("start_help", true);
        startActivity(mainActivityIntent);
        finish();

        AnalyticsWrapper.getAnalytics().trackEvent("Welcome screen", "Report a problem clicked", "", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches GooglePlusHelper first, whatever its request code, before the codes
        // below are matched.
        GooglePlusHelper.onActivityResult(requestCode, resultCode, data, this);

        switch (requestCode) {
            // 110 is the request code used when opening LoginPopupActivity for a suggested email
            // account. Any other result code leaves the user on this screen.
            case 110: // login popup
                if (resultCode == Activity.RESULT_OK) { // handle successful return onLoginSuccessful
                    onLoginSuccessful();
                }
                break;

            case Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE: // facebook login
                if (resultCode == Activity.RESULT_OK) {
                    // The loading overlay is raised before FacebookHelper handles the result. Its
                    // count in LoadingActivity stays raised until a matching finishLoading, such
                    // as hideLoadingProgress, runs.
                    LoadingActivity.startLoading(this);
                }
                FacebookHelper.onActivityResult(requestCode, resultCode, data, this);
                break;
        }
    }

    /**
     * Each call lowers LoadingActivity's pending count by one, so the overlay closes only after
     * every showLoadingProgress has been matched.
     */
    @Override
    public void hideLoadingProgress() {
        SimonLog.debug(TAG, ">> hideLoadingProgress");
        LoadingActivity.finishLoading();
    }

    @Override
    public void showLoadingProgress() {
        SimonLog.debug(TAG, ">> showLoadingProgress");
        LoadingActivity.startLoading(this);
    }

    @Override
    public void onLoginSuccessful() {

        SimonLog.debug(TAG, ">> onLoginSuccessful");

        startActivity(new Intent(this, MainActivity.class));
        finish();

        SimonLog.debug(TAG, "<< onLoginSuccessful");

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    // handling confirm/cancel of user suggestion

    @Override
    public void onPopupConfirmClicked() {
        // Only these three types act; any other type falls through with no action and leaves the
        // user here.
        switch (suggestedUserType) {
            case "GOOGLE_PLUS":
                GooglePlusHelper.fetchToken(this, new GooglePlusHelper.GoogleLoginCallback(this));
                break;

            case "FACEBOOK":
                SimonUser.logInWithFacebook(this, new FacebookLoginCallback(this));
                break;

            case "PARSE":
                Intent intent = new Intent(this, LoginPopupActivity.class);
                intent.putExtra("email", suggestedUserEmail);
                // Passes the suggested address as the "email" extra; a successful result comes
                // back with code 110 to onActivityResult.
                startActivityForResult(intent, 110);
                break;
        }
    }

    @Override
    public void onPopupCancelClicked() {
    }

    @Override
    public void onBackPressed() {
        // Back opens an exit confirmation instead of closing the screen.
        DialogHelper.showExitDialog(new WelcomeConfirmCallback(this), this);
    }
}
