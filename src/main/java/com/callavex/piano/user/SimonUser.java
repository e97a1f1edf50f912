package com.callavex.piano.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.callavex.piano.SimonException;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;
import com.callavex.piano.wrappers.facebook.FacebookHelper;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.callavex.piano.wrappers.pushnotifications.NotificationsHelper;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseFacebookUtils;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;
import com.parse.SignUpCallback;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class SimonUser {
    static final String logTag = SimonUser.class.getSimpleName();

    /**
     * Result of a log-in or link. Subclasses call this first; by itself it does nothing.
     */
    public static class Callback {
        public void done(boolean success, SimonException exception) {
        }
    }

    public interface MergeBalanceCallback {
        void done(boolean success, Exception exception);
    }

    public interface UserSavedListener {
        void saved();
    }

    /**
     * How a user signs in; getUserType gives the name for the suggested-user extras.
     */
    public enum USER_TYPE {
        GOOGLE_PLUS, FACEBOOK, PARSE;

        public static String getUserType(ParseUser user) {
            if (isGoolglePlusUser(user)) {
                return GOOGLE_PLUS.name();
            }
            return isItFacebookUser(user) ? FACEBOOK.name() : PARSE.name();
        }
    }
    
    public final static String KEY_DEVICE_ID = "deviceUUID";
    public final static String KEY_TIME_ZONE = "timezone";
    public final static String KEY_USERNAME = "username";
    public final static String KEY_NEW_SONGS_NOTIFICATION = "newSongsNotification";
    public final static String KEY_PIANO_SUBSCRIPTION_ACTIVE = "pianoSubscriptionActive";
    public final static String KEY_EMAIL = "email";
    public final static String KEY_CREATED_AT = "createdAt";
    public final static String KEY_RUN_COUNT = "runCount";
    public final static String KEY_EMAIL_VERIFIED = "emailVerified";
    public final static String KEY_FACEBOOK_ID = "facebookId";
    public final static String KEY_FACEBOOK_PERMISSIONS = "fbPermissions";
    public final static String KEY_GOOGLE_PLUS_ID = "googlePlusId";
    public final static String KEY_FIRST_NAME = "firstName";
    public final static String KEY_LAST_NAME = "lastName";
    public final static String KEY_FULL_NAME = "fullName";
    public final static String KEY_GENDER = "gender";
    public final static String KEY_BIRTHDAY = "birthday";
    public final static String KEY_LOCALE = "locale";
    public final static String KEY_COUNTRY_CODE = "countryCode";
    public final static String KEY_THUMBNAIL = "thumbnail";
    public final static String KEY_THUMBNAIL_URL = "avatarURL";
    public static final String THUMBNAIL_FILE_NAME = "thumbnail.png";
    

    /**
     * Gets the current user.
     * 
     * @return the user.
     */
    public static ParseUser getCurrentUser() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser == null || currentUser.getObjectId() == null) {
            ParseUser.enableAutomaticUser();
            ParseUser.getCurrentUser().saveInBackground();
        }
        return ParseUser.getCurrentUser();
    }

    /**
     * Checks if given user is the Google+ user.
     * 
     * @param user the user to check.
     * @return the result.
     */
    public static boolean isGoolglePlusUser(ParseUser user) {
        return ((user != null) && (user.get(KEY_GOOGLE_PLUS_ID) != null) && !((String) user.get(KEY_GOOGLE_PLUS_ID)).isEmpty());
    }

    /**
     * Checks if current user is the Google+ user.
     * 
     * @return the result.
     */
    public static boolean isConnectedToGooglePlus() {
        ParseUser currentUser = getCurrentUser();
        return isGoolglePlusUser(currentUser);
    }

    /**
     * Checks if current user is the Facebook user, also checks if session is still active.
     * 
     * @return the result.
     */
    public static boolean isConnectedToFacebook() {
        ParseUser currentUser = getCurrentUser();
        if (currentUser != null && ParseFacebookUtils.isLinked(currentUser)) {
            Session session = Session.getActiveSession();
            boolean isSessionValid = session != null && session.isOpened() && !session.isClosed();
            return isSessionValid;
        }
        return false;
    }

    /**
     * Checks if user is a Facebook user.
     * 
     * @param user the user to check.
     * @return the result.
     */
    public static boolean isItFacebookUser(ParseUser user) {
        return user != null && (ParseFacebookUtils.isLinked(user) || !Strings.isNullOrEmpty((String) user.get(KEY_FACEBOOK_ID)));
    }

    /**
     * Checks if current user is an anonymous user.
     * 
     * @return the result.
     */
    public static boolean isLoggedAnonymous() {
        ParseUser currentUser = getCurrentUser();
        return isItAnonymous(currentUser);
    }

    /**
     * Checks if user is an anonymous user.
     * 
     * @param user the user to check.
     * @return the result.
     */
    public static boolean isItAnonymous(ParseUser user) {
        return user != null && ParseAnonymousUtils.isLinked(user);
    }

    /**
     * Asynchronously logs the given user by his login and password.
     * 
     * @param login The login for the user.
     * @param password The password for the user.
     * @param logInCallback A callback to be executed when the user is logged in.
     */
    public static void logInInBackground(String login, String password, LogInCallback logInCallback) {
        if(SimonUser.getCurrentUser() != null)
                SimonSettings.getInstance().setUserIdForMergeBalance(SimonUser.getCurrentUser().getObjectId());
        ParseHelper.getUserNameByEmail(login, new UserLoginQueryCallback(password, logInCallback));
    }

    /**
     * Asynchronously signs up the given user with thumbnail image.
     * 
     * @param login The login for the new user.
     * @param password The password for the new user.
     * @param name The name for the new user.
     * @param thumbnail The thumbnail for the new user.
     * @param signUpCallback A callback to be executed when the user is created.
     */
    public static void signUpInBackground(String login, String password, String name, Bitmap thumbnail, SignUpCallback signUpCallback) {
        ParseUser user = new ParseUser();
        user.setUsername(login);
        user.setPassword(password);
        user.setEmail(login);
        if (name != null) {
            //stored name as parameter
            user.put(KEY_FULL_NAME, name);
        }
        if (thumbnail != null) {
            //convert Bitmap to ParseFile
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] image = stream.toByteArray();
            ParseFile thumbnailFile = new ParseFile(THUMBNAIL_FILE_NAME, image);
            user.put(KEY_THUMBNAIL, thumbnailFile);
        }
        user.signUpInBackground(signUpCallback);
    }

    /**
     * Asynchronously request a password reset email to be sent to the specified email address associated with the account.
     * 
     * @param email The email address associated with the account.
     * @param requestPasswordResetCallback A callback to be executed when send request completed.
     */
    public static void resetPasswordInBackground(String email, RequestPasswordResetCallback requestPasswordResetCallback) {
        ParseUser.requestPasswordResetInBackground(email, requestPasswordResetCallback);
    }

    /**
     * Link currentUser whit the facebook user, wich login in with facebook user credential in the given activity.
     * 
     * @param activity - login activity
     * @param callback - callback to notify when done
     */
    public static void logInWithFacebook(Activity activity, SimonUser.Callback callback) {
        logInWithFacebook(activity, callback, true);
    }

    /**
     * Link currentUser whit the facebook user, wich login in with facebook user credential in the given activity.
     * 
     * @param activity - login activity
     * @param callback - callback to notify when done
     * @param updatePermissions - flag passed on to the login handling
     */
    public static void logInWithFacebook(Activity activity, SimonUser.Callback callback, boolean updatePermissions) {
        if (isConnectedToFacebook()) {
            if (callback != null) {
                callback.done(true, null);
            }
            return;
        }
        FacebookHelper.logIn(activity, new FacebookLoginCallback(new FlaggedCallback(updatePermissions, callback)));
    }
    
    public static void addPermissions(String[] permissions) {
        ParseUser parseUser = getCurrentUser();
        if (parseUser != null) {
            parseUser.addAllUnique("fbPermissions", Arrays.asList(permissions));
        }
    }
    
    public static void updateUserFromDevice() {
        ParseUser user = getCurrentUser();
        if (user != null) {
            writeDeviceInfo(user);
            user.put(KEY_PIANO_SUBSCRIPTION_ACTIVE, SubscriptionsHelper.hasSubscription());

            ParseFile thumbnail = user.getParseFile(KEY_THUMBNAIL);
            if (thumbnail != null) {
                String thumbnailUrl = thumbnail.getUrl();
                if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
                    user.put(KEY_THUMBNAIL_URL, thumbnailUrl);
                }
            }

            NotificationsHelper.updateNotifications(user);

            user.saveInBackground(new NotifyListenerSaveCallback());
        }
    }
    
    public static void writeDeviceInfo(ParseUser user) {
        if (user != null) {
            String timeZone = DeviceUtils.getTimeZone();
            if (timeZone != null) {
                user.put(KEY_TIME_ZONE, timeZone);
            }
            String deviceId = DeviceUtils.getDeviceId();
            if (deviceId != null) {
                user.put(KEY_DEVICE_ID, deviceId);
            }
            String locale = DeviceUtils.getLanguage();
            if (locale != null) {
                user.put(KEY_LOCALE, locale);
            } 
            String country = DeviceUtils.getCountryCode();
            if (country != null) {
                user.put(KEY_COUNTRY_CODE, country);
            } 
            user.put("lastSession", new Date());
        }
    }
    
    public static void searchUserForDevice(FindCallback<ParseUser> findCallback) {
        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
        query.whereEqualTo(KEY_DEVICE_ID, DeviceUtils.getDeviceId());
        query.addDescendingOrder(KEY_CREATED_AT);
        query.setLimit(10);
        query.findInBackground(findCallback);
    }
    
    static SimonUser.UserSavedListener userSavedListener;
    public static void setUserSavedListener(SimonUser.UserSavedListener listener) {
        userSavedListener = listener;
    }
   
    public static void save() {
        if (getCurrentUser() != null) {
            getCurrentUser().saveInBackground(new SaveEventuallyCallback());
        }
    }
    
    public static void mergeBalance(final SimonUser.MergeBalanceCallback callback) {
        String mergeUserId = SimonSettings.getInstance().getUserIdForMergeBalance();
        ParseUser currentUser = SimonUser.getCurrentUser();
        
        boolean needMerge = mergeUserId != null && !mergeUserId.isEmpty();
        needMerge = needMerge && currentUser != null && !SimonUser.isLoggedAnonymous();
        
        if(needMerge)
        {
            final BalanceTableWrapper userToMergeBalance = BalanceTableWrapper.getInstance(mergeUserId);
            final BalanceTableWrapper wrapper = BalanceTableWrapper.getInstance();
            
            final BalanceTableWrapper.Callback mCallback = new CoinsMergeCallback(wrapper, userToMergeBalance, callback);
            userToMergeBalance.fetchData(new MergeBalanceNotFoundCallback(wrapper, mCallback, callback));
        }
        else
        {
            callback.done(true, null);
        }
    }
    
    public static void prepareUser(Context context, ResultCallback<Boolean> callback) {
    	SimonLog.info(logTag, ">> prepareUser");

    	final UserSavedInitCallback userInit = new UserSavedInitCallback(context, callback);
        mergeBalance(new MergeBalanceHandler(userInit, callback));

        SimonLog.info(logTag, "<< prepareUser");
    }
    
    public static void updateUser(final ResultCallback<Void> callback) {
        try {
            if (getCurrentUser().isDirty()) {
                SimonUser.getCurrentUser().saveInBackground(new UserSaveFetchCallback(callback));

            } else {
                callback.done(null, null);
            }
        } catch (final Exception e) {
            SimonLog.error(logTag, e.getMessage());
            callback.done(null, e);
        }
    }

    /**
     * Copies the profile data of the given Facebook user into the current user and saves it.
     * 
     * @param facebookUser the Facebook user.
     */
    static void updateUserFromFacebook(GraphUser facebookUser) {
        ParseUser user = getCurrentUser();
        if (user != null) {
            addPermissions(FacebookHelper.PERMISSIONS);
            user.put(KEY_FACEBOOK_ID, facebookUser.getId());

            Object gender = facebookUser.getProperty(KEY_GENDER);
            if (gender != null) {
                user.put(KEY_GENDER, gender);
            }
            String firstName = facebookUser.getFirstName();
            if (firstName != null) {
                user.put(KEY_FIRST_NAME, firstName);
            }
            String lastName = facebookUser.getLastName();
            if (lastName != null) {
                user.put(KEY_LAST_NAME, lastName);
            }
            String fullName = facebookUser.getName();
            if (fullName != null) {
                user.put(KEY_FULL_NAME, fullName);
            }

            // use the Facebook profile picture when no thumbnail or avatar is set
            if (user.getParseFile(KEY_THUMBNAIL) == null || user.getString(KEY_THUMBNAIL_URL) == null) {
                String avatarUrl = String.format(Locale.US, "http://graph.facebook.com/%s/picture?type=large", facebookUser.getId());
                user.put(KEY_THUMBNAIL_URL, avatarUrl);
            }
            if (Strings.isNullOrEmpty(user.getEmail()) && facebookUser.getProperty(KEY_EMAIL) != null) {
                user.put(KEY_EMAIL, facebookUser.getProperty(KEY_EMAIL));
            }

            user.saveInBackground(new SaveUserCallback(user));
        }
    }

    /**
     * Links the current user with the given Facebook user using the active Facebook session.
     * 
     * @param facebookUser the Facebook user.
     * @param callback callback to notify when done.
     */
    static void linkWithFacebook(GraphUser facebookUser, SimonUser.Callback callback) {
        String accessToken = Session.getActiveSession().getAccessToken();
        ParseFacebookUtils.link(getCurrentUser(), facebookUser.getId(), accessToken,
                Session.getActiveSession().getExpirationDate(), new FacebookLinkSaveCallback(callback, facebookUser));
    }

    /**
     * Copies email, run count and Google+ id of the given user into the current user.
     * 
     * @param user the user to copy from.
     */
    static void copyUserData(ParseUser user) {
        ParseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            if (user.getEmail() != null && currentUser.getEmail() == null) {
                currentUser.setEmail(user.getEmail());
            }
            if (user.has(KEY_RUN_COUNT)) {
                currentUser.put(KEY_RUN_COUNT, user.getNumber(KEY_RUN_COUNT));
            }
            if (user.get(KEY_GOOGLE_PLUS_ID) != null && currentUser.get(KEY_GOOGLE_PLUS_ID) == null) {
                currentUser.put(KEY_GOOGLE_PLUS_ID, user.get(KEY_GOOGLE_PLUS_ID));
            }
        }
    }

    /**
     * Deletes the current user in background.
     * 
     * @param facebookUser the Facebook user.
     * @param callback callback to notify when done.
     */
    static void deleteCurrentUser(GraphUser facebookUser, SimonUser.Callback callback) {
        ParseUser currentUser = getCurrentUser();
        SimonLog.debug(logTag, "Delete current user");
        currentUser.deleteInBackground(new DeleteUserCallback(currentUser, callback, facebookUser));
    }
    
}
