package com.callavex.piano.user;

/**
 * Last step of the chain. success and ex are ignored, so the caller is always told the switch succeeded,
 * even when the merge failed.
 */
final class FacebookRelogInMergeHandler implements SimonUser.MergeBalanceCallback
{
    final FacebookRelogInCallback logInCallback;
    
    FacebookRelogInMergeHandler(final FacebookRelogInCallback logInCallback) {
        this.logInCallback = logInCallback;
    }
    
    @Override
    public final void done(final boolean success, final Exception ex) {
        SimonUser.copyUserData(this.logInCallback.deleteCallback.user);
        SimonUser.updateUserFromFacebook(this.logInCallback.deleteCallback.graphUser);
        InstallationTableWrapper.updateUser();
        if (this.logInCallback.deleteCallback.callback != null) {
            this.logInCallback.deleteCallback.callback.done(true, null);
        }
    }
}
