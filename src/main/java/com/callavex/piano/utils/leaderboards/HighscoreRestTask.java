/*
 * Fetches one song's leaderboard rows from the Parse REST endpoint on a background thread and
 * leaves the raw JSON body in HighscoreTableWrapper.restCache, keyed by the same query id that
 * executeQuery later looks up. The URL filters by songId, caps the rows at maxItems, sorts by
 * descending score and expands the user pointer. The body is read through the wrapper's shared
 * buffer and builder, and every piece of shared state it touches lives in HighscoreTableWrapper
 * under restLock.
 */
package com.callavex.piano.utils.leaderboards;

import com.callavex.piano.SimonConstants;
import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.utils.SimonLog;

import java.net.URLEncoder;
import java.util.AbstractMap;

import org.apache.http.HttpResponse;

final class HighscoreRestTask implements Runnable {

	final HighscoreTableWrapper.TABLE_NAME tableName;
	final String songId;
	final int maxItems;
	
	HighscoreRestTask(HighscoreTableWrapper.TABLE_NAME tableName, String songId, int maxItems) {
		this.tableName = tableName;
		this.songId = songId;
		this.maxItems = maxItems;
	}
	
	@Override
	public void run() {
		// tryLock does not wait: if another fetch or checkRestResponse holds the lock, this run
		// does nothing and restCache keeps its old value.
		if (HighscoreTableWrapper.restLock.tryLock()) {
			try {
	            SimonLog.debug(HighscoreTableWrapper.LOG_TAG, ">> executeRest");
	            HttpResponse result = HttpUtils.httpGETRespnse(SimonConstants.PARSE_SERVER_URL + "classes/"+tableName.toString()
      				  +"?where="
      				  + URLEncoder.encode("{\"songId\":", "UTF-8")
      				  + URLEncoder.encode("\"", "UTF-8")+URLEncoder.encode(String.valueOf(songId), "UTF-8")+URLEncoder.encode("\"}", "UTF-8")
      				  +"&limit="+maxItems
      				  +"&order=-score"
      				  +"&include=user"
      				, 0, HighscoreTableWrapper.defaultHeaders);
	            // Needs the buffers from prepareMemoryForResponse; the builder is emptied first, as
	            // every run appends to it. On any error, the failure is logged and restCache is left
	            // unchanged.
	            HighscoreTableWrapper.responseBuilder.setLength(0);
	            HighscoreTableWrapper.restCache = new AbstractMap.SimpleEntry<String, String>(HighscoreTableWrapper.buildQueryId(songId, maxItems, tableName), HttpUtils.inputStreamToString(result.getEntity().getContent(), "UTF-8", HighscoreTableWrapper.responseBuilder, HighscoreTableWrapper.responseBuffer));
	            SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "<< executeRest : " + result.getEntity().getContentLength());
			} catch (Exception e) {
				SimonLog.error(HighscoreTableWrapper.LOG_TAG, "Error : " + e.getClass() + " - " + e.getMessage());
			} finally {
				HighscoreTableWrapper.restLock.unlock();
			}
        }
	}
}
