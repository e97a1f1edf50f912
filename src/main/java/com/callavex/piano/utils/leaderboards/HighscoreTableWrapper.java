/*
 * Loads and updates leaderboard rows for a song in the Highscore and HighscoreGlobal Parse tables,
 * with two in-memory caches in front of the Parse SDK query. executeQuery first looks in ramCache,
 * then in restCache, which a HighscoreRestTask started by executeRestAsync fills with raw JSON,
 * and only then runs the SDK query; each result is kept in ramCache under the key from
 * buildQueryId. prepareMemoryForResponse must run before a REST fetch so the shared buffers exist,
 * and cleanRecentResults drops all caches and those buffers. submitGlobalScore ranks a local high
 * score against the global rows and saves a new row.
 */
package com.callavex.piano.utils.leaderboards;

import android.os.Looper;

import com.callavex.piano.SimonConstants;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HighscoreTableWrapper {

	static final String LOG_TAG = HighscoreTableWrapper.class.getSimpleName();

	public static final int HIGHSCORE_DISPLAY_MAX_COUNT = 100;
	public static final int HIGHSCORE_GLOBAL_MAX_COUNT = 1000;

	/**
	 * Last result of executeQuery under its buildQueryId key; it holds one query only, so a
	 * different song, limit or table replaces it.
	 */
	private static volatile Map.Entry<String, List<ParseObject>> ramCache;
	
	/**
	 * Raw JSON body of the last REST fetch paired with its query id; written by HighscoreRestTask
	 * and read by checkRestResponse, both under restLock, and set to null by executeQuery once the
	 * rows are in ramCache.
	 */
	volatile static Map.Entry<String, String> restCache;
	
    /**
     * Held while a REST fetch fills restCache through the shared buffers and while
     * checkRestResponse reads it, so those two never run at once.
     */
    static final Lock restLock = new ReentrantLock();
    private static int bufferSize = 1024 * 1024;
	static char[] responseBuffer;
	static StringBuilder responseBuilder;
	
    /**
     * Future of the last updateHighscore call with its song id; a repeat call for the same song
     * gets this future instead of a new task.
     */
    private static Map.Entry<String, Future<ParseObject>> updateCache;
	/**
	 * Sent with each REST fetch; the list is unmodifiable because every HighscoreRestTask shares
	 * it.
	 */
	static final List<Header> defaultHeaders;
	static {
		List<Header> tmp = new ArrayList<Header>();
		tmp.add(new BasicHeader("X-Parse-Application-Id", SimonConstants.PARSE_APPLICATION_ID));
		tmp.add(new BasicHeader("X-Parse-REST-API-Key", SimonConstants.PARSE_REST_KEY));
		defaultHeaders = Collections.unmodifiableList(tmp);
	}
	
	/**
	 * Throws IllegalStateException if the buffer already exists, so cleanRecentResults must run
	 * between two calls; the builder starts with the same capacity as the buffer, 1024 * 1024
	 * chars.
	 */
	public static void prepareMemoryForResponse() {
		SimonLog.debug(LOG_TAG, ">> prepareMemoryForResponse");
		if(responseBuffer != null)
			throw new IllegalStateException("already prepared, clean first");
		responseBuffer = new char[bufferSize];
		responseBuilder = new StringBuilder(bufferSize);
		SimonLog.debug(LOG_TAG, "<< prepareMemoryForResponse");
	}


	
	/**
	 * Joins the values with no separator, e.g. song "42", 100 rows and Highscore give
	 * "42100Highscore"; a null songId gives "null100Highscore". Both caches must be stored and
	 * looked up with this same id.
	 */
	static String buildQueryId(String songId, int maxItems, HighscoreTableWrapper.TABLE_NAME tableName) {
		String queryId = songId + maxItems + tableName;
		SimonLog.debug(LOG_TAG, "queryId:"+queryId);
		return queryId;
	}
	
	/**
	 * Runs one HighscoreRestTask on a new single-thread executor and returns at once; shutdown
	 * lets the queued task finish and then ends the thread.
	 */
	public static void executeRestAsync(String songId, int maxItems, HighscoreTableWrapper.TABLE_NAME tableName) {
		SimonLog.debug(LOG_TAG, ">> executeRestAsync");
		ExecutorService executor = Executors.newFixedThreadPool(1);
		executor.execute(new HighscoreRestTask(tableName, songId, maxItems));
		executor.shutdown();
		SimonLog.debug(LOG_TAG, "<< executeRestAsync");
	}
	
	/**
	 * Waits up to 10 seconds for restLock so a fetch in progress can finish first; returns parsed
	 * rows only when restCache holds the response for this exact query id, and null on timeout, a
	 * different id or a parse error.
	 */
	private static List<ParseObject> checkRestResponse(String queryId) throws InterruptedException {
		SimonLog.debug(LOG_TAG, ">> checkRestResponce");
		List<ParseObject> result = null;
		if(restLock.tryLock(10, TimeUnit.SECONDS)) {
			try {
				if(restCache != null && queryId.equals(restCache.getKey())) {
					result = HighscoreParser.parseJsonResponse(restCache.getValue());
				}
			} catch (Exception e) {
				SimonLog.error(LOG_TAG, e.getMessage());
			} finally {
				restLock.unlock();
			}
		}
		return result;
	}
	
	/**
	 * Starts a LeadersFetchTask with the listener and query values on a new single-thread executor
	 * and returns without waiting.
	 */
	public static void getLeadersAsync(String songId, int maxItems, HighscoreTableWrapper.TABLE_NAME tableName, ResultCallback<List<HighscoreItem>> listener) {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new LeadersFetchTask(listener, songId, maxItems, tableName));
		executor.shutdown();
	}
	
	/**
	 * NOTE - should not be called from main thread, use async method
	 * 
	 * @throws ParseException
	 * @throws InterruptedException
	 */
    public static List<ParseObject> executeQuery(String songId, int maxItems, HighscoreTableWrapper.TABLE_NAME tableName) throws ParseException, InterruptedException {
        // Throws on the main thread, since both the up-to-10-second lock wait and find() block.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            throw new RuntimeException("Not in main thread");
        List<ParseObject> result;
        SimonLog.debug(LOG_TAG, ">> executeQuery");
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery(tableName.toString());
        // A null or empty songId leaves the query unfiltered, so it spans all songs in the table.
        if(!Strings.isNullOrEmpty(songId))
        	parseQuery.whereEqualTo("songId", songId);
        parseQuery.addDescendingOrder("score").setLimit(maxItems).include("user");
        // With CACHE_ELSE_NETWORK and a two-minute max age, find() answers from the Parse query
        // cache when a young enough result exists.
        parseQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
        parseQuery.setMaxCacheAge(TimeUnit.MINUTES.toMillis(2));
        SimonLog.debug(LOG_TAG, "executeQuery hasCache:"+parseQuery.hasCachedResult());
        String queryId = buildQueryId(songId, maxItems, tableName);
        // The same list object is stored and returned, so a caller that removes rows, as
        // submitGlobalScore does, works on its own copy.
        if(ramCache != null && queryId.equals(ramCache.getKey())) {
        	restCache = null; // drop the raw REST response
        	SimonLog.debug(LOG_TAG, "executeQuery has RAM cache");
        	result = ramCache.getValue();// cache hit (ram)
        	SimonLog.debug(LOG_TAG, "<< executeQuery");
		} else {
			// The old entry is cleared before the slower lookups, so if find() throws, ramCache
			// stays empty.
			ramCache = null;
			result = checkRestResponse(queryId);// cache hit (rest)
			SimonLog.debug(LOG_TAG, "<< checkRestResponce, results:" + (result != null));
			if(result  != null) {
				restCache = null; // drop the raw REST response
				ramCache = new AbstractMap.SimpleEntry<String, List<ParseObject>>(queryId, result);
				ramCache.setValue(result);
			} else {
				result = parseQuery.find();// cache miss
				ramCache = new AbstractMap.SimpleEntry<String, List<ParseObject>>(queryId, result);
				SimonLog.debug(LOG_TAG, "<< executeQuery");
			}
		}
        return result;
    }
    
    public static void executeQueryAsync(String songId, int maxItems, HighscoreTableWrapper.TABLE_NAME tableName) {
    	SimonLog.debug(LOG_TAG, ">> executeQueryAsync");
		ExecutorService executor = Executors.newFixedThreadPool(1);
		executor.execute(new HighscoreQueryTask(songId, maxItems, tableName));
		executor.shutdown();
		SimonLog.debug(LOG_TAG, "<< executeQueryAsync");
	}

    /**
     * convert query response to list and returns
     * NOTE - should not be called from main thread, use async method
     * 
     * @throws ParseException
     * @throws InterruptedException
     */
	public static List<HighscoreItem> getLeaders(String songId, int maxItems, HighscoreTableWrapper.TABLE_NAME tableName) throws ParseException, InterruptedException {
        SimonLog.debug(LOG_TAG, ">> getLeaders");
        // items is a new list, so dropping anonymous rows below leaves the cached ParseObject list
        // untouched.
        List<ParseObject> results = executeQuery(songId, maxItems, tableName);
        SimonLog.debug(LOG_TAG, "getLeaders >>done success");
        SimonLog.debug(LOG_TAG, "getLeaders in size:"+results.size());
        
        List<HighscoreItem> items = new ArrayList<HighscoreItem>();
        for (ParseObject result : results) {
            HighscoreItem item = new HighscoreItem(result);
            items.add(item);
        }
        removeAnonymousUsers(items);
        SimonLog.debug(LOG_TAG, "getLeaders out size:"+items.size());
        return items;
    }

    private static void removeAnonymousUsers(List<HighscoreItem> items) {
    	SimonLog.debug(LOG_TAG, ">>removeAnonymousUsers in size:" + items.size());
        Iterator<HighscoreItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            HighscoreItem item = iterator.next();
            ParseUser user = item.getUser();
            if (!hasDisplayName(user))
                iterator.remove();
        }
        SimonLog.debug(LOG_TAG, "<< removeAnonymousUsers out size:" + items.size());
    }
    
    private static void removeAnonymousUserRows(List<ParseObject> items) {
    	SimonLog.debug(LOG_TAG, ">>removeAnonymousUsers in size:" + items.size());
        Iterator<ParseObject> iterator = items.iterator();
        while (iterator.hasNext()) {
            ParseObject item = iterator.next();
            ParseUser user = item.getParseUser("user");
            if (!hasDisplayName(user))
                iterator.remove();
        }
        SimonLog.debug(LOG_TAG, "<< removeAnonymousUsers out size:" + items.size());
    }

    /**
     * A user counts as named when firstName or fullName is non-empty; a null user counts as
     * anonymous, so its row is removed by both filters.
     */
    private static boolean hasDisplayName(ParseUser user) {
        return user != null && (!Strings.isNullOrEmpty(user.getString("firstName")) || !Strings.isNullOrEmpty(user.getString("fullName")));
    }

    /**
     * Returns the cached future whenever songId matches the last call, even if that task already
     * finished or failed; otherwise submits an UpdateHighscoreTask and remembers its future. A
     * null songId throws once an entry is cached.
     */
    public static Future<ParseObject> updateHighscore(String songId) {
    	
        ExecutorService executor = Executors.newFixedThreadPool(1);
    	Future<ParseObject> future;
        if (updateCache != null && songId.equals(updateCache.getKey())) {
            // has cache
        	future = updateCache.getValue();// uses cache if cache exist
		} else {
            // no cache
        	future = executor.submit(new UpdateHighscoreTask(songId));
			executor.shutdown();
            updateCache = new AbstractMap.SimpleEntry<String, Future<ParseObject>>(songId, future);
        }
        return future;
    }
    

    /**
     * Returns null for an anonymous user, so callers must check before calling get(); otherwise
     * UpdateGlobalHighscoreTask runs on its own thread.
     */
    public static Future<Integer> updateHighscoreGlobal(String songId) {
    	Future<Integer> future;
        if (SimonUser.isLoggedAnonymous()) {
        	future = null;
		}else {
			ExecutorService executor = Executors.newFixedThreadPool(1);
            SimonLog.debug(LOG_TAG, ">> updateHighscore " + songId);
            future = executor.submit(new UpdateGlobalHighscoreTask(songId));
			executor.shutdown();
        }
        return future;
    }
    
    /**
     * Returns the 0-based index the score takes among the filtered global rows, or -1 when it
     * ranks below a list of 1000 rows or any step throws.
     */
    static int submitGlobalScore(final String songId, final int songHighScore) {
    	int position = -1;

    	SimonLog.debug(LOG_TAG, ">> updateHighscoreGlobal score:" + songHighScore);
        try {
            SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, start query highscoreGlobal");
            List<ParseObject> leaders = new ArrayList<ParseObject>(executeQuery(songId, HIGHSCORE_GLOBAL_MAX_COUNT, HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal));
            SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, end query highscoreGlobal");

            SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, before remove duplicates : " + leaders.size());
            // After this call, runs of equal scores keep only their first row and no row has
            // songHighScore.
            LeaderboardUtils.removeEntriesWithSameScorePO(leaders, songHighScore);
            SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, after remove duplicates : " + leaders.size());
            SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, before remove anonymous : " + leaders.size());
            removeAnonymousUserRows(leaders);
            SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, after remove anonymous : " + leaders.size());

            boolean found = false;
			// The first row with a lower score fixes the position and a new row is saved; found
			// keeps later rows from being considered. saveEventually queues the save, so the row
			// may reach the server after this method returns.
			for (int i = 0; i < leaders.size(); i++) {
            	ParseObject item = leaders .get(i);
            	if(!found) {
            		int score = item.getInt("score");
            		if (songHighScore == score) {
            			found = true;
            			position = i;
            			SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, found item score == highScore, updating");
            			fillHighscoreFields(item, songId, songHighScore);
            			item.saveEventually();
            		} else if (songHighScore > score) {
            			found = true;
            			position = i;
            			SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, local score > highScore, creating new entry");
            			item = new ParseObject(HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal.toString());
            			fillHighscoreFields(item, songId, songHighScore);
            			item.saveEventually();
            		}
            	}
			}
			
			if(!found) {
				// With 1000 or more rows left, the score ranks below all of them and nothing is
				// saved.
				if (leaders != null && leaders.size() >= HIGHSCORE_GLOBAL_MAX_COUNT) {
					SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, table NOT updated, score less then TOP "+HIGHSCORE_GLOBAL_MAX_COUNT);
				} else {
					SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, table NOT updated");
					ParseObject item = new ParseObject(HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal.toString());
					fillHighscoreFields(item, songId, songHighScore);
					item.saveEventually();
					// The row goes after the remaining ones: with 5 of them it is at index 5, and
					// a song's first score is at 0.
					position = leaders.size();
				}
			}else {
				SimonLog.debug(LOG_TAG, "updateHighscoreGlobal, table updated");
			}
            SimonLog.debug(LOG_TAG, "<< updateHighscoreGlobal");
        } catch (Exception e) {
        	SimonLog.error(LOG_TAG, "updateHighscoreGlobal, ERROR : " + e.getMessage());
        	Throwable cause = e.getCause();
        	if (cause != null) {
        		SimonLog.error(LOG_TAG, "updateHighscoreGlobal, ERROR cause: " + cause.getMessage());
        	}
        	return -1;
        }
        return position;
	}
    
    /**
     * Fills a score row from the current device and user; the songId put is skipped when songId is
     * null.
     */
    private static void fillHighscoreFields(ParseObject item, final String songId, int songHighScore) {
    	item.put("countryCode", DeviceUtils.getCountryCode());
    	item.put("locale", LanguageUtils.getCurrentLanguage());
    	item.put("user", SimonUser.getCurrentUser());
    	item.put("score", songHighScore);
    	if(songId != null)
    		item.put("songId", songId);
    }
    
    /**
     * After this, the next executeQuery goes to the network, and prepareMemoryForResponse may run
     * again before the next REST fetch.
     */
    public static void cleanRecentResults() {
    	ParseQuery.clearAllCachedResults();
    	ramCache = null;
    	restCache = null;
    	HighscoreParser.reset();
    	responseBuffer = null;
    	responseBuilder = null;
    	updateCache = null;
    }
    
    public enum TABLE_NAME {
        Highscore, HighscoreGlobal;

        /**
         * Returns name() so the Parse class name in queries and REST URLs is exactly the
         * constant's spelling.
         */
        @Override
        public final String toString() {
            return name();
        }
    }

}
