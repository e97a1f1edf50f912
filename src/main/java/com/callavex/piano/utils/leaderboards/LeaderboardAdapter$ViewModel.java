package com.callavex.piano.utils.leaderboards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gsdfsfa.dfgdgdf.R;

/**
 * Holds the views of one leaderboard row.
 */
public class LeaderboardAdapter$ViewModel {
    public final TextView positionText;
    ImageView avatarImage;
    View vipBadge;
    TextView userNameText;
    TextView actionButton;
    ViewGroup buttonsContainer;
    TextView scoreText;

    /**
     * Defaults to the submit button as the action button.
     */
    public LeaderboardAdapter$ViewModel(View convertView) {
        this(convertView, R.id.button_submit);
    }

    /**
     * idButtonCaption chooses which child of R.id.buttons becomes actionButton.
     */
    public LeaderboardAdapter$ViewModel(View convertView, int idButtonCaption) {
        positionText = (TextView) convertView.findViewById(R.id.position);
        avatarImage = (ImageView) convertView.findViewById(R.id.user_image);
        vipBadge = convertView.findViewById(R.id.vip_badge);
        userNameText = (TextView) convertView.findViewById(R.id.user_name);
        actionButton = (TextView) convertView.findViewById(idButtonCaption);
        buttonsContainer = (ViewGroup) convertView.findViewById(R.id.buttons);
        scoreText = (TextView) convertView.findViewById(R.id.score);

        // hide every button except the one in use
        for (int i = 0; i < buttonsContainer.getChildCount(); i++) {
            View childAt = buttonsContainer.getChildAt(i);
            if (childAt.getId() != idButtonCaption) {
                childAt.setVisibility(View.INVISIBLE);
            }
        }
    }
}
