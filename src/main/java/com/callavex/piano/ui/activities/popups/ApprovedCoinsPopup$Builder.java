package com.callavex.piano.ui.activities.popups;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.callavex.piano.user.SubscriptionsHelper;

/**
 * Collects popup arguments into one Bundle, then shows the popup unless the user has a
 * subscription.
 */
public class ApprovedCoinsPopup$Builder {

    private Bundle args;
    private FragmentActivity activity;

    /**
     * Only reached through the public constructor, which also creates the Bundle the setters write
     * to.
     */
    private ApprovedCoinsPopup$Builder() {
    }

    public ApprovedCoinsPopup$Builder(FragmentActivity activity) {
        this();
        this.activity = activity;
        this.args = new Bundle();
    }

    public ApprovedCoinsPopup$Builder setCoinsCount(int coinsCount) {
        args.putInt(ApprovedCoinsPopup.KEY_COINS_COUNT, coinsCount);
        return this;
    }

    public ApprovedCoinsPopup$Builder setTitle(String title) {
        args.putString(ApprovedCoinsPopup.KEY_DIALOG_TITLE, title);
        return this;
    }

    public ApprovedCoinsPopup$Builder setDescription(String description) {
        args.putString(ApprovedCoinsPopup.KEY_DESCRIPTION, description);
        return this;
    }

    public ApprovedCoinsPopup$Builder setIcon(int iconId) {
        args.putInt(ApprovedCoinsPopup.KEY_ICON_ID, iconId);
        return this;
    }

    public void show() {
        // Subscribers never see this popup; show does nothing for them. The fragment is added with
        // a null tag.
        if (! SubscriptionsHelper.hasSubscription()) {
            ApprovedCoinsPopup fragment = new ApprovedCoinsPopup();
            fragment.setArguments(args);
            fragment.show(activity.getSupportFragmentManager(), null);
        }
    }

}
