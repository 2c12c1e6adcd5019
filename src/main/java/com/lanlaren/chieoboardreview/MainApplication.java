package com.lanlaren.chieoboardreview;

import android.app.Application;
import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

/**
 * Sets the app up before its first screen: networking, the Realm store and Picasso, and keeps the
 * application context for the helpers that are called without one.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    /**
     * This is null until onCreate has run. Helpers such as UiUtil, Util and ImageUtil call it
     * instead of taking a Context, so they must not run before then.
     */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AndroidNetworking.initialize(this);
        Realm.init(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // A second Application in the same process (a host running one per test) keeps the
            // first Picasso.
        }
    }
}
