// Stand-in for Fast Android Networking's AndroidNetworking entry point: hands requests on to OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    /**
     * Unlike the library, this stub ignores the context.
     */
    public static void initialize(Context context) {
        client = new OkHttpClient();
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(client, url, false);
    }

    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder(client, url, true);
    }
}
