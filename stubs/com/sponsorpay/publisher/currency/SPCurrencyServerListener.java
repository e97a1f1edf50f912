package com.sponsorpay.publisher.currency;

/** Stand-in for the SponsorPay SDK currency server listener: an error or the coins delta. */
public interface SPCurrencyServerListener {
    void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);

    void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response);
}
