/*
 * Builds the navigation drawer's item list from string and drawable resources. The list holds an
 * account header, then songbook, my songs, help, invite and settings entries. An upgrade-to-VIP
 * entry is appended last only when the user has no subscription. The list is rebuilt on each call,
 * so it reflects the subscription state at that moment.
 */
package com.callavex.piano.ui.drawer;

import android.content.res.Resources;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.user.SubscriptionsHelper;
import com.gsdfsfa.dfgdgdf.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerHelper {

    public static final String UPDATE_DRAWER = "update_drawer";


    public static List<DrawerItem> getDrawerItems()
    {
        Resources resources = SimonApplication.getInstance().getResources();

        // header
        DrawerItemHeader header = new DrawerItemHeader();
        header.setTitle(resources.getString(R.string.drawer_item_account));

        // songbook
        DrawerItemClickable songbook = DrawerItemClickable.create(resources.getString(R.string.drawer_item_songbook), R.drawable.ic_songbook);

        // my songs
        DrawerItemClickable mySongs = DrawerItemClickable.create(resources.getString(R.string.drawer_item_my_songs), R.drawable.ic_my_songs);

        // help
        DrawerItemClickable help = DrawerItemClickable.create(resources.getString(R.string.drawer_item_help),R.drawable.ic_help);

        // invite
        DrawerItemClickable invite = DrawerItemClickable.create(resources.getString(R.string.drawer_item_invite_friend), R.drawable.ic_invite_friend);

        // upgrade to vip
        DrawerItemVip upgradeVip = DrawerItemVip.create(resources.getString(R.string.drawer_item_upgrade_vip),R.drawable.ic_vip_white);

        // settings
        DrawerItemClickable settings = DrawerItemClickable.create(resources.getString(R.string.action_settings),R.drawable.ic_settings);

        // The order of adds is the display order; the VIP item created above is added only below,
        // after settings.
        List<DrawerItem> items = new ArrayList<>();
        items.add(header);
        items.add(songbook);
        items.add(mySongs);
        items.add(help);
        items.add(invite);
        items.add(settings);

        // Checked when the list is built; the VIP item, a DrawerItemVipLocked, checks it again
        // each time isEnabled is queried.
        boolean hasSubscription = SubscriptionsHelper.hasSubscription();
        if(!hasSubscription) {
            items.add(upgradeVip);
        }

        return items;
    }
}
