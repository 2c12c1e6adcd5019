// Stand-in for Fast Android Networking's ANRequest and its GET and multipart upload builders: the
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
import java.util.ArrayList;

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
    private final String url;
    private final ArrayList<String[]> headers;
    private final MultipartBody.Builder multipart;

    ANRequest(OkHttpClient client, String url, ArrayList<String[]> headers, MultipartBody.Builder multipart) {
        this.client = client;
        this.url = url;
        this.headers = headers;
        this.multipart = multipart;
    }

    public static class GetRequestBuilder {
        private final OkHttpClient client;
        private final String url;
        private final ArrayList<String[]> headers = new ArrayList<>();

        public GetRequestBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.url = url;
        }

        public GetRequestBuilder addHeaders(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, url, headers, null);
        }
    }

    public static class MultiPartBuilder {
        private final OkHttpClient client;
        private final String url;
        private final ArrayList<String[]> headers = new ArrayList<>();
        private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.url = url;
        }

        public MultiPartBuilder addHeaders(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String name, String value) {
            multipart.addFormDataPart(name, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String name, File file) {
            multipart.addFormDataPart(name, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, url, headers, multipart);
        }
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute(new Handling() {
            @Override
            public void success(String body) throws JSONException {
                JSONObject response = new JSONObject(body);
                listener.onResponse(response);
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
                JSONArray response = new JSONArray(body);
                listener.onResponse(response);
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

    private interface Handling {
        void success(String body) throws JSONException;

        void error(ANError error);
    }

    private void execute(final Handling handling) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (String[] header : headers) {
                try {
                    builder.addHeader(header[0], header[1]);
                } catch (IllegalArgumentException e) {
                    // A name or value HTTP does not allow (e.g. "content type") is left out.
                }
            }
            if (multipart != null) {
                // OkHttp sets Content-Type from the body (with its boundary), over any header above.
                builder.post(multipart.build());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            deliver(handling, 0, null, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handling, 0, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(handling, 0, null, e);
                    return;
                } finally {
                    response.close();
                }
                deliver(handling, response.code(), body, null);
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
