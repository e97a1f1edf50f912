/*
 * Looks up the user's rank in the global highscore table as a Callable. call fetches up to
 * HIGHSCORE_GLOBAL_MAX_COUNT leaders for uid, then lets LeaderboardUtils place the user in that
 * list and returns the resulting position. Any exception from either step is logged under
 * AftersongFragment's tag and turned into -1.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.leaderboards.HighscoreItem;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.utils.leaderboards.LeaderboardUtils;

import java.util.List;
import java.util.concurrent.Callable;

final class HighscoreRankCallable implements Callable {

    final AftersongFragment fragment;
    final String uid;

    HighscoreRankCallable(AftersongFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public Object call() {
        // Declared as a raw Callable, so the Integer comes back typed as Object and the caller
        // must cast it.
        return queryRank();
    }

    private Integer queryRank() {
        Integer userPos;
        try {
            SimonLog.debug(uid, ">> query parse for user pos");
            // get current highscore list
            List<HighscoreItem> leaders = HighscoreTableWrapper.getLeaders(uid, HighscoreTableWrapper.HIGHSCORE_GLOBAL_MAX_COUNT, HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal);
            SimonLog.debug(uid, "<< query parse for user pos");
            SimonLog.debug(uid, ">> setup user pos");
            // find the user's position in the list
            int position = LeaderboardUtils.setupUserInHighscoreList(leaders, uid);
            SimonLog.debug(uid, "<< setup user pos:" + position);
            userPos = position;
        } catch (Exception e) {
            SimonLog.error(AftersongFragment.TAG, e.getMessage());
            userPos = -1;
        }
        return userPos;
    }
}
