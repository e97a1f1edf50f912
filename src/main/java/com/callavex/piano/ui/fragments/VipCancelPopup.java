/*
 * Builds the VIP cancel popup: the current user's thumbnail loads in the background, the title
 * greets the user by first name, and the two buttons go to listeners that receive this popup.
 * getResult returns resultBundle, which this class never fills, so it is null unless other code in
 * the package sets it.
 */
package com.callavex.piano.ui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.tasks.LoadThumbnailTask;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.gsdfsfa.dfgdgdf.R;

public class VipCancelPopup extends SimonDialogFragment {
    public static final String ALL_ACCESS_CLICKED = "all_access_clicked";
    Bundle resultBundle;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vip_cancel_popup, container, false);

        ImageView userImageView = (ImageView) view.findViewById(R.id.user_image);
        // The thread pool executor lets the thumbnail load run alongside other AsyncTasks instead
        // of waiting in the default serial queue.
        new LoadThumbnailTask(userImageView)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ParseHelper.getUserThumbnailUrl());

        View notNow = view.findViewById(R.id.no_thanks);
        notNow.setOnClickListener(new VipCancelCloseListener(this));

        View allAccessBtn = view.findViewById(R.id.all_access_btn);
        allAccessBtn.setOnClickListener(new VipCancelAllAccessListener(this));


        TextView titleView = (TextView) view.findViewById(R.id.title);
        String userName = SimonUser.getCurrentUser().getString("firstName");
        // A missing first name gives an empty string in the title rather than the text "null".
        titleView.setText(getString(R.string.vip_cancel_popup_title, userName != null ? userName : ""));

        setBackgroundColor();
        return view;
    }

    @Override
    protected Bundle getResult() {
        return resultBundle;
    }
}
