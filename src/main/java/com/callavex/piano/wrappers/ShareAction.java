package com.callavex.piano.wrappers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.facebook.FacebookHelper;
import com.facebook.UiLifecycleHelper;
import com.gsdfsfa.dfgdgdf.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Shares a score: the installed share apps, the Facebook post, SMS and a plain send intent with
 * the share picture.
 */
public class ShareAction {

    private static final String TAG = ShareAction.class.getSimpleName();

    /**
     * Share items for the installed apps among Google+, Twitter and WhatsApp that take a shared
     * text. Twitter and WhatsApp share the picture that shows the user.
     */
    public static List<ShareItem> getShareItems(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        List<ShareItem> items = new ArrayList<ShareItem>();
        for (ResolveInfo info : pm.queryIntentActivities(send, 0)) {
            String packageName = info.activityInfo.packageName;
            if ("com.google.android.apps.plus".equals(packageName)) {
                items.add(new ShareItem(info.loadIcon(pm), context.getString(R.string.share_with_gplus), packageName, 0, ShareItem.TYPE.GPLUS));
            } else if ("com.twitter.android".equals(packageName)) {
                items.add(new ShareItem(info.loadIcon(pm), context.getString(R.string.share_with_twitter), packageName, 1, ShareItem.TYPE.TWITTER));
            } else if ("com.whatsapp".equals(packageName)) {
                items.add(new ShareItem(info.loadIcon(pm), context.getString(R.string.share_with_whatsapp), packageName, 1, ShareItem.TYPE.WHATSAPP));
            }
        }
        return items;
    }

    /**
     * Posts the score to Facebook: the rank text when rank is 1 or more, else the score text.
     */
    public static void shareFB(Activity activity, UiLifecycleHelper uiHelper, Future<File> picture, String score,
                               int rank, String artist, String title, String link) {
        String description = rank > 0
                ? activity.getString(R.string.share_connected_message, String.valueOf(rank), title)
                : activity.getString(R.string.share_image_text, score, title);
        FacebookHelper.share(null, artist + " - " + title, description, link, activity, uiHelper);
    }

    public static void startSmsIntent(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
        intent.putExtra("sms_body", text);
        activity.startActivity(intent);
    }

    public static void shareConnected(Activity activity, ShareItem item, Future<File> picture, String text, String title) {
        Intent intent = createSendIntent(item, picture, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        startSendIntent(activity, item, intent);
    }

    public static void shareGeneral(Activity activity, ShareItem item, Future<File> picture, String text) {
        startSendIntent(activity, item, createSendIntent(item, picture, text));
    }

    /**
     * The picture is attached when it is ready within 2 s; otherwise only the text is sent.
     */
    private static Intent createSendIntent(ShareItem item, Future<File> picture, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        File file = null;
        try {
            file = picture != null ? picture.get(2, TimeUnit.SECONDS) : null;
        } catch (Exception e) {
            SimonLog.error(TAG, "share picture: " + e.getMessage());
        }
        if (item.getType() == ShareItem.TYPE.MAIL) {
            intent.setType("message/rfc822");
        } else {
            intent.setType(file != null ? "image/jpeg" : "text/plain");
        }
        if (file != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        return intent;
    }

    /**
     * Sends to the item's app, or lets the user choose one when the item names none.
     */
    private static void startSendIntent(Activity activity, ShareItem item, Intent intent) {
        if (item.getPackageName() != null && item.getPackageName().length() > 0) {
            activity.startActivity(intent.setPackage(item.getPackageName()));
        } else {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
        }
    }
}
