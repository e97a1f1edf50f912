package com.callavex.piano.utils;

public class TextUtils {
    /**
     * Builds an HTML font tag in the given color that shows the text as small superscript.
     * @param color color of the text, as used in the font tag.
     * @param str the text itself.
     * @return an HTML string for {@link android.text.Html} processing.
     */
    public static String makeUpperIndexText(String color, String str) {
        // The leading space separates the tag from the preceding text, e.g. ("#FF0000", "2") gives
        // " <font color="#FF0000"><small><sup>2</sup></small></font>".
        return " " + String.format("<font color=\"%s\">", color) + "<small><sup>" + str + "</sup></small></font>";
    }


}
