/*
 * Reports earned coins together with an error; SponsorpayWrapper passes 0 and a wrapped exception
 * on failure.
 */
package com.callavex.piano.wrappers.ads;

import com.callavex.piano.SimonException;

public interface CoinsEarnedCallback
{
    void coinsEarned(int coinsAmount, SimonException error);
}
