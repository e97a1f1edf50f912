/*
 * Holds one help entry (description, link and mail subject), filled by Gson through its serialized
 * names or by the constructor.
 */
package com.callavex.piano.helpcenter;

import com.google.gson.annotations.SerializedName;

public class HelpItem {

    @SerializedName("description")
    String description;
    @SerializedName("url")
    String url;
    @SerializedName("emailSubject")
    String emailSubject;

    public HelpItem(String description, String url, String emailSubject) {
        this.description = description;
        this.url = url;
        this.emailSubject = emailSubject;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    @Override
    public String toString() {

        // Items print as their description, which is null if the JSON had no "description" field.
        return this.getDescription();
    }
}
