/*
 * Waits on a background thread, with no time limit, for the fragment's rank future and passes the
 * rank to the fragment on the UI thread. It shares the rankShown flag with AftersongFinishTimer: a
 * rank that arrives after that timer has finished is applied here, while one that arrives earlier
 * is dropped by this task.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.AsyncTask;

import com.callavex.piano.utils.SimonLog;

final class AftersongUserPositionTask extends AsyncTask<Void, Void, Integer>
{
    final AftersongFragment fragment;

    AftersongUserPositionTask(AftersongFragment fragment)
    {
        this.fragment = fragment;
    }

    protected final Integer doInBackground(Void... params)
    {
        return fetchUserPosition();
    }

    protected final void onPostExecute(Integer position)
    {
        SimonLog.debug(AftersongFragment.TAG, "wait for user pos onPostexecute");
        // A failed fetch gives null and is skipped the same way as an early rank.
        if (position == null || !this.fragment.rankShown)
        {
            SimonLog.debug(AftersongFragment.TAG, "wait for user pos onPostexecute, timingTimer not finished");
            return;
        }
        SimonLog.debug(AftersongFragment.TAG, "wait for user pos onPostexecute, timingTimer finished");
        this.fragment.onUserRankReceived(position);
    }

    private Integer fetchUserPosition()
    {
        try
        {
            SimonLog.debug(AftersongFragment.TAG, ">> wait for user pos in background");
            return (Integer) this.fragment.rankFuture.get();
        }
        catch (Exception e)
        {
            SimonLog.error(AftersongFragment.TAG, e.getMessage());
            return null;
        }
    }
}
