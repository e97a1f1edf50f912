/*
 * Turns a JSON query response of highscore rows into ParseObjects for the HighscoreGlobal table,
 * each with an embedded ParseUser when the row carries a user object. parseJsonResponse walks the
 * results array and calls parseHighscore for each row, which in turn calls parseUser for the
 * nested user. A static lastScore, shared across calls, drops any row whose score repeats that of
 * the row just before it, so reset must run before parsing a new list.
 */
package com.callavex.piano.utils.leaderboards;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighscoreParser {

    private static final String TAG = HighscoreParser.class.getSimpleName();

    /**
     * Shared by both parsers; the pattern reads date, time and milliseconds with English symbols.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);

    /**
     * Score of the last row kept, or -1 when nothing has been kept since reset; it persists across
     * parseJsonResponse calls.
     */
    private static int lastScore = -1;

    static List<ParseObject> parseJsonResponse(String response) throws Exception {
        SimonLog.debug(TAG, ">> parseJsonResponse");

        final JSONObject jsonObject = new JSONObject(response);
        final JSONArray jsonArray = jsonObject.optJSONArray("results");

        // The response must carry a results array. Rows for which parseHighscore returns null are
        // left out, so the list can be shorter than the array.
        final List<ParseObject> result = new ArrayList<ParseObject>(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            final ParseObject parseObject = parseHighscore(jsonArray.getJSONObject(i));

            if(parseObject != null) {
                result.add(parseObject);
            }
        }

        SimonLog.debug(TAG, "<< parseJsonResponse");
        return result;
    }

    private static synchronized ParseObject parseHighscore(final JSONObject jsonObject) throws Exception {
        if (jsonObject.optString("objectId") == null) {
            throw new Exception("JSON is not a parseObject, objectId missing");
        }

        // A missing score is read as 0 and then takes part in the duplicate check like any other
        // value.
        final int score = jsonObject.optInt("score", 0);
        // Only the immediately preceding score is compared. Scores 100, 100, 90, 100 keep the
        // first 100, drop the second, keep 90 and keep the final 100. A row scoring -1 sets the
        // sentinel back, so the row after it is always kept.
        if (lastScore == -1 || lastScore != score) {
            lastScore = score;
        } else {
            // We've already parsed a highscore item with the same score. Skip it.
            return null;
        }

        final ParseObject o = new ParseObject(HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal.toString());

        try {
            o.put("countryCode", jsonObject.optString("countryCode", ""));
            // Missing timestamps fall back to fixed default strings instead of leaving the field
            // out. A value the format cannot read from its start raises a ParseException, which is
            // rethrown below.
            o.put("createdAt", dateFormat.parseObject(jsonObject.optString("createdAt", "2015-01-20T01:20:13.144Z")));
            o.put("locale", jsonObject.optString("locale", ""));
            o.put("score", score);
            o.put("songId", jsonObject.optString("songId", ""));
            o.put("updatedAt", dateFormat.parseObject(jsonObject.optString("updatedAt", "2015-01-20T01:20:13.145Z")));
            o.setObjectId(jsonObject.optString("objectId"));

            final JSONObject userJson = jsonObject.optJSONObject("user");

            // A row without a user object yields a highscore with no user key at all.
            if (userJson != null) {
                o.put(HighscoreItem.KEY_USER, parseUser(userJson));
            }

            return o;

        } catch (ParseException ex) {
            // The exception is wrapped so that parseJsonResponse and its callers see only
            // Exception, with the ParseException kept as the cause.
            throw new Exception("Parse date format exception", ex);
        }
    }

    private static ParseUser parseUser(final JSONObject jsonObject) throws Exception {
        if (jsonObject.optString("objectId") == null) {
            throw new Exception("JSON is not a parseObject, objectId missing");
        }
        final ParseUser o = new ParseUser();

        try {
            o.put("createdAt", dateFormat.parseObject(jsonObject.optString("createdAt", "2015-01-20T01:20:13.144Z")));
            o.put("updatedAt", dateFormat.parseObject(jsonObject.optString("updatedAt", "2015-01-20T01:20:13.145Z")));
            o.put("pianoSubscriptionActive", jsonObject.optBoolean("pianoSubscriptionActive", false));
            final String avatarUrl = jsonObject.optString("avatarURL");
            // A non-empty avatarURL wins. Otherwise thumbnail.url is used if it is present and
            // non-empty, and with neither, the avatarURL key stays unset.
            if(Strings.isNullOrEmpty(avatarUrl)) {
                final JSONObject thumbnailObj = jsonObject.optJSONObject("thumbnail");
                if (thumbnailObj != null) {
                    String thumbnail = thumbnailObj.optString("url", "");
                    if (!Strings.isNullOrEmpty(thumbnail)) {
                        o.put("avatarURL", thumbnail);
                    }
                }
            }else{
                o.put("avatarURL", avatarUrl);
            }
            // Name fields default to empty strings, so the keys are always present on the user.
            o.put("firstName", jsonObject.optString("firstName", ""));
            o.put("lastName", jsonObject.optString("lastName", ""));
            o.put("fullName", jsonObject.optString("fullName", ""));
            o.setObjectId(jsonObject.optString("objectId"));

            return o;

        } catch (ParseException ex) {
            throw new Exception("Parse date format exception", ex);
        }
    }

    /**
     * Clears the duplicate-score memory. Without this call, the first row of the next response is
     * dropped if its score matches the last score kept.
     */
    static void reset() {
        lastScore = -1;
    }
}
