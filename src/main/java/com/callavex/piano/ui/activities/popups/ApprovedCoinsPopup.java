/*
 * Dialog fragment that shows a reward: a +N coin count or an icon, with an optional title and
 * description, closed by an outside touch, by back, or by a delayed task. Callers build it with
 * Builder, whose setters fill the argument Bundle that onCreateView reads back under the KEY_
 * constants. Builder.show adds the popup only for users without a subscription.
 */
package com.callavex.piano.ui.activities.popups;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.ui.fragments.SimonDialogFragment;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.utils.Strings;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Class displays popup with received coins
 */

public class ApprovedCoinsPopup extends SimonDialogFragment {

    /**
     * Milliseconds from view creation until ApprovedCoinsDismisser runs.
     */
    public static final int POPUP_DELAY = 4000;

    public static final String KEY_ICON_ID = "iconId";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_COINS_COUNT = "coinsCount";
    public static final String KEY_DIALOG_TITLE = "dialogTitle";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.approved_coins_popup, container, false);

        // The Handler binds to the looper of the thread inflating the view, so the task runs
        // there; it is posted again each time the view is recreated.
        new Handler().postDelayed(new ApprovedCoinsDismisser(this), POPUP_DELAY);

        TextView coinTextView = ((TextView) v.findViewById(R.id.coin));
        int coinsCount = getArguments().getInt(KEY_COINS_COUNT, 0);
        // Only a positive count is shown, e.g. 25 becomes "+25"; 0, the default when unset, or a
        // negative count hides the text.
        if (coinsCount > 0) {
            coinTextView.setText("+" + coinsCount);
        } else {
            coinTextView.setVisibility(View.GONE);
        }

        int iconId = getArguments().getInt(KEY_ICON_ID, 0);
        // A non-zero icon wins over the coin text and hides it even when a count was set.
        if (iconId != 0) {
            coinTextView.setVisibility(View.GONE);
            ImageView imageView = (ImageView) v.findViewById(R.id.icon_optional);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(iconId);
        }

        String description = getArguments().getString(KEY_DESCRIPTION);
        if (!Strings.isNullOrEmpty(description)) {
            ((TextView) v.findViewById(R.id.description)).setText(description);
        }

        String title = getArguments().getString(KEY_DIALOG_TITLE);
        // Only null keeps the layout's title; an empty string replaces it, unlike the description
        // check above.
        if (title != null) {
            ((TextView) v.findViewById(R.id.title)).setText(title);
        }
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        setBackgroundColor();

        return v;
    }

    public static class Builder {

        private Bundle args;
        private FragmentActivity activity;

        private Builder() {
        }

        public Builder(FragmentActivity activity) {
            this();
            this.activity = activity;
            this.args = new Bundle();
        }

        public Builder setCoinsCount(int coinsCount) {
            args.putInt(ApprovedCoinsPopup.KEY_COINS_COUNT, coinsCount);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString(ApprovedCoinsPopup.KEY_DIALOG_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            args.putString(ApprovedCoinsPopup.KEY_DESCRIPTION, description);
            return this;
        }

        public Builder setIcon(int iconId) {
            args.putInt(ApprovedCoinsPopup.KEY_ICON_ID, iconId);
            return this;
        }

        public void show() {
            // Subscribers never see the popup; the Bundle is built but never used.
            if (! SubscriptionsHelper.hasSubscription()) {
                ApprovedCoinsPopup fragment = new ApprovedCoinsPopup();
                fragment.setArguments(args);
                fragment.show(activity.getSupportFragmentManager(), null);
            }
        }

    }
}
