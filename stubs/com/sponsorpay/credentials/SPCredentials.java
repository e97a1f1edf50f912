package com.sponsorpay.credentials;

/** Stand-in for the SponsorPay SDK credentials: app id and user id joined into one token. */
public class SPCredentials {
    private final String token;

    public SPCredentials(String appId, String userId) {
        token = appId + "-" + userId;
    }

    public String getCredentialsToken() {
        return token;
    }
}
