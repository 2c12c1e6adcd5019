package com.lanlaren.chieoboardreview.utils;

/**
 * A getter returning unknown means nothing was saved. Compare with equals, because a stored value
 * is a different String object.
 */
public class AppConstant {
    // What a preference reads as when nothing was ever stored under its key.
    public static final String unknown = "unknown";
    // Part of every Facebook picture URL (http://graph.facebook.com/<id>/picture), so a stored
    // picture path containing it is loaded from the web rather than from a file.
    public static final String facebookURL = "graph.facebook.com";
    // Request codes for startActivityForResult. 100 is taken by the image picker.
    public static final int logOutRequestCode = 200;
    public static final int scoreRequestCode = 300;
}
