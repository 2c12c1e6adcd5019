// Stand-in for the Facebook SDK's login screen: no dialog, it answers at once with RESULT_OK
// when an account is signed in (LoginManager.setSignedInAccount), else RESULT_CANCELED.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.login.LoginManager;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(LoginManager.getSignedInAccount() != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
