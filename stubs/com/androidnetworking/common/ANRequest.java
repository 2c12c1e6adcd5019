// Stand-in for Fast Android Networking's ANRequest and its GET and multipart upload builder: the
// call runs on OkHttp's threads and the listener is called on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {

    private final OkHttpClient client;
    private final Request.Builder request;
    private final IllegalArgumentException badHeader;

    ANRequest(OkHttpClient client, Request.Builder request, IllegalArgumentException badHeader) {
        this.client = client;
        this.request = request;
        this.badHeader = badHeader;
    }

    /** Builds a GET, or a multipart POST once a part is added. */
    public static class Builder {
        private final OkHttpClient client;
        private final Request.Builder request;
        private MultipartBody.Builder multipart;
        private IllegalArgumentException badHeader;

        public Builder(OkHttpClient client, String url, boolean upload) {
            this.client = client;
            this.request = new Request.Builder().url(url);
            if (upload) {
                multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            }
        }

        public Builder addHeaders(String name, String value) {
            try {
                request.addHeader(name, value);
            } catch (IllegalArgumentException e) {
                // A name HTTP does not allow (e.g. "content type") fails the request.
                badHeader = e;
            }
            return this;
        }

        /**
         * Called on a builder from get, this throws NullPointerException here because multipart is
         * only made for upload, whereas in the library only the upload builder has multipart
         * methods.
         */
        public Builder addMultipartParameter(String name, String value) {
            multipart.addFormDataPart(name, value);
            return this;
        }

        public Builder addMultipartFile(String name, File file) {
            // Every file part is sent as application/octet-stream here whatever its name, whereas
            // the library picks the type from the file's extension.
            multipart.addFormDataPart(name, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public ANRequest build() {
            if (multipart != null) {
                // OkHttp sends the body's Content-Type (with its boundary), over any header above.
                request.post(multipart.build());
            }
            return new ANRequest(client, request, badHeader);
        }
    }

    private interface Handling {
        void success(String body) throws JSONException;

        void error(ANError error);
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute(new Handling() {
            @Override
            public void success(String body) throws JSONException {
                listener.onResponse(new JSONObject(body));
            }

            @Override
            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        execute(new Handling() {
            @Override
            public void success(String body) throws JSONException {
                listener.onResponse(new JSONArray(body));
            }

            @Override
            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        execute(new Handling() {
            @Override
            public void success(String body) {
                listener.onResponse(body);
            }

            @Override
            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    private void execute(final Handling handling) {
        if (badHeader != null) {
            deliver(handling, 0, null, badHeader);
            return;
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handling, 0, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(handling, response.code(), response.body().string(), null);
                } catch (IOException e) {
                    deliver(handling, 0, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Handling handling, final int code, final String body, final Exception failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    handling.error(new ANError("connectionError: " + failure, 0, null, failure));
                } else if (code < 200 || code >= 300) {
                    handling.error(new ANError("responseFromServerError", code, body, null));
                } else {
                    try {
                        handling.success(body);
                    } catch (JSONException e) {
                        handling.error(new ANError("parseError: " + e.getMessage(), code, body, e));
                    }
                }
            }
        });
    }
}
