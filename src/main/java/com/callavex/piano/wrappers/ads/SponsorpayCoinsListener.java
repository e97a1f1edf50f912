/*
 * Turns SponsorPay currency-server replies into one coinsEarned callback. An error reply reports
 * zero coins with an exception built from the error's type, code and message. A successful reply
 * reports the coin delta cast to int with no exception. Both paths log entry and exit under the
 * SponsorPay tag.
 */
package com.callavex.piano.wrappers.ads;

import com.callavex.piano.SimonException;
import com.callavex.piano.utils.SimonLog;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;

final class SponsorpayCoinsListener implements SPCurrencyServerListener {


    SponsorpayCoinsListener(CoinsEarnedCallback coinsEarnedCallback) {
        callback = coinsEarnedCallback;
    }

    @Override
    public final void onSPCurrencyServerError(SPCurrencyServerErrorResponse spCurrencyServerErrorResponse) {
        SimonLog.debug(SponsorpayWrapper.TAG, ">> checkEarnedCoins->onSPCurrencyServerError ");
         
        // The type, code and message each end in a newline, so the exception message holds three
        // lines of text; the coin count passed is always 0 on this path.
        callback.coinsEarned(0, new SimonException(String.format("%s\n%s\n%s\n", spCurrencyServerErrorResponse.getErrorType(), spCurrencyServerErrorResponse.getErrorCode(), spCurrencyServerErrorResponse.getErrorMessage())));
        
        SimonLog.debug(SponsorpayWrapper.TAG, "<< checkEarnedCoins->onSPCurrencyServerError");
        
    }
    
    @Override
    public final void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse spCurrencyServerSuccesfulResponse) {
        
        SimonLog.debug(SponsorpayWrapper.TAG, ">> checkEarnedCoins->onSPCurrencyDeltaReceived " + spCurrencyServerSuccesfulResponse.getDeltaOfCoins());
        if(spCurrencyServerSuccesfulResponse != null) {
            // The delta is cast to int, and the null exception argument marks the call as a
            // success.
            callback.coinsEarned((int)spCurrencyServerSuccesfulResponse.getDeltaOfCoins(), null);
        }
        
        SimonLog.debug(SponsorpayWrapper.TAG, "<< checkEarnedCoins<-onSPCurrencyDeltaReceived " + spCurrencyServerSuccesfulResponse.getDeltaOfCoins());
    }

    final CoinsEarnedCallback	callback;
}
