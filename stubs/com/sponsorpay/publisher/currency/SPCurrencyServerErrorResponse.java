package com.sponsorpay.publisher.currency;

/** Stand-in for the SponsorPay SDK currency server error (the stand-in server never fails). */
public class SPCurrencyServerErrorResponse {
    private final String errorType;
    private final String errorCode;
    private final String errorMessage;

    SPCurrencyServerErrorResponse(String errorType, String errorCode, String errorMessage) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
