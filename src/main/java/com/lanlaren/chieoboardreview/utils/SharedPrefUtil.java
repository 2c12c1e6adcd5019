/*
 * Keeps each profile field and quiz switch in one private SharedPreferences file, reached through
 * static getters and setters that all use the same name. A getter returns its fallback until the
 * matching setter has run. For example, a fresh install reads getFullName as "unknown" and
 * getIsTimer as true. Setters use apply, so a get right after a set already sees the new value
 * while the disk write finishes in the background.
 */
package com.lanlaren.chieoboardreview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored profile and quiz settings. Strings read as AppConstant.unknown and switches read as
 * true until something else is stored.
 */
public class SharedPrefUtil {

    /**
     * Changing this name or any key below starts from empty, and everything reads as its fallback
     * again.
     */
    private static final String PREFS_NAME = "chieoboardreview";
    private static final String PROFILE_IMAGE_PATH = "profileImagePath";
    private static final String FULL_NAME = "fullName";
    private static final String EMAIL_ADDRESS = "emailAddress";
    private static final String IS_LOGGED_IN = "isLoggedIn";
    private static final String IS_QUESTION_NUMBER = "isQuestionNumber";
    private static final String IS_SOUND_EFFECTS = "isSoundEffects";
    private static final String IS_SCORE = "isScore";
    private static final String IS_TIMER = "isTimer";

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app. Each call asks the framework for it, and the
        // framework returns the same cached instance.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getProfileImagePath(Context context) {
        // An unset path reads as "unknown", so callers must compare against AppConstant.unknown,
        // not against null.
        return getPrefs(context).getString(PROFILE_IMAGE_PATH, AppConstant.unknown);
    }

    public static void setProfileImagePath(Context context, String path) {
        // apply writes to disk asynchronously and reports no failure. It updates the in-memory
        // values at once.
        getPrefs(context).edit().putString(PROFILE_IMAGE_PATH, path).apply();
    }

    public static String getFullName(Context context) {
        return getPrefs(context).getString(FULL_NAME, AppConstant.unknown);
    }

    public static void setFullName(Context context, String fullName) {
        getPrefs(context).edit().putString(FULL_NAME, fullName).apply();
    }

    public static String getEmailAddress(Context context) {
        return getPrefs(context).getString(EMAIL_ADDRESS, AppConstant.unknown);
    }

    public static void setEmailAddress(Context context, String email) {
        getPrefs(context).edit().putString(EMAIL_ADDRESS, email).apply();
    }

    public static void setIsLoggedIn(Context context, boolean isLoggedIn) {
        getPrefs(context).edit().putBoolean(IS_LOGGED_IN, isLoggedIn).apply();
    }

    public static boolean getIsQuestionNumber(Context context) {
        // An unset switch reads as true, so each of these options starts turned on.
        return getPrefs(context).getBoolean(IS_QUESTION_NUMBER, true);
    }

    public static void setIsQuestionNumber(Context context, boolean isQuestionNumber) {
        getPrefs(context).edit().putBoolean(IS_QUESTION_NUMBER, isQuestionNumber).apply();
    }

    public static boolean getIsSoundEffects(Context context) {
        return getPrefs(context).getBoolean(IS_SOUND_EFFECTS, true);
    }

    public static void setIsSoundEffects(Context context, boolean isSoundEffects) {
        getPrefs(context).edit().putBoolean(IS_SOUND_EFFECTS, isSoundEffects).apply();
    }

    public static boolean getIsScore(Context context) {
        return getPrefs(context).getBoolean(IS_SCORE, true);
    }

    public static void setIsScore(Context context, boolean isScore) {
        getPrefs(context).edit().putBoolean(IS_SCORE, isScore).apply();
    }

    public static boolean getIsTimer(Context context) {
        return getPrefs(context).getBoolean(IS_TIMER, true);
    }

    public static void setIsTimer(Context context, boolean isTimer) {
        getPrefs(context).edit().putBoolean(IS_TIMER, isTimer).apply();
    }
}
