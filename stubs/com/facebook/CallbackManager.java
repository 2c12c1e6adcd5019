// Stand-in for the Facebook SDK's CallbackManager: hands the login screen's activity result
// (request code 64206) to the callback registered for it.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static final int LOGIN_REQUEST_CODE = 64206;

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private Callback loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(Callback callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        loginCallback.onActivityResult(resultCode, data);
        return true;
    }
}
