/*
 * Drawer header row showing the stored title for anonymous users, or the logged-in user's full
 * name otherwise. Its VIP badge is visible only under a subscription. For a logged-in user it
 * starts a LoadThumbnailTask on the thread pool for the user image. HeaderThumbnailCallback then
 * stores the result on this item as its image.
 */
package com.callavex.piano.ui.drawer;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.utils.tasks.LoadThumbnailTask;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.gsdfsfa.dfgdgdf.R;

public class DrawerItemHeader extends DrawerItemClickable {

    public DrawerItemHeader() {
        // The title starts null until setTitle or create fills it.
        super(null);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View getView(LayoutInflater mInflater) {
        // get view
        View view = mInflater.inflate(R.layout.drawer_item_header, null);
        // check for logged user
        String title = null;
        // Anonymous users see the stored title; other users get the fullName field of the current
        // user, read on each getView call.
        if (SimonUser.isLoggedAnonymous()) {
            title = getTitle();
        } else {
            // fill user name
            title = SimonUser.getCurrentUser().getString("fullName");
            ImageView userImage = (ImageView) view.findViewById(R.id.user_image);

            LoadThumbnailTask task = new LoadThumbnailTask(userImage);
            task.setLoadThumbnailCallback(new HeaderThumbnailCallback(this));
            // executeOnExecutor with the thread pool runs this load in parallel instead of
            // queueing it behind other AsyncTasks on the serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ParseHelper.getUserThumbnailUrl());
        }

        boolean hasSubscription = SubscriptionsHelper.hasSubscription();
        if (hasSubscription) {
            view.findViewById(R.id.vip_badge).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the header layout.
            view.findViewById(R.id.vip_badge).setVisibility(View.INVISIBLE);
        }

        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(title);
        return view;
    }

    public static DrawerItemHeader create(String title){
        DrawerItemHeader item = new DrawerItemHeader();
        item.setTitle(title);
        return item;
    }
}
