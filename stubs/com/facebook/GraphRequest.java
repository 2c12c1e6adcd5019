// Stand-in for the Facebook SDK's GraphRequest: answers "me" from the account signed in with
// LoginManager.setSignedInAccount, and DELETE "/me/permissions/" by clearing the current token.
// Callbacks run on the main thread, as the SDK's do.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private GraphJSONObjectCallback meCallback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, "me", null, null, null);
        request.meCallback = callback;
        return request;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * In this stub executeAsync returns nothing and makes no network call. The Facebook SDK's
     * version returns a GraphRequestAsyncTask and sends the request to the Graph API.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    private void execute() {
        if (meCallback != null) {
            JSONObject me = readMe();
            meCallback.onCompleted(me, new GraphResponse(me, me == null ? "No signed-in account for this token" : null));
        } else if (httpMethod == HttpMethod.DELETE && graphPath.startsWith("/me/permissions")) {
            AccessToken.setCurrentAccessToken(null);
            callback.onCompleted(new GraphResponse(new JSONObject(), null));
        } else {
            // Any request other than "me" or DELETE "/me/permissions" fails here, whereas the SDK
            // would send it to the Graph API.
            callback.onCompleted(new GraphResponse(null, "Unsupported request " + httpMethod + " " + graphPath));
        }
    }

    /** The signed-in account, when the token is its token. */
    private JSONObject readMe() {
        JSONObject account = LoginManager.getSignedInAccount();
        if (account == null || accessToken == null || !accessToken.getUserId().equals(account.optString("id"))) {
            return null;
        }
        return account;
    }
}
