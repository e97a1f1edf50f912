/*
 * Horizontal widget that shows the coins balance from the BalanceTableWrapper singleton as
 * zero-padded digits next to a frame animation. update(false) writes the new balance straight to
 * the text. update(true) records the previous balance, the delta and a start time, restarts the
 * coin frames and posts balanceUpdater, a CoinsAnimation built with this view. The package-private
 * fields are the state that updater works from.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavex.piano.user.BalanceTableWrapper;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Custom Coins view
 * 
 */
public class CoinsView extends LinearLayout {

    private TextView balanceView;
    private ImageView animationView;

    private AnimationDrawable coinsAnimation;
    /**
     * Balance currently shown; starts at 0 and is set to the target as soon as an animated update
     * begins.
     */
    long displayedBalance;
    long fromBalance;
    long balanceDelta;
    long animationStartTime;

    Runnable balanceUpdater = new CoinsAnimation(this);

    public CoinsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public CoinsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CoinsView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Gives every instance the same fixed id.
        setId(R.id.coins_balance_view);

        this.setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.widget_coins_view, this, true);

        balanceView = (TextView) findViewById(R.id.coins_balance);
        animationView = (ImageView) findViewById(R.id.grant_coins_animation);
        animationView.setImageResource(R.drawable.coins_grand_animation);

        // The cast requires coins_grand_animation to be a frame-animation drawable.
        coinsAnimation = (AnimationDrawable) animationView.getDrawable();
        coinsAnimation.stop();
    }

    public void update() {
        update(false);
    }

    public void update(boolean animate) {

        long newBalance = BalanceTableWrapper.getInstance().getCoinsBalance();

        // An unchanged balance does nothing, including no text update.
        if (displayedBalance != newBalance) {

            if (animate) {
                coinsAnimation.start();
                fromBalance = displayedBalance;
                displayedBalance = newBalance;
                // Example: 120 to 150 gives a delta of 30; a falling balance gives a negative
                // delta.
                balanceDelta = displayedBalance - fromBalance;

                // Stopping and starting again makes the frames replay from the first one even if
                // they were already running.
                coinsAnimation.stop();
                coinsAnimation.start();

                // Wall-clock start time that the posted updater measures against.
                animationStartTime = System.currentTimeMillis();

                // post runs the updater on the UI thread through this view's message queue.
                post(balanceUpdater);
            } else {
                displayedBalance = newBalance;
                showBalance(newBalance);
            }
        }

    }

    void showBalance(long balance) {
        // Example: 42 shows as "0042", 12345 stays "12345", and -5 shows as "-005".
        balanceView.setText(String.format("%04d", balance));
    }
}
