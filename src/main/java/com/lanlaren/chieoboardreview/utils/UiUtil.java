/*
 * Shows short toasts and tests whether one string contains another.
 */
package com.lanlaren.chieoboardreview.utils;

import android.widget.Toast;

import com.lanlaren.chieoboardreview.MainApplication;

public class UiUtil {

    public static void showToast(String message) {
        // Uses the application context, so it works without an Activity. It fails if it is called
        // before MainApplication.onCreate.
        Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isContained(String text, String part) {
        // Throws NullPointerException if text or part is null. An empty part always matches.
        return text.contains(part);
    }
}
