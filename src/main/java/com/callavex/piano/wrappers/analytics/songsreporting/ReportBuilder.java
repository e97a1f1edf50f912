/*
 * Collects song-play properties into a PropertiesObject and posts them as JSON to the song report
 * URL, through one eagerly built singleton. Callers chain setters on instance(), which fill a
 * shared object, then call reportAsync. That call takes the shared object for this report and
 * replaces it with a fresh one already holding the device and installation data. On a new thread
 * it binds the taken object to a ThreadLocal, so getPropertiesObject, and with it every setter,
 * targets that object while user, app and device values are added. The report is posted only if
 * ReportUtils finds every required field non-null.
 */
package com.callavex.piano.wrappers.analytics.songsreporting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonConstants;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.InstallationTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.user.songs.PaymentType;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.utils.DateUtils;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseInstallation;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class ReportBuilder extends ReportBuilderBase {

    /**
     * Built at class load, so SimonApplication.getInstance() must already return the application
     * context when ReportBuilder is first touched.
     */
    private static ReportBuilder INSTANCE = new ReportBuilder();

     static final String TAG = ReportBuilder.class.getSimpleName();

    private final Context context;

    /**
     * The object the chained setters fill on caller threads. reportAsync swaps it for a new one on
     * each report.
     */
    private PropertiesObject propertiesObject;

    /**
     * The object of the report being filled and sent; set only on that report's own thread.
     */
    private final ThreadLocal<PropertiesObject> reportObject = new ThreadLocal<PropertiesObject>();

    public static ReportBuilder instance(){
            return INSTANCE;
    }

    private ReportBuilder(){

        // The context is assigned before setStaticData, because the setters reached from there may
        // use it.
        context = SimonApplication.getInstance();
        propertiesObject = new PropertiesObject();
        setStaticData();
    }

    /**
     * Returns the current thread's report object when one is bound, which happens only inside
     * reportAsync's worker thread. Otherwise it returns the shared object, creating it lazily if
     * it is null.
     */
    final PropertiesObject getPropertiesObject() {
        final PropertiesObject report = reportObject.get();
        if (report != null) {
            return report;
        }
        if(this.propertiesObject == null){
            this.propertiesObject = new PropertiesObject();
        }
        return propertiesObject;
    }

    /**
     * Fills the values that do not change between reports. It reruns after each reset because a
     * fresh PropertiesObject lacks them.
     */
    private void setStaticData() {
        getDeviceModel();
        setInstallationId();
        setInstallationDate();
        setDeviceType();
    }

    private void getDeviceModel() {
        getPropertiesObject().device = getConcreteDeviceModel();
    }

    private void setAppLaunchCount() {
        getPropertiesObject().appLaunchCount = (int) SimonSettings.getInstance().getApplicationRunCount();
    }


    private void setDeviceType() {
            getPropertiesObject().deviceType = "android";
    }

    /**
     * Runs on the worker thread, so createdAt is the time the report is sent, not when the song
     * setters were called.
     */
    private void setCreatedAt() {
        try {
            getPropertiesObject().createdAt = DateUtils.getCurrentTimeInSeconds();
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }


    private void setAppVersion() {
        try {
            getPropertiesObject().appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Stores the birthday as epoch seconds, or null when it is absent or not positive. For
     * example, a date in late 1969 gives a negative value and is reported as null.
     */
    private void setBirthday() {
        try {
            final Calendar calendar = Calendar.getInstance();
            final Date birthday = SimonUser.getCurrentUser().getDate("birthday");
            if (birthday != null) {
                calendar.setTime(birthday);
                // Converts milliseconds to seconds, for example 946684800000 ms becomes 946684800.
                final long   time  = birthday.getTime() / 1000L ;
                if (time > 0L) {
                    getPropertiesObject().birthday = time;
                } else {
                    getPropertiesObject().birthday = null;
                }
            } else {
                getPropertiesObject().birthday = null;
            }
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setSpentCoins() {
        try {
            getPropertiesObject().coinsSpent = (int) BalanceTableWrapper.getInstance().getTotalCoinsSpent();
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setInstallationId() {
        try {
            getPropertiesObject().installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setInstallationDate() {
        try {
            // Converts milliseconds to seconds, as birthday does. A null install date throws here,
            // is logged, and leaves installDate unset.
            getPropertiesObject().installDate = InstallationTableWrapper.getInstallDate().getTime() /1000L;
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setGender() {
        try {
            getPropertiesObject().gender = SimonUser.getCurrentUser().getString("gender");
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setHeadphonesState() {
    }

    private void setLocale() {
        try {
            getPropertiesObject().locale = DeviceUtils.getLanguage();
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setOsVersion() {
        try {
            getPropertiesObject().osVersion = Build.VERSION.RELEASE;
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setPurchasedCredits() {
    }

    private void setRegion() {
        try {
            getPropertiesObject().region = DeviceUtils.getCountryCode();
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setSavedSongs() {
    }

    private void setSessionId() {
        try {
            getPropertiesObject().sessionId = SimonUser.getCurrentUser().getSessionToken();
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setSharedSongs() {
    }

    /**
     * Checks in priority order: a user linked to both Facebook and Google+ is reported as
     * "facebook". Any non-anonymous user with neither link is reported as "parse".
     */
    private void setUserAuthType() {
        try {
            String userAuthType = SimonUser.isConnectedToFacebook() ? "facebook"
                    : SimonUser.isConnectedToGooglePlus() ? "googlePlus"
                    : !SimonUser.isLoggedAnonymous() ? "parse"
                    : "anonymous";
            getPropertiesObject().userAuthType = userAuthType;
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setUserRunCount() {
        try {
            getPropertiesObject().userRunCount = SimonUser.getCurrentUser().getInt("runCount");
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setUserId() {
        try {
            getPropertiesObject().userId = SimonUser.getCurrentUser().getObjectId();
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

     /**
      * Called only on reportAsync's worker thread after the report object is bound, so every
      * setter here writes into that report. Most of these setters catch and log their own
      * exceptions, so one failing source leaves just its field unset, and that can then fail the
      * required-field check.
      */
     final void setGeneralProperties() {
            setAppVersion();
            setBirthday();
            setSpentCoins();
            setGender();
            setHeadphonesState();
            setLocale();
            setOsVersion();
            setPurchasedCredits();
            setRegion();
            setSavedSongs();
            setSessionId();
            setSharedSongs();
            setUserAuthType();
            setUserRunCount();
            setUserId();
            setPlayedSongs();
            setCreatedAt();
            setCoinsBalance();
            setSubscription();
            setAppLaunchCount();
            setHasYokee();
    }

    private void setHasYokee() {
        getPropertiesObject().hasYokee = DataUtils.isPackacgeInstalled("com.callavex.yokee");
    }


    /**
     * Without a subscription, the field keeps whatever it held, which on a fresh object is its
     * default.
     */
    private void setSubscription() {
        if(SubscriptionsHelper.hasSubscription()) {
            getPropertiesObject().subscription = SimonSettings.getInstance().getCurrentSubscriptionItem();
        }
    }

    private void setCoinsBalance() {
        try {
            getPropertiesObject().coinsBalance = (int)BalanceTableWrapper.getInstance().getCoinsBalance();
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    private void setPlayedSongs() {
        try {
            // If getMySongs fails or returns null, the exception is caught and both playedSongs
            // and purchasedSongs stay unset.
            final Set<MySongEntry> mySongs = SimonSettings.getInstance().getMySongs();
            getPropertiesObject().playedSongs = mySongs.size();
            setPurchasedSongs(mySongs);
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Counts entries paid with coins, for example 5 songs with 2 marked COINS gives purchasedSongs
     * 2 and playedSongs 5. Calling equals on the constant means a null payment type simply does
     * not count.
     */
    private void setPurchasedSongs(Set<MySongEntry> mySongs) {
        int purchasedSongs = 0;

        for (final MySongEntry mySongEntry : mySongs) {
            purchasedSongs = PaymentType.COINS.equals(mySongEntry.getPaymentType()) ? purchasedSongs + 1 : purchasedSongs;
        }
        getPropertiesObject().purchasedSongs = purchasedSongs;
    }

    /**
     * The chained setters below run on the caller's thread and write into the shared object until
     * reportAsync hands it off.
     */
    public ReportBuilder setPrerollVendor(String vendor){
        getPropertiesObject().prerollVendor = vendor;
        return this;
    }

    public ReportBuilder setPlayTime(long timeInSeconds){
        getPropertiesObject().playTime = timeInSeconds;
        return this;
    }

    public ReportBuilder setPublisherSongId(String id) {
        // A null id leaves the previous value in place instead of clearing it.
        if(id != null) {
            getPropertiesObject().publisherSongId = id;
        }
        return this;
    }

    public ReportBuilder setCopyright(String copyright) {

        copyright = copyright == null ? "NONE" : copyright;

        getPropertiesObject().copyright = copyright;

        return this;
    }

    public ReportBuilder setSongIsVip(boolean isVip) {
        getPropertiesObject().songVIP = isVip;
        return this;
    }

    public ReportBuilder setSongId(final String songId) {
        getPropertiesObject().songId = songId;
        return this;
    }

    public ReportBuilder setDifficultyLevel(final String diffucultyLevel) {
        getPropertiesObject().diffucultyLevel = diffucultyLevel;
        return this;
    }

    public ReportBuilder setTitle(final String title) {
        getPropertiesObject().title = title;
        return this;
    }

    public ReportBuilder setDuration(final long duration) {
        getPropertiesObject().duration = duration;
        return this;
    }

    public ReportBuilder setScore(int score) {
        getPropertiesObject().score = score;
        return this;
    }

    public ReportBuilder setVersion(int version) {
        getPropertiesObject().songVersion = version;
        return this;
    }

    public ReportBuilder setArtist(final String artist) {
        try {
            getPropertiesObject().artist = artist;
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
        return this;
    }

    public ReportBuilder setPrice(final int price) {
        getPropertiesObject().price = price;
        return this;
    }

    /**
     * Only the shared object is replaced, so a report already handed to a worker thread keeps its
     * own object.
     */
    final void resetPropertiesObject(){
        this.propertiesObject = new PropertiesObject();
        setStaticData();
    }


    public void reportAsync(){

        if(getPropertiesObject() == null){
            return;
         }

        // This report keeps its own object; the next report fills a fresh one.
        final PropertiesObject report = getPropertiesObject();
        // After the reset, setters called on other threads fill the next report and cannot touch
        // this one.
        resetPropertiesObject();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Binds this report to the worker thread, so getPropertiesObject inside
                // setGeneralProperties returns it and not the shared object.
                reportObject.set(report);
                setGeneralProperties();
                // When a required field is missing nothing is sent.
                if (!ReportUtils.areAllRequiredFieldsExist(getPropertiesObject())) {
                    SimonLog.debug(TAG, "Not all requred fields are assigned");
                } else {
                    // The report holds the user's session token, so it is not logged
                    final String jsonMessage = PropertiesSerializer.toJsonString(getPropertiesObject());
                    // The post is itself asynchronous, and its response or error is only logged.
                    HttpUtils.httpPostAsync(SimonConstants.REPORT_SONG_URL, jsonMessage, new HttpUtils.ResponseListener() {
                        @Override
                        public void onResponse(String response, Exception error) {
                            SimonLog.info(TAG, String.format("response : %s, error : %s", response, error));
                        }
                    });
                }
            }
        }).start();
    }
}
