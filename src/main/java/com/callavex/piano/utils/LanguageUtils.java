/*
 * Lists the UI languages on offer, formats language names, and coordinates switching the app's
 * locale. changeLang stores the chosen language and marks every activity class in the
 * application's stack as needing a configuration change. setLanguage applies the stored language
 * to an activity's resources. checkConfigurationChanges posts an ActivityRecreator for an activity
 * whose class is still marked. The marks live in a static weak map shared by these methods, and
 * markConfigurationChanged clears a mark.
 */
package com.callavex.piano.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageUtils {
	public static final String TAG = "LanguageUtils";

	/**
	 * The order of this array sets the order of getUiLanguageCodes' result.
	 */
	private final static String[] SUPPORTED_LANGUAGES = { "en", "ar", "da",
			"de", "es", "fr", "he", "in", "it", "ja", "ko", "nb", "nl", "nn",
			"no", "pt", "ru", "sv", "th", "tr", "uk", "zh", "vi"
	};

	public static String getDisplayLanguage(String isoCode) {
		String displayLanguage = null;
		try {
			Locale locale = new Locale(isoCode);
			displayLanguage = DataUtils.capitalize(locale
					.getDisplayLanguage(locale));
		} catch (Throwable e) {
			SimonLog.error(TAG, e.getMessage());
		}
		return displayLanguage;
	}

	/**
	 * A code is included only if some device locale reports that language and it is not the
	 * current resource language. Hebrew is checked under "he" first and, failing that, under "iw",
	 * the code Java's Locale reports for Hebrew, so the result may contain iw instead of he.
	 */
	public static String[] getUiLanguageCodes() {

		List<String> deviceLangs = LanguageUtils.getSupportedDeviceLanguages();

		List<String> supported = new ArrayList<String>();

		for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++) {
			if (deviceLangs.contains(SUPPORTED_LANGUAGES[i])
					&& isCurrentLanguage(SUPPORTED_LANGUAGES[i]) == false) {
				supported.add(SUPPORTED_LANGUAGES[i]);
			} else if (SUPPORTED_LANGUAGES[i].equals("he")
					&& deviceLangs.contains("iw")
					&& isCurrentLanguage("iw") == false) {
				supported.add("iw"); // add hebrew as "iw" because it is
										// supported by the mobile system
			}
		}

		String[] supportedArray = new String[supported.size()];

		supportedArray = (String[]) supported
				.toArray(supportedArray);

		return supportedArray;
	}

	/**
	 * Has one entry per available locale, so languages repeat, such as en for each
	 * English-speaking country; callers here only test membership.
	 */
	public static List<String> getSupportedDeviceLanguages() {
		Locale[] locales = Locale.getAvailableLocales();
		List<String> langs = new ArrayList<String>();
		for (int i = 0; i < locales.length; i++) {
			String lang = locales[i].getLanguage();
			langs.add(lang);
		}
		return langs;
	}

	/**
	 * Any error while reading the current language, such as a missing application instance, counts
	 * as not current.
	 */
	private static boolean isCurrentLanguage(String isoCode) {
		boolean current = false;

		try {
			current = getCurrentLanguage().equals(isoCode);
		} catch (Throwable e) {
			SimonLog.error(TAG, e.getMessage());
		}

		return current;
	}

	public static String getCurrentLanguage() {
		return SimonApplication.getInstance().getResources().getConfiguration().locale
				.getLanguage();
	}

	/**
	 * Keyed by activity class with weak keys. true means the class still needs a configuration
	 * change for a new language, and false means it has been handled. changeLang replaces the
	 * whole map.
	 */
	static Map<Class<? extends Activity>, Boolean> activitiesNeedingConfigChange = new WeakHashMap<Class<? extends Activity>, Boolean>();

	// marks an activity whose configuration has already been changed
	static void markConfigurationChanged(Class<? extends Activity> activityClass) {
		// Only classes already in the map are set to false; an unknown class is not added.
		if (activitiesNeedingConfigChange != null
				&& activitiesNeedingConfigChange.get(activityClass) != null) {
			activitiesNeedingConfigChange.put(activityClass, false);
		}
	}

	/**
	 * The order matters: the map is rebuilt before the setting is saved. If reading the activities
	 * stack fails, the language is not stored and the map stays empty. Errors are logged only at
	 * debug level.
	 */
	public static void changeLang(String language) {

		try {
			// start from an empty map
			activitiesNeedingConfigChange = new WeakHashMap<Class<? extends Activity>, Boolean>();

			// mark all activities as needing a configuration change
			for (Class<? extends Activity> activty : SimonApplication.getInstance()
					.getActivitiesStack()) {
				activitiesNeedingConfigChange.put(activty, true);
			}

			SimonSettings.getInstance().setCurrentUiLanguage(language);

		} catch (Throwable e) {
			SimonLog.debug(TAG, e.getMessage());
		}
	}

	/**
	 * Does nothing when no language is stored. Otherwise it sets the process-wide default Locale
	 * and updates the base context's resources, so later resource lookups use the chosen language.
	 */
	public static void setLanguage(Activity activity) {

		Context context = activity.getBaseContext();
		String language = SimonSettings.getInstance().getCurrentUiLanguage();

		if (!Strings.isNullOrEmpty(language)) {

			Locale locale = new Locale(language);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config,
					context.getResources().getDisplayMetrics());
		}

	}

	/**
	 * Posts an ActivityRecreator for the activity to the main looper after 10 ms, and only when
	 * its class maps to true. The mark is not cleared here; markConfigurationChanged does that.
	 */
	public static void checkConfigurationChanges(Activity activity) {
		try {
			Class<? extends Activity> aClass = activity.getClass();

			Boolean value = true;
			if (activitiesNeedingConfigChange != null
					&& activitiesNeedingConfigChange.get(aClass) != null
					&& activitiesNeedingConfigChange.get(aClass) == true) {
				value = true;
			} else {
				value = false;
			}
			if (value) {

				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new ActivityRecreator(activity), 10);
			}
		} catch (Throwable e) {
			SimonLog.error(TAG, e.getMessage());
		}
	}

	/**
	 * Reapplies the stored language at startup, which marks every class in the current activities
	 * stack.
	 */
	public static void init() {
		if (!Strings.isNullOrEmpty(SimonSettings.getInstance().getCurrentUiLanguage())) {
			changeLang(SimonSettings.getInstance().getCurrentUiLanguage());
		}
	}

	/**
	 * Unlike markConfigurationChanged, this adds the class even when it is not yet in the map.
	 */
	public static void addConfigurationShouldBeChanged(
			Class<? extends Activity> activity) {
		if (activitiesNeedingConfigChange != null) {
			activitiesNeedingConfigChange.put(activity, true);
		}
	}

	/**
	 * Prefers the stored UI language and falls back to the language of the current resources.
	 */
	public static String getCurrentUiLanguageDisplay() {
		return Strings.isNullOrEmpty(
                SimonSettings.getInstance().getCurrentUiLanguage()) ? getDisplayLanguage(getCurrentLanguage())
                : getDisplayLanguage(SimonSettings.getInstance().getCurrentUiLanguage());
	}

	/**
	 * Stores the songbookEntries array as JSON text under artist, replacing any earlier value for
	 * that artist. Nothing changes when the key is missing or does not hold an array.
	 */
	public static void addSongbookEntry(Map<String, String> dic,
			JSONObject jsonObject, String artist) {
		JSONArray entry = jsonObject.optJSONArray("songbookEntries");
		if (entry != null) {
			dic.put(artist, entry.toString());
		}
	}

}
