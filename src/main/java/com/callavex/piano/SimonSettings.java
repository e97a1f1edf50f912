/*
 * Stores and reads the app's settings in the default SharedPreferences, plus a separate "catalog"
 * preferences file keyed by song uid. Most getters return the stored value, or a hard-coded
 * default when the key is absent. Writers go through setSetting and putPreference, which pick the
 * typed put from the value's runtime class and commit at once. Structured data such as my songs,
 * purchase items, reward items and playlists is kept as JSON text and decoded with one shared
 * Gson. The single instance is built on the first getInstance call, so SimonApplication's instance
 * must already exist by then.
 */
package com.callavex.piano;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.user.songs.PaymentType;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.PlayRewardItem;
import com.callavex.piano.wrappers.PlayRewardItemType;
import com.callavex.piano.wrappers.PlaylistEntry;
import com.callavex.piano.wrappers.ads.AdProviderFactory.AdType;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;
import com.callavex.piano.wrappers.purchase.RewardItem;
import com.callavex.piano.wrappers.purchase.RewardItem.RewardItemType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gsdfsfa.dfgdgdf.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings wrapper class, 
 * it holds values fetched from the shared preferences
 */
public class SimonSettings {
	
    public static final boolean ENABLE_DEBUG_SETTINGS = false;

    private static final String tag = SimonSettings.class.getSimpleName();
	/**
	 * Generic type of the stored my-songs set, taken once from MySongEntrySetToken. Both
	 * getMySongs and setMySongs use it, so the stored JSON and the decoded set agree on the
	 * element type.
	 */
	private static final Type mySongSetType = new MySongEntrySetToken().getType();
	private static final String vipExpirationKey = "key_vip_expiration_date";

	/**
	 * Public so other code can write this threshold under the same key. canShowRank reads it with
	 * a default of 2.
	 */
	public static final String MIN_SONGS_BEFORE_RANK_POPUP = "rankPopupMinSongsBeforeNextPopup";
	private static SimonSettings instance;
    private SharedPreferences preferences;
	private Resources resources;
	private Gson gson;

    /**
     * Reads SimonApplication.getInstance() for the preferences and resources, so it fails if the
     * application object is not yet available.
     */
    private SimonSettings() {
        preferences = PreferenceManager.getDefaultSharedPreferences(SimonApplication.getInstance());
        resources = SimonApplication.getInstance().getApplicationContext().getResources();
        gson = new Gson();
    }

    /**
     * Creates the instance on the first call; every later call returns that same object and its
     * cached preferences and Gson.
     */
    public static SimonSettings getInstance() {
        if (instance == null)
            instance = new SimonSettings();
        return instance;
    }
	
	/**
	 * Fixed result that ignores the preferences.
	 */
	public boolean logToFileEnabled() {
        return true;
	}
	
	/**
	 * Fixed level that is not read from the preferences.
	 */
	public int getLogLevel() {
		return 15;
	}

    public String getPlaylistsURL() {
        return preferences.getString("playlistsURL", SimonConstants.PLAYLISTS_URL);
    }

    public String getCatalogURL() {
        return preferences.getString("catalogURL", SimonConstants.CATALOG_URL);
    }

    /**
     * Writes one key and commits immediately through putPreference. The value must be non-null,
     * because putPreference calls getClass on it, and its type decides how it is stored, for
     * example a Double becomes a float.
     */
    public void setSetting(String key, Object value) {
        putPreference(preferences, key, value);
    }
	
	/**
	 * Adds or overwrites one catalog entry per JSON object, keyed by its "uid". Entries already in
	 * the file are never removed. A later element with the same uid replaces an earlier one, and
	 * an object without "uid" is stored under "" because optString returns an empty string.
	 * Non-object elements are skipped.
	 */
	public void setCatalog(JSONArray songs) {
		SimonLog.debug(tag, ">> setCatalog");
		SharedPreferences.Editor catalogEditor = SimonApplication.getInstance().getSharedPreferences("catalog", 0).edit();
        for (int i = 0; i < songs.length(); ++i) {
        	// Each element is guarded on its own, so one failing entry is logged and the loop goes
        	// on with the rest.
        	try {
                JSONObject obj = songs.optJSONObject(i);
            	if (obj != null) {
            		String uid = obj.optString("uid");
            		catalogEditor.putString(uid, obj.toString());
            	}
        	} catch (Throwable e1) {
        		SimonLog.error(tag, e1.getMessage());
        	} 
        }
        // A single commit after the loop writes the whole batch in one go.
        catalogEditor.commit();
        SimonLog.debug(tag, "<< setCatalog");
    }
	
	/**
	 * Returns one entry per requested uid, in input order. A uid missing from the cache yields a
	 * null string, and Gson turns that into null, so the list can hold nulls at those positions.
	 */
	public List<CatalogSongEntry> getSongsByUID(List<String> uid) {
		SharedPreferences catalogCache = SimonApplication.getInstance().getSharedPreferences("catalog", 0);
		List<CatalogSongEntry> songs = new ArrayList<CatalogSongEntry>();
		for (String id : uid) {
			String str = catalogCache.getString(id, null);
			songs.add(gson.fromJson(str, CatalogSongEntry.class)); 
		}
		return songs;
	}
	
	public CatalogSongEntry getSongByUID(String uid) {
		SharedPreferences catalogCache = SimonApplication.getInstance().getSharedPreferences("catalog", 0);
		String str = catalogCache.getString(uid, null);
		return gson.fromJson(str, CatalogSongEntry.class);
	}
	
	/**
	 * Linear search through the decoded set on each call. It returns null for a null uid or when
	 * no entry's UID matches.
	 */
	public MySongEntry getMySong(String uid) {
		if (uid != null) {
			Set<MySongEntry> songs = getMySongs();
			for (MySongEntry song : songs)
				if (uid.equals(song.getUID()))
					return song;
		}
		return null;
	}

	/**
	 * An absent key gives "", which Gson decodes to null, so the method falls through to the empty
	 * set. That set is immutable, so callers that add to it must copy it first, as addMySong does.
	 */
	public Set<MySongEntry> getMySongs() {
		try {
			String str = preferences.getString("my_songs_uids", "");
			// Any decode failure is caught below and also ends in the empty set.
			Set<MySongEntry> songs = gson.fromJson(str, mySongSetType);
			if (songs != null)
				return songs;
		} catch (Throwable e) {
			SimonLog.error(tag, e.getMessage());
		} 
		return Collections.emptySet();
	}
	
	/**
	 * Replaces the whole stored set. Errors are logged and the old value stays.
	 */
	public void setMySongs(Set<MySongEntry> songs) {
		try { 
			setSetting("my_songs_uids", gson.toJson(songs, mySongSetType));
        } catch (Exception e) {
        	SimonLog.error(tag, e.getMessage());
        }
	}
	
	/**
	 * Merges one played song into the stored set and rewrites the set. A song already present,
	 * matched by MySongEntry.equals, takes the new high score and last play date only when the new
	 * score is higher. For example, stored 120 and new 150 becomes 150 with the new date, while
	 * stored 120 and new 100 stays unchanged.
	 */
	public void addMySong(MySongEntry newSong) {
		try { 
			// Copies into a HashSet because getMySongs may return an immutable empty set.
			Set<MySongEntry> songs = new HashSet<MySongEntry>(getMySongs());
			if (songs.contains(newSong)) { // previously played
				for (MySongEntry song : songs) {
					if (song.equals(newSong)) {
						if (newSong.getHighscore() > song.getHighscore()) { // highscore is higher
							song.setHighScore(newSong.getHighscore());
							song.setLastPlayDate(newSong.getLastPlayDate());
						}
						// Payment type is overwritten with the new entry's only when the stored
						// value is null, FREE or VIP; any other stored type is kept.
						Integer paymentType = song.getPaymentType().getValue();
						if (paymentType == null || paymentType.intValue() == PaymentType.FREE.getValue() || paymentType.intValue() == PaymentType.VIP.getValue())
							song.setPaymentType(newSong.getPaymentType());
						break;
					}
				}
			} 
			else
				songs.add(newSong);
			setMySongs(songs);
        } catch (Exception e) {
        	SimonLog.error(tag, e.getMessage());
        }
		
	}
	
	/**
	 * Dispatches on the exact runtime class. Double is narrowed to float. A Set is stored as a
	 * string set without checking its elements. A JSONArray is stored as its JSON text. A value of
	 * any other type puts nothing, but the commit still runs.
	 */
	private static void putPreference(final SharedPreferences prefs, final String key, final Object value) {
		SharedPreferences.Editor edit = prefs.edit();
		if (value.getClass().equals(String.class))
			edit.putString(key, (String) value);
		else if (value.getClass().equals(Boolean.class))
			edit.putBoolean(key, (Boolean) value);
		else if (value.getClass().equals(Double.class))
			edit.putFloat(key, ((Double) value).floatValue());
		else if (value.getClass().equals(Integer.class))
			edit.putInt(key, (Integer) value);
		else if (value.getClass().equals(Long.class))
			edit.putLong(key, (Long) value);
		else if (value instanceof Set<?>)
			edit.putStringSet(key, (Set<String>) value);
		else if (key.equals("rewardItems")) {
			// fix reward items
			final JSONArray rewardItems = (JSONArray)value;
            // Before storing, tags each reward item with a "type" field: "sing" when itemType
            // matches SING case-insensitively, "RewardItem" otherwise. The array object passed in
            // is changed in place.
            for (int i = 0; i < rewardItems.length(); i++) {
                try {
                	JSONObject jRewardItem = rewardItems.getJSONObject(i);
                	if (RewardItemType.SING.toString().equalsIgnoreCase(jRewardItem.optString("itemType")))
                		jRewardItem.put("type", "sing");
                	else
                		jRewardItem.put("type", "RewardItem");
                } catch (Throwable e1) {
                	SimonLog.error(tag, e1.getMessage()); 
                } 
            }
            edit.putString(key, rewardItems.toString());
        } else if (value instanceof JSONArray) {
        	if (key.equals("playlists")) 
                edit.putString(key, value.toString());
        	else if (key.equals("remoteSoundfonts")) 
        		edit.putString(key, value.toString());
        	else
                edit.putString(key, value.toString());
		}
		// commit writes synchronously, so the value can be read back as soon as this returns.
		edit.commit();
	}
    
    /**
     * Decodes every entry in the catalog file. It returns null, not an empty array, when the file
     * has no entries. Array order follows the getAll map's iteration, not the order setCatalog
     * saw.
     */
    public CatalogSongEntry[] getCatalogSongs() {
    	SharedPreferences catalogCache = SimonApplication.getInstance().getSharedPreferences("catalog", 0);
    	if (catalogCache != null) {
	    	Map<String, ?> songs = catalogCache.getAll();
	    	if (songs.size() == 0)
	    		return null;
	    	CatalogSongEntry[] array = new CatalogSongEntry[songs.size()];
	    	int index = 0;
	    	for (Map.Entry<String, ?> song : songs.entrySet())
	    		array[index++] = gson.fromJson(song.getValue().toString(), CatalogSongEntry.class);
	    	return array;
    	}
		return null;
    }

    /**
     * Returns null when no playlists were ever stored.
     */
    public PlaylistEntry[] getSongbookEntries() {
    	PlaylistEntry[] array = null;
        String playlists = preferences.getString("playlists", null);
        if (playlists != null)
			array = gson.fromJson(playlists, PlaylistEntry[].class);
		return array;
    }
    
    /**
     * The stored object maps a language code to JSON-array text of {uid, title} objects. For
     * example, {"en":"[{\"uid\":\"a\",\"title\":\"T\"}]"} with the current language missing gives
     * {a=T}. If neither the current language nor "en" is present, the array text is "" and parsing
     * throws, so an empty map is returned.
     */
    public Map<String, String> getSongbookEntriesNames() {
    	Map<String, String> titles = new LinkedHashMap<String, String>();
		try {
			JSONObject jsondata = new JSONObject(preferences.getString("allSongbookEntriesNames", "{}"));
            JSONArray jsonarray = new JSONArray(jsondata.optString(LanguageUtils.getCurrentLanguage(), jsondata.optString("en"))); // Falls back to English.
            // A LinkedHashMap keeps the stored order. A repeated uid keeps the later title, and
            // non-object elements are skipped.
            for (int i = 0; i < jsonarray.length(); i++) {
            	JSONObject jsonobject = jsonarray.optJSONObject(i);
            	if (jsonobject != null)
            		titles.put(jsonobject.optString("uid"), jsonobject.optString("title"));
            }
		} catch (Exception e) {
			SimonLog.error(tag, e.getMessage());
		}
		return titles;
    }
    
    /**
     * Stores each value as a plain string under its language key, so getSongbookEntriesNames
     * expects each value to be JSON-array text. putOpt skips a null key or value.
     */
    public void saveSongbookLanguagesNames(Map<String, String> titles) {
    	try {
    		JSONObject jsondata = new JSONObject();
    		for (Map.Entry<String, String> e : titles.entrySet()) {
    			jsondata.putOpt(e.getKey(), e.getValue());
    			SimonLog.debug("LanguageUtils", "Saving sb lang, {" + e.getKey() + " : " + e.getValue() + "}");
    		}
        	setSetting("allSongbookEntriesNames", jsondata.toString());
    	} catch (Exception e) {
    		SimonLog.error(tag, e.getMessage());
    	}
    }

    /**
     * Returns null when the key is absent.
     */
    public String[] getRemoteSoundFonts() {
    	String[] array = null;
        String array2s = preferences.getString("remoteSoundfonts", null);
        if (array2s != null)
			array = gson.fromJson(array2s, String[].class);
		return array;
    }

    public void setConfigFileWasDownloaded() {
        this.setSetting("wasDownloaded", true);
    }

    public boolean getWasConfigDownloaded() {
        return preferences.getBoolean("wasDownloaded", false);
    }

    public String getHelpCenterUrl() {
        return preferences.getString("supportItemsURL", SimonConstants.HELP_CENTER_URL);
    }

    public String getHelpCenterRawData() {
        return preferences.getString("helpCenterRawData", null);
    }

    public void setHelpCenterRawData(String rawdata) {
        this.setSetting("helpCenterRawData", rawdata);
    }

    public String getCurrentUiLanguage() {
        return preferences.getString("currentUiLanguage", "");
    }

    public void setCurrentUiLanguage(String lang) {
        this.setSetting("currentUiLanguage", lang);
    }

    public String getFriendsInviteMessage() {
        return preferences.getString("friendsInviteMessage", "You have to try Piano. It's really fun, get it! Seriously&#8230; :)\nhttp://www.piano.example");
    }

    public String getFriendsInviteSubject() {
        return preferences.getString("friendsInviteMessageTitle", "Piano");
    }

    public void setReportProblemClicked() {
        this.setSetting("ReportProblemClicked", true);
    }

    public String getSupportEmail() {
        return preferences.getString("supportEmail", "support@piano.example");
    }

    /**
     * The leading blank lines come before the localized text taken from the string resource.
     */
    public String getSupportEmailMessage() {
    	return "\n\n\n\n\n" + SimonApplication.getInstance().getString(R.string.report_email_user_message);
    }

    public int getMinimalGoodRatePercentage() {
        return preferences.getInt("minimalGoodRate", 80);
    }

	public int getRankPopupTimingThreshold() {
		return preferences.getInt("rankPopupTimingThreshold", 55);
	}

	public int getRankPopupHitRateThreshold() {
		return preferences.getInt("rankPopupHitThreshold", 55);
	}

	public int getRankPopupMinSongsToShow() {
		return preferences.getInt("rankPopupMinSongsToShow", 2);
	}

	/**
	 * -1 is the default when no value was configured.
	 */
	public int getMaxRankForRankPopup() {
		return preferences.getInt("maxRankForRankPopup", -1);
	}

	public int getMaxRankForGoToLeaderboard() {
		return preferences.getInt("maxRankForGoToLeaderboard", -1);
	}

    public boolean isFirstTimeStart() {
        return preferences.getBoolean("firstStartup", true);
    }

    public void setFirstTimePlayed() {
    	setSetting("firstStartup", false);
    }

    public boolean wasTutorialShown() {
        return preferences.getBoolean("wasTutorialShown", false);
    }

    public void setWasTutorialShown() {
        this.setSetting("wasTutorialShown", true);
    }

    public boolean shouldShowTutorial() {
        return preferences.getBoolean("showTutorial", true);
    }

    public int getPreviewTime() {
    	return preferences.getInt("previewTime", 30);
    }

	public void setUserIdForMergeBalance(String code) {
		setSetting("user_id_for_merge_key", code);
	}

	public String getUserIdForMergeBalance() {
		return preferences.getString("user_id_for_merge_key", "");
	}
	
	/**
	 * Subscribing turns the award-coins popup off. Losing a subscription turns it on only when
	 * some coins were awarded, so with no subscription and zero coins the flag is left as it was.
	 */
	public void setSubscriptionExist(boolean exist) {
		this.setSetting("key_has_subscription", exist);
		if (exist) {
			setAwardCoinsPopupActivated(false);
		} else if (getAwardedCoinsCount() > 0) {
			setAwardCoinsPopupActivated(true);
		}
	}
	
	public boolean hasSubscription() {
		return preferences.getBoolean("key_has_subscription", false);
	}
	
	public void setCurrentSubscriptionItem(String item) {
		this.setSetting("key_subscription_item", item);
	}
	
	public String getCurrentSubscriptionItem() {
		return preferences.getString("key_subscription_item", null);
	}
	
	public void setAwardCoinsPopupActivated(boolean value) {
		this.setSetting("key_award_coins_popup_activated", value);
	}
	
	public int getAwardedCoinsCount() {
		return preferences.getInt("key_awarded_coins_count", 0);
	}
	
	public String getSubscriptionOrderId() {
		return preferences.getString("key_subscription_order_id", null);
	}
	
	public void setSubscriptionOrderId(String orderId) {
		this.setSetting("key_subscription_order_id", orderId);
	}

    public RewardItem getRewardItemFBConnect() {
        return findRewardItem(RewardItemType.FBCONNECT);
    }

    public RewardItem getRewardItemNewVerrsion() {
        return findRewardItem(RewardItemType.NEWVERSION);
    }
    
    /**
     * Returns the first reward whose type matches, or null when none does.
     */
    private RewardItem findRewardItem(RewardItemType searchType) {
    	RewardItem[] rewards = getRewardItems();
    	if (rewards != null)
	    	for (RewardItem r : rewards)
	            if (r.getItemType() == searchType)
	                return r;
        return null;
    }
    
    /**
     * Never returns null: an absent key decodes from "" to null and a parse error is caught, and
     * both become an empty array.
     */
    public RewardItem[] getRewardItems() {
    	RewardItem[] rewards;
        String array2s = preferences.getString("rewardItems", "");
		try {
			rewards = gson.fromJson(array2s, RewardItem[].class);
		} catch (JsonParseException e) {
			SimonLog.error(tag, "Parse Reward Items failed", e);
			rewards = null;
		}
        if (rewards == null)
        	rewards = new RewardItem[0];
        SimonLog.debug(tag, ">> getRewardItems " + Arrays.toString(rewards));
    	return rewards;
    }
    
    /**
     * Decodes the same "rewardItems" text as PlayRewardItem objects and returns the first one
     * matching both type and level. It returns null when nothing matches or the text does not
     * parse.
     */
    public PlayRewardItem getPlayRewardItem(PlayRewardItemType type, DifficultyLevel level) {
	   	String array2s = preferences.getString("rewardItems", "");
		try {
			PlayRewardItem[] rewards = gson.fromJson(array2s, PlayRewardItem[].class);
		   	if (rewards == null)
		   		return null;
		   	for (PlayRewardItem r : rewards)
		   		if (r.getRewardItemType() == type && r.getLevel() == level)
		   			return r;
		} catch (JsonParseException e) {
			SimonLog.error(tag, "Parse Reward Items failed", e);
		}
        return null;
    }
    
    public PlayRewardItem getEasyDurationReward() {
    	return getPlayRewardItem(PlayRewardItemType.DURATION, DifficultyLevel.BEGINNER);
    }
    
    public PlayRewardItem getEasyHitRateReward() {
    	return getPlayRewardItem(PlayRewardItemType.HITRATE, DifficultyLevel.BEGINNER);
    }
    
    public PlayRewardItem getEasyTimingReward() {
    	return getPlayRewardItem(PlayRewardItemType.TIMING, DifficultyLevel.BEGINNER);
    }
    
    public PlayRewardItem getMediumDurationReward() {
    	return getPlayRewardItem(PlayRewardItemType.DURATION, DifficultyLevel.INTERMEDIATE);
    }
    
    public PlayRewardItem getMediumHitRateReward() {
    	return getPlayRewardItem(PlayRewardItemType.HITRATE, DifficultyLevel.INTERMEDIATE);
    }
    
    public PlayRewardItem getMediumTimingReward() {
    	return getPlayRewardItem(PlayRewardItemType.TIMING, DifficultyLevel.INTERMEDIATE);
    }
    
    public PlayRewardItem getHardDurationReward() {
    	return getPlayRewardItem(PlayRewardItemType.DURATION, DifficultyLevel.ADVANCED);
    }
    
    public PlayRewardItem getHardHitRateReward() {
    	return getPlayRewardItem(PlayRewardItemType.HITRATE, DifficultyLevel.ADVANCED);
    }
    
    public PlayRewardItem getHardTimingReward() {
    	return getPlayRewardItem(PlayRewardItemType.TIMING, DifficultyLevel.ADVANCED);
    }
    
    public String getMidiFilePath() {
    	return preferences.getString("midiFilesPath", SimonConstants.MIDI_FILES_URL);
    }

    public String getSoundFontFilePath() {
    	return preferences.getString("soundfontFilesPath", "http://www.piano.example/p/sf/");
    }
    
    public float getEasyHitRatio() {
    	return preferences.getFloat("easyHitConvertionRatio", 0.05f);
    }

    public float getEasyTimingRatio() {
    	return preferences.getFloat("easyTimingConvertionRation", 0.05f);
    }

	public String getRateUsType() {
		return preferences.getString("RateUs", "WeLoveYou");
	}

    public float getEasyLengthRatio() {
    	return preferences.getFloat("easyLengthConvertionRation", 0.03f);
    }

    public float getMediumHitRatio() {
    	return preferences.getFloat("mediumHitConvertionRatio", 0.05f);
    }

    public float getMediumTimingRatio() {
    	return preferences.getFloat("mediumTimingConvertionRation", 0.05f);
    }

    public float getMediumLengthRatio() {
    	return preferences.getFloat("mediumLengthConvertionRation", 0.03f);
    }

    public float getHardHitRatio() {
    	return preferences.getFloat("hardHitConvertionRatio", 0.05f);
    }

    public float getHardTimingRatio() {
    	return preferences.getFloat("hardTimingConvertionRation", 0.05f);
    }

    public float getHardLengthRatio() {
    	return preferences.getFloat("hardLengthConvertionRation", 0.03f);
    }
    
	/**
	 * Returns null when the stored list is too short for the index, for example index 2 with only
	 * two items.
	 */
	private PurchaseItemWrapper getPurchaseItem(int index) {
		List<PurchaseItemWrapper> items = getPurchaseItems();
		if (items == null || items.size() <= index)
			return null;
		return items.get(index);
	}

	/**
	 * Index 1 is the month item and index 2 the year item, following the order described on
	 * getPurchaseItems.
	 */
	public PurchaseItemWrapper getMonthSubscriptionItem() {
		return getPurchaseItem(1);
	}
	
	public PurchaseItemWrapper getYearSubscriptionItem() {
		return getPurchaseItem(2);
	}
	
	/**
	 * Items 0, 1 and 2 are read as the week, month and year subscriptions, as in
	 * PurchaseBaseFragment, so stored order matters.
	 */
	public List<PurchaseItemWrapper> getPurchaseItems() {
	   	List<PurchaseItemWrapper> list;
	   	try {
			String array2s = preferences.getString("purchase_items_key", "");
	        // When the key is absent, Gson returns null, Arrays.asList throws on it, and the catch
	        // yields an empty, modifiable list instead.
	        list = Arrays.asList(gson.fromJson(array2s, PurchaseItemWrapper[].class)); // list is fixed-size
		} catch (Throwable e) {
			SimonLog.error(tag, e.getMessage());
			list = new ArrayList<PurchaseItemWrapper>();
		} 
        return list;
	}

	/**
	 * Stores the items as a JSON array in list order, which getPurchaseItems relies on for its
	 * index positions.
	 */
	public void setPurchaseItems(List<PurchaseItemWrapper> items) {
		try { 
			PurchaseItemWrapper[] array = items.toArray(new PurchaseItemWrapper[items.size()]);
            setSetting("purchase_items_key", gson.toJson(array, PurchaseItemWrapper[].class));
        } catch (Exception e) {
        	SimonLog.error(tag, e.getMessage());
        }
	}

	public long getApplicationRunCount() {
    	return preferences.getLong("key_application_run_count", 0);  
	}
	
	/**
	 * Read, add one, then write as a Long under the same key; the two steps are not atomic.
	 */
	public void incrementApplicationRunCount() {
		setSetting("key_application_run_count", getApplicationRunCount() + 1);
	}
	
	public int getMinRunCountForRateUs() {
		return preferences.getInt("minRunCountBeforePopup", 2);  
	}
	
	public int getMinIntervalBetweenRateus() {
		return preferences.getInt("minIntervalBetweenPopups", 30);  
	}
	
	public int getMinSongsForRateUs() {
		return preferences.getInt("minSongsForRateUsPopup", 0);  
	}
	
	public boolean hasRatedUs() {
		return preferences.getBoolean("key_already_rated_us", false);
	} 
	
	public void setHasRatedUs() {
		setSetting("key_already_rated_us", true);
	}
	
	public long getRateUsShownTime() {
		return preferences.getLong("key_rateus_shown", 0);
	}
	
	/**
	 * Stores the current time in epoch milliseconds.
	 */
	public void setRateUsShownTime() {
		setSetting("key_rateus_shown", System.currentTimeMillis());
	}
	
	public boolean hasVisitedReportAProblem() {
		return preferences.getBoolean("key_visited_report_problem", false);
	} 
	
	public void setHasVisitedReportAProblem() {
		setSetting("key_visited_report_problem", true);
	}

	public boolean isNotificationNewSongsEnabled() {
		// The key comes from a string resource rather than a literal, and notifications default to
		// enabled.
		return preferences.getBoolean(resources.getString(R.string.new_songs_pref_key), true);
	}
	
	public void setNotificationNewSongs(boolean flag) {
		setSetting(resources.getString(R.string.new_songs_pref_key), flag);
	}
	
	public void setLastConnectionDate(long milis) {
		setSetting("last_connection_date", milis);
	}
	
	public long getLastConnectionDateMillis() {
		return preferences.getLong("last_connection_date", 0);
	}

	/**
	 * When no date is stored, the default equals now and now > now is false, so the result is "not
	 * expired". With a stored T, a check at T+1 ms gives true.
	 */
	public boolean isVipExpired() {
		long now = System.currentTimeMillis();
		return now > preferences.getLong(vipExpirationKey, now);
	}

	/**
	 * A null date is ignored and any earlier date stays stored.
	 */
	public void setVipExpirationDate(Date date) {
		if (date != null)
			setSetting(vipExpirationKey, date.getTime());
	}

	public boolean isServiceMessageTerminatesApp() {
		return preferences.getBoolean("serviceMessageTerminatesApp", false);
	}

	public boolean isServiceMessageActive() {
		return preferences.getBoolean("serviceMessageActive", false);
	}
	
	public String getServiceMessageURL() {
		return preferences.getString("serviceMessageURL", "");
	}

	public boolean isServiceMessageNudge() {
		return preferences.getBoolean("serviceMessageNudge", false);
	}

	public String getServiceMessageId() {
		return preferences.getString("serviceMessageId", "messageId");
	}

	public String getServiceMessageTitle() {
		return preferences.getString("serviceMessageTitle", "");
	}

	public String getServiceMessageText() {
		return preferences.getString("serviceMessageText", "");
	}

	/**
	 * The flag key is the id with "Showed" appended, for example "abc" becomes "abcShowed".
	 */
	public boolean isServiceMessageShowed(String messageId) {
		return preferences.getBoolean(messageId + "Showed", false);
	}

	public void serviceMessageShowed(String messageId) {
		setSetting(messageId + "Showed", true);
	}

	public boolean isServiceMessageShowedInSession() {
		return preferences.getBoolean("serviceMessageShowedInSession", false);
	}

	public void setServiceMessageShowedInSession(boolean showed) {
		setSetting("serviceMessageShowedInSession", showed);
	}
	

	/**
	 * @return Is new version alert enabled
	 */
	public boolean getNewVersionAlert() {
		return preferences.getBoolean("newVersionAlert", false);
	}
	
	public String getNewVersionMessage() {
		return preferences.getString("newVersionMessage", "New version available");
	}
	
	public String getNewVersionDetails() {
		return preferences.getString("newVersionDetails", null);
	}

	public boolean getNewVersionAllowSkip() {
		return preferences.getBoolean("newVersionAllowSkip", true);
	}
	
	/**
	 * Default = 7 days
	 */
	public long getMaxOfflineTimeBeforePopupMillis() {
		// The limit is stored in seconds as an int and converted to milliseconds as a long. The
		// default is 7 days, 604800 s, which gives 604800000 ms.
		long secs =  preferences.getInt("maxOfflineTimeBeforePopup", (int)TimeUnit.DAYS.toSeconds(7));
		return secs * 1000;
	}

	public void incrementSignupLaterCount() {
		setSetting("signupCount", getSignupLaterCount() + 1);
	}
	
	private int getSignupLaterCount() {
		return preferences.getInt("signupCount", 0);
	}
	
	/**
	 * The check is inclusive: with the default max of 3, a count of 3 already returns true.
	 */
	public boolean isSignupLaterCountGreaterThanMax() {
		return getSignupLaterCount() >= preferences.getInt("maxSignUpCount", 3);
	}

	public void setCurrentSubscriptionType(String subscriptionType) {
		setSetting("currentSubscriptionId", subscriptionType);
	}

	public String getCurrentSubscriptionType() {
		return preferences.getString("currentSubscriptionId", "");
	}

	public int getInitialBalance() {
		return preferences.getInt("initialBalance", 0);
	}

	public boolean isYokeeBroadcastSent() {
		return preferences.getBoolean("yokee_broadcast", false);
	}

	public void setYokeeBroadcastSent() {
		setSetting("yokee_broadcast", true);
	}
	
	/**
	 * Returns an immutable empty list when the stored text is not valid JSON.
	 */
	public List<String> getRewardSongsUids() {
		List<String> list;
		try {
			list = DataUtils.jsonArrayToList(new JSONArray(preferences.getString("rewardSongIDs", "[]")));
		} catch (JSONException e) {
			SimonLog.error(tag, e.getMessage());
			list = Collections.emptyList();
		}
		return list;
	}
	
	/**
	 * Vendor strings that AdType.fromString does not recognize are skipped. Malformed stored JSON
	 * is logged and stops the loop.
	 */
	public List<AdType> getAdTypes() {
		List<AdType> list = new ArrayList<AdType>();
		try {
			JSONArray vendors = new JSONArray(preferences.getString("videoAdsVendors", "[]"));
			for (int i = 0; i < vendors.length(); i++) {
				AdType type = AdType.fromString(vendors.getString(i));
				if (type != null)
					list.add(type);
			}
		} catch (JSONException e) {
			SimonLog.error(tag, e.getMessage());
		}
		return list;
	}

	/**
	 * Any failure gives an immutable empty list.
	 */
	public List<String> getSuggestedSearchTerms() {
    	List<String> titles;
    	try {
    		JSONArray array = new JSONArray(preferences.getString("suggestedSearchTerms", "[]"));
    		titles = DataUtils.jsonArrayToList(array);
    	} catch (Exception e) {
    		SimonLog.error(tag, e.getMessage());
        	titles = Collections.emptyList();
    	}
		return titles;
	}
	
	public void setSkipTutorial(boolean flag) {
		// won't set
	}
	
	/**
	 * Always false, whatever was passed to setSkipTutorial.
	 */
	public boolean shouldSkipTutorial() {
		return false;
	}
	
	public void setSkipVip(boolean flag) {
		// won't set
	}
	
	/**
	 * Always false; setSkipVip stores nothing.
	 */
	public boolean shouldSkipVip() {
		return false;
	}
	
	public void setSkipPaying(boolean flag) {
		// won't set
	}
	
	/**
	 * Always false; setSkipPaying stores nothing.
	 */
	public boolean shouldSkipPaying() {
		return false;
	}
	
	public boolean isPreRollsEnabled() {
		return preferences.getBoolean("prerollsEnabled", false);
	}

	public int minSongsBeforePreroll() {
		return preferences.getInt("minSongsBeforePrerolls", 1);
	}
	
	public int minTimeBetweenPrerollsInSeconds() {
		return preferences.getInt("minTimeBetweenPrerolls", 30);
	}

	public long getLastPrerollTimeInSeconds() {
		return preferences.getLong("lastPrerollTime", 0);
	}

	/**
	 * Stored as a long under "lastPrerollTime" and read back by getLastPrerollTimeInSeconds.
	 */
	public void setLastPreRollTimeInSeconds(long unixtime) {
		setSetting("lastPrerollTime", unixtime);
	}

	public int getUserPlayCount() {
		return preferences.getInt("userPlayCount", 0);
	}
	
	public void incrementUserPlayCount() {
		// Calls putPreference directly with an Integer, which has the same effect as setSetting.
		putPreference(preferences, "userPlayCount", getUserPlayCount() + 1);
	}
	
	public void resetUserPlayCount() {
		putPreference(preferences, "userPlayCount", 0);
	}
	
	/**
	 * All four conditions must hold, and the first three comparisons are strict. With the
	 * defaults, hr 56 and timing 56 pass but 55 fails. More than 2 played songs are needed, so at
	 * least 3, and the play count must reach the "rankPopupMinSongsBeforeNextPopup" value, default
	 * 2. Short-circuiting means MySongs is queried only after both score checks pass.
	 */
	public boolean canShowRank(int hr, int timing) {
		boolean ret = hr > getRankPopupHitRateThreshold() &&		// hr score above threshold 
					  timing > getRankPopupTimingThreshold() &&		// timing above threshold 
					  MySongs.getPlayedSongs().size() > getRankPopupMinSongsToShow() &&
					  getUserPlayCount() - preferences.getInt(MIN_SONGS_BEFORE_RANK_POPUP, 2) >= 0;
		return ret;
	}

	public boolean needToStopNotesOnBeginnerMode() {
		return preferences.getBoolean("easyStopNotes", false);
	}

	public boolean needToStopNotesOnMediumMode() {
		return preferences.getBoolean("mediumStopNotes", false);
	}

	public boolean needToStopNotesOnHardMode() {
		return preferences.getBoolean("hardStopNotes", false);
	}
	
	public String getAudioFilesPath() {
		return preferences.getString("audioFilesPath", "http://cms.piano.example/catalog/audio/");
    }
    
	public String getVideoFilesPath() {
		return preferences.getString("videoFilesPath", "http://cms.piano.example/catalog/video/");
    }
	
	public  boolean isPrerollsEnabledForCoinsSongs() {
		return preferences.getBoolean("prerollsEnabledForCoinsSongs", false);
	}
	
	public boolean isSponsorpayWasUsed() {
	   	return preferences.getBoolean("spWasUsed", false);
	}
	
	public void setSponsorpayWasUsed() {
	    setSetting("spWasUsed", true);
	}

	/**
	 * -1 is the default when no threshold was configured.
	 */
	public int getShowAdsSessionThreshold() {
	   	return preferences.getInt("showAdsSessionThreshold", -1);
	}

	public boolean needShowBannerAds() {
	   	return preferences.getBoolean("showBannerAds", true);
	}
	
}
