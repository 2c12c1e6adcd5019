// Stand-in for the welcome library's WelcomeHelper: starts the welcome activity for a result
// until it has been completed once (flag kept in SharedPreferences).
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class WelcomeHelper {

    public static final int DEFAULT_WELCOME_SCREEN_REQUEST = 1;
    public static final String PREFERENCES_NAME = "com.stephentuso.welcome";
    private static final String KEY_SHOWING = "com.stephentuso.welcome.showing";

    private final Activity activity;
    private final Class<? extends WelcomeActivity> welcomeActivityClass;
    private boolean showing;

    public WelcomeHelper(Activity activity, Class<? extends WelcomeActivity> welcomeActivityClass) {
        this.activity = activity;
        this.welcomeActivityClass = welcomeActivityClass;
    }

    /** The preferences key of the completed flag of the given welcome activity. */
    public static String completedKey(Class<?> welcomeActivityClass) {
        return "welcome_screen_completed_" + welcomeActivityClass.getName();
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void show(Bundle savedInstanceState) {
        showing = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SHOWING, false);
        if (showing || preferences(activity).getBoolean(completedKey(welcomeActivityClass), false)) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, welcomeActivityClass), DEFAULT_WELCOME_SCREEN_REQUEST);
        showing = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_SHOWING, showing);
    }
}
