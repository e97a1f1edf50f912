/*
 * Shows leaderboard rows in a list view, one HighscoreItem per row, with rank, avatar, name, VIP
 * badge and score. getView reuses row views through the ViewModel kept in each view's tag. The row
 * at selectedPosition, set by setUserPosition, goes through setUserViewData, which adds a
 * highlight and an action button, and only that row is enabled. Avatars load through one Picasso
 * instance owned by the adapter, which the owner must stop with shutdown.
 */
package com.callavex.piano.utils.leaderboards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.ui.uiutils.ImageDownloader;
import com.callavex.piano.ui.uiutils.RoundBitmapTransformation;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.Strings;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardAdapter extends BaseAdapter {

    public final static String TAG = LeaderboardAdapter.class.getSimpleName();

    String contextTitle;
    String contextSubtitle;

    /**
     * A private copy, so later changes to the caller's list are not shown.
     */
    private final List<HighscoreItem> items;
    private final LayoutInflater inflater;
    private final View.OnClickListener shareClickListener;
    /**
     * -1 means no row is highlighted; it matches no position, so every row is then disabled.
     */
    int selectedPosition = -1;
    private Picasso picasso;

    public LeaderboardAdapter(List<HighscoreItem> items, Context context, String contextTitle, String contextSubtitle) {
        this.contextTitle = contextTitle;
        this.contextSubtitle = contextSubtitle;
        this.items = new ArrayList<>(items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shareClickListener = new SubmitButtonListener(this, context);
        // Image load errors are reported to a listener holding this adapter, and downloads go
        // through ImageDownloader.
        picasso = new Picasso.Builder(context).listener(new ImageLoadErrorListener(this)).downloader(new ImageDownloader()).build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HighscoreItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the highlighted row reacts to taps; all others are disabled.
        return selectedPosition == position;
    }

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaderboardAdapter.ViewModel model;

        // Obtain model from view
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leaderboard_list_item, parent, false);
            model = new LeaderboardAdapter.ViewModel(convertView);
            convertView.setTag(model);
        } else {
            model = (LeaderboardAdapter.ViewModel) convertView.getTag();
        }
        // Bind the model to the view
        HighscoreItem item = getItem(position);
        // The highlighted row is rebound through setUserViewData with rightUser true, so it shows
        // the plain 1-based rank.
        if (selectedPosition == position) {
            setUserViewData(convertView, item, position, true);
        } else {
            convertView.setBackgroundColor(SimonApplication.getInstance().getResources().getColor(android.R.color.transparent)); // to reset for reused view
            bindViewModel(model, item, position);
        }
        return convertView;
    }

    private void bindViewModel(LeaderboardAdapter.ViewModel model, HighscoreItem item, int position) {
        model.positionText.setText(String.valueOf(position + 1));
        // Image
        ParseUser user = item.getUser();
        if (user == null) {
            picasso.load(R.drawable.user_thumbnail_big).into(model.avatarImage);
            model.userNameText.setText(R.string.anonymous);
            model.vipBadge.setVisibility(View.INVISIBLE);
        } else {
            picasso.load(ParseHelper.getUserThumbnailUrl(user)).transform(RoundBitmapTransformation.INSTANCE).placeholder(R.drawable.user_thumbnail_big)
                    .into(model.avatarImage);
            if (user.getBoolean("pianoSubscriptionActive")) {
                model.vipBadge.setVisibility(View.VISIBLE);
            } else {
                model.vipBadge.setVisibility(View.INVISIBLE);
            }
            // First name plus last-name initial, else full name, else the anonymous text; e.g.
            // firstName "A" with lastName "Bcd" gives "A B.".
            String displayName;
            if (Strings.isNullOrEmpty(user.getString("firstName"))) {
                if (Strings.isNullOrEmpty(user.getString("fullName"))) {
                    displayName = getFormattedString(R.string.anonymous);
                } else {
                    displayName = user.getString("fullName");
                }
            } else {
                displayName = user.getString("firstName");
                if (!Strings.isNullOrEmpty(user.getString("lastName"))) {
                    displayName += " " + user.getString("lastName").substring(0, 1) + ".";
                }
            }
            model.userNameText.setText(displayName);
        }
        // Buttons
        model.buttonsContainer.setVisibility(View.INVISIBLE);

        model.scoreText.setText(String.valueOf(item.getScore()));
    }

    /**
     * Binds the row like any other, then shows the action button: submit for an anonymous user,
     * share otherwise. rightUser true shows the plain rank; false shows the formatted rank text
     * for positions 0 to 99 (ranks 1 to 100) and an empty rank otherwise.
     */
    public void setUserViewData(View convertView, HighscoreItem item, int position, boolean rightUser) {
        final int idButtonCaption = SimonUser.isLoggedAnonymous() ? R.id.button_submit : R.id.button_share;
        // A fresh ViewModel is built because its constructor hides every child of the buttons
        // container except the chosen button.
        LeaderboardAdapter.ViewModel model = new LeaderboardAdapter.ViewModel(convertView, idButtonCaption);
        convertView.setBackgroundColor(SimonApplication.getInstance().getResources().getColor(R.color.video_grid_background));
        bindViewModel(model, item, position);
        model.buttonsContainer.setVisibility(View.VISIBLE);
        model.actionButton.setVisibility(View.VISIBLE);
        if (rightUser) {
            model.positionText.setText(position + 1 + "");
        } else {
            if (position >= 0 && position < 100) {
                model.positionText.setText(getFormattedString(R.string.leaderboard_user_rank, position + 1));
            } else {
                model.positionText.setText("");
            }
        }
        // View specific logic
        if (SimonUser.isLoggedAnonymous()) {
            model.userNameText.setText(getFormattedString(R.string.you));
            model.actionButton.setOnClickListener(shareClickListener);
            model.actionButton.setTag(String.valueOf(position + 1));
        }
    }

    private static String getFormattedString(int id, Object... formattArgs) {
        return SimonApplication.getInstance().getString(id, formattArgs);
    }

    /**
     * Stops the image loader's threads and drops its memory cache, once the list is gone.
     */
    public void shutdown() {
        picasso.shutdown();
    }

    public void setUserPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Holds the views of one leaderboard row.
     */
    public static class ViewModel {
        public final TextView positionText;
        ImageView avatarImage;
        View vipBadge;
        TextView userNameText;
        TextView actionButton;
        ViewGroup buttonsContainer;
        TextView scoreText;

        /**
         * Keeps button_submit as the one button, so the other children of the buttons container
         * are hidden.
         */
        public ViewModel(View convertView) {
            this(convertView, R.id.button_submit);
        }

        public ViewModel(View convertView, int idButtonCaption) {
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
}
