// Stand-in for the Facebook SDK's LoginManager: starts the login screen (FacebookActivity) and
// turns its result into FacebookCallback calls. There is no Facebook service: the only account
// is the one a test signs in with the stand-in-only setSignedInAccount.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private static JSONObject signedInAccount;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Stand-in only: the account the login screen signs in with; a null id signs out. */
    public static void setSignedInAccount(String id, String firstName, String lastName, String email) {
        if (id == null) {
            signedInAccount = null;
            return;
        }
        try {
            signedInAccount = new JSONObject().put("id", id).put("first_name", firstName)
                    .put("last_name", lastName).put("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Stand-in only: the signed-in account's id, first_name, last_name and email, or null. */
    public static JSONObject getSignedInAccount() {
        return signedInAccount;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
    }

    /**
     * This clears only the token; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Requested permissions are never checked: a signed-in account always succeeds, so
                // no permission can come back declined as in the SDK.
                if (resultCode == Activity.RESULT_OK && signedInAccount != null) {
                    AccessToken accessToken = new AccessToken(signedInAccount.optString("id"));
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Login failed with result code " + resultCode));
                }
            }
        });
    }
}
