/*
 * Puts the current user's locally stored high score into a leaderboard list and removes repeated
 * scores, for HighscoreItem lists and for raw ParseObject rows. setupUserInHighscoreList first
 * thins the list, then finds, drops or inserts the user's row so the list stays in descending
 * score order, and returns that row's index.
 */
package com.callavex.piano.utils.leaderboards;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Iterator;
import java.util.List;

public class LeaderboardUtils {
    
	private static final String LOG_TAG = LeaderboardUtils.class.getSimpleName();

	public static final String SHOW_LEADERBOARDS_ACTION = "show_leaderboards_action";
    public static final String LEADERBOARD_SUBMIT_CLICKED_ACTION = "leaderboards_submit_clicked_action";
    public static final String LEADERBOARD_USER_HAS_SUBMITTED = "user_submitted";

    /**
     * Returns the user's index, or -1 when no local song entry exists; items must be sorted best
     * first and is changed in place.
     */
    public static int setupUserInHighscoreList(List<HighscoreItem> items, String songId) {
        int userPosInList = -1;
        MySongEntry mySong = SimonSettings.getInstance().getMySong(songId);
        if (mySong != null) {
            SimonLog.debug(LOG_TAG, "mySong exist");
        	
        	//remove entries with same score
        	int submitScore = mySong.getHighscore();
        	// This also removes a remote row of the user's with the same score, so the user is
        	// then not found and the local entry is inserted instead.
        	removeEntriesWithSameScore(items, submitScore);
        	// check for user in top
            for (int i = 0; i < items.size(); i++) {
                HighscoreItem item = items.get(i);
                ParseUser user = item.getUser();
                if (user != null && user.getObjectId().equals(SimonUser.getCurrentUser().getObjectId())) {
                    userPosInList = i;
                    break;
                }
            }
            // remove item
            boolean reinsertUser = false;
            // A remote row that beats or ties the local score stays; only a weaker one is replaced
            // by the local entry.
            if (userPosInList >= 0) {
                if (items.get(userPosInList).getScore() < mySong.getHighscore()) {
                    SimonLog.debug(LOG_TAG, "found \"local highscore > remote highscore\"");
                    items.remove(userPosInList);
                    SimonLog.debug(LOG_TAG, "user removed from list");
                    userPosInList = -1;// reset to not present position
                    reinsertUser = true;
                }else {
                    SimonLog.debug(LOG_TAG, "local highscore <= remote highscore");
				}
            } else {
                reinsertUser = true;
                SimonLog.debug(LOG_TAG, "user not found in remote results");
            }
            // first approach to insert user score
            if (reinsertUser) {
                // Inserts before the first row the local score equals or beats; e.g. scores 90,
                // 70, 50 with local 80 put the user at index 1.
                for (int i = 0; i < items.size(); i++) {
                    int remoteHighscore = Integer.valueOf(items.get(i).getScore());
                    if (mySong.getHighscore() >= remoteHighscore) {
                        items.add(i, HighscoreItem.createForCurrentUser(mySong));
                        userPosInList = i;
                        SimonLog.debug(LOG_TAG, "highscore item created, pos = " + i);
                        break;
                    }
                }
            }
            // check if user inserted
            if (userPosInList == -1)  {
                items.add(HighscoreItem.createForCurrentUser(mySong));
                userPosInList = items.size() - 1;
                SimonLog.debug(LOG_TAG, "user added to the end of the list");
            }
		}else {
			removeEntriesWithSameScore(items, 0);
			SimonLog.debug(LOG_TAG, "mySong NOT exist");
		}
        return userPosInList;
    }

    /**
     * One pass drops rows equal to submitScore or to the last kept score; lastScore starts at 0,
     * so rows scored 0 are dropped too. E.g. 90, 90, 80, 70 with 80 submitted leave 90, 70.
     */
    private static void removeEntriesWithSameScore(List<HighscoreItem> items, int submitScore) {
		SimonLog.debug(LOG_TAG, ">> removeEntriesWithSameScore:" + submitScore);
		int lastScore = 0;
		Iterator<HighscoreItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			final HighscoreItem item = iterator.next();
			if(item.score == submitScore || item.score == lastScore) {
    			iterator.remove();
    		} else {
    			lastScore = item.score;
    		}
		}
		SimonLog.debug(LOG_TAG, "<< removeEntriesWithSameScore:" + submitScore);
	}
    
    /**
     * Same rule on raw rows, reading their score field.
     */
    public static void removeEntriesWithSameScorePO(List<ParseObject> items, int submitScore) {
		SimonLog.debug(LOG_TAG, ">> removeEntriesWithSameScore:" + submitScore);
		int lastScore = 0;
		Iterator<ParseObject> iterator = items.iterator();
		while (iterator.hasNext()) {
			final ParseObject item = iterator.next();
			if(item.getInt("score") == submitScore || item.getInt("score") == lastScore) {
    			iterator.remove();
    		} else {
    			lastScore = item.getInt("score");
    		}
		}
		SimonLog.debug(LOG_TAG, "<< removeEntriesWithSameScore:" + submitScore);
	}
}
