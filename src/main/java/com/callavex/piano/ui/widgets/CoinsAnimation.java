/*
 * Each run shows a balance interpolated linearly over 1500 ms from the view's start time,
 * reposting the view's updater until finished, then records the final value.
 */
package com.callavex.piano.ui.widgets;

final class CoinsAnimation implements Runnable
{
    final CoinsView coinsView;

    CoinsAnimation(CoinsView coinsview)
    {
        coinsView = coinsview;
    }

    public final void run() {
        float f = (float)(System.currentTimeMillis() - coinsView.animationStartTime) / 1500F;
        if(f > 1.0F)
            f = 1.0F;
        // E.g. from 100 with a delta of 40, at 750 ms f is 0.5 and 120 is shown.
        long l = coinsView.fromBalance + (int)(coinsView.balanceDelta * f);
        coinsView.showBalance(l);
        if(f != 1.0F)
        {
            coinsView.post(coinsView.balanceUpdater);
        } else
        {
            coinsView.displayedBalance = l;
        }
    }
}
