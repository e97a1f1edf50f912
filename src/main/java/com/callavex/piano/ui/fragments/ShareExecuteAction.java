/*
 * Share item action for the leaderboard: executing it starts a ChallengeShareTask that reads this
 * action's fragment and share item, and each call starts a new task.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.wrappers.ShareItem;

final class ShareExecuteAction implements ShareItem.Action
{
    final LeaderboardFragment fragment;
    final ShareItem item;

    ShareExecuteAction(LeaderboardFragment leaderboardFragment, ShareItem shareItem)
    {
        fragment = leaderboardFragment;
        item = shareItem;
    }

    @Override
    public final void execute()
    {
        (new ChallengeShareTask(this)).execute(new Void[0]);
    }
}
