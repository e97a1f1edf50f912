package com.callavex.piano.wrappers;

import android.graphics.drawable.Drawable;

/**
 * One share target of the share list: the app to share through and what clicking it does.
 */
public class ShareItem {

    public enum TYPE {
        FACEBOOK, GPLUS, TWITTER, WHATSAPP, MAIL, SMS, OTHER
    }

    public interface Action {
        void execute();
    }

    private final Drawable appIcon;
    private final String appTitle;
    private final String packageName;
    /** Non-zero to share the picture that shows the user. */
    private final int sharePictureWithUser;
    private final TYPE type;
    private Action action;

    /**
     * An empty package name lets the user choose the app.
     */
    public ShareItem(Drawable appIcon, String appTitle, String packageName, int sharePictureWithUser, TYPE type) {
        this.appIcon = appIcon;
        this.appTitle = appTitle;
        this.packageName = packageName;
        this.sharePictureWithUser = sharePictureWithUser;
        this.type = type;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSharePictureWithUser() {
        return sharePictureWithUser != 0;
    }

    public TYPE getType() {
        return type;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
