/*
 * Collects a user's name, email and profile picture, either typed and picked by hand or filled
 * from a Facebook Graph profile, then validates them and saves them to shared preferences before
 * opening HomeActivity. onCreate binds the views, shows the welcome screens and registers the
 * Facebook callbacks, and onResume refills the fields from preferences. The picture path is kept
 * only in preferences, written by the image picker result or by the Facebook login, so validation
 * reads it from there rather than from the view. Results from both the picker and the Facebook
 * login arrive in onActivityResult, which routes them by request code.
 */
package com.lanlaren.chieoboardreview.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.utils.AppConstant;
import com.lanlaren.chieoboardreview.utils.ImageUtil;
import com.lanlaren.chieoboardreview.utils.SharedPrefUtil;
import com.lanlaren.chieoboardreview.utils.UiUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;
import com.stephentuso.welcome.WelcomeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Launches IntroductionActivity as the welcome screens; its state is carried across recreation
     * through onSaveInstanceState.
     */
    WelcomeHelper welcomeScreen;
    Button loginButton;
    /**
     * Visible Facebook button; a click is forwarded to fbLoginButton, which runs the SDK login
     * flow.
     */
    Button fb;
    EditText fullNameEditText;
    EditText emailEditText;
    ImageView cameraImageView;
    ImageView profileImageView;
    LoginButton fbLoginButton;
    CallbackManager callbackManager;
    /**
     * Filled by the Graph profile callback and read by handleFBLogin; null until a profile
     * response has been parsed.
     */
    private String fbID;
    private String fbFirstname;
    private String fbLastname;
    private String fbEmail;
    private String fbProfileImageURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_login);
        welcomeScreen = new WelcomeHelper(this, IntroductionActivity.class);
        welcomeScreen.show(savedInstanceState);
        setupButtons();
        setupEditTexts();
        setupImageViews();
        // Must run after setupButtons, because it registers callbacks on fbLoginButton, which is
        // looked up there.
        handleFacebookLogin();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate hands this same bundle back to welcomeScreen.show() when the activity is
        // recreated.
        welcomeScreen.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so stored values overwrite whatever is in the fields; a field is
        // left untouched only when its preference is still unknown.
        fetchProfileData();
    }

    private void handleFacebookLogin() {
        // Each call makes a new manager; onActivityResult forwards Facebook results to whichever
        // manager is current.
        callbackManager = CallbackManager.Factory.create();
        List<String> permissionNeeds = Arrays.asList("user_photos", "email", "user_birthday", "public_profile");
        fbLoginButton.setReadPermissions(permissionNeeds);
        fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("onSuccess");
                Log.i("accessToken", "access token received");
                // Asks for the logged-in user's profile. If "email" or any other requested key is
                // missing, getString throws JSONException, handleFBLogin is never reached and the
                // user stays on this screen.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        Log.i("LoginActivity", response.toString());
                        try {
                            fbID = object.getString("id");
                            // The same URL is later stored as the picture path, and
                            // fetchProfileData loads paths containing AppConstant.facebookURL with
                            // Picasso instead of as a local URI.
                            fbProfileImageURL = "http://graph.facebook.com/" + fbID + "/picture";
                            fbFirstname = object.getString("first_name");
                            fbLastname = object.getString("last_name");
                            fbEmail = object.getString("email");
                            handleFBLogin();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Limits the Graph response to these profile fields.
                parameters.putString("fields", "id,name,email,gender, birthday,first_name, last_name");
                request.setParameters(parameters);
                // Runs in the background; onCompleted fires later, so onSuccess returns at once.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // With no current token there are no permissions to revoke, so the cancel is
                // ignored.
                if (AccessToken.getCurrentAccessToken() == null) {
                    return;
                }
                // Revokes the granted permissions, then logs out, starts a new login with the same
                // permissions and registers the callbacks again with a fresh manager.
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        LoginManager.getInstance().logOut();
                        List<String> permissionNeeds = Arrays.asList("user_photos", "email", "user_birthday", "public_profile");
                        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, permissionNeeds);
                        handleFacebookLogin();
                    }
                }).executeAsync();
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("onError");
                // Clears the cached token before retrying, so the new login does not reuse it.
                AccessToken.setCurrentAccessToken(null);
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("user_photos", "email", "user_birthday", "public_profile"));
            }
        });
    }

    void fetchProfileData() {
        String profileImagePath = SharedPrefUtil.getProfileImagePath(this);
        // AppConstant.unknown marks a value that was never stored; the camera icon stays visible
        // as the prompt to pick a picture.
        if (profileImagePath.equals(AppConstant.unknown)) {
            cameraImageView.setVisibility(View.VISIBLE);
        } else {
            if (UiUtil.isContained(profileImagePath, AppConstant.facebookURL)) {
                Picasso.get().load(profileImagePath).into(profileImageView);
            } else {
                Uri imageURI = Uri.parse(profileImagePath);
                profileImageView.setImageURI(imageURI);
            }
            cameraImageView.setVisibility(View.INVISIBLE);
        }
        String fullName = SharedPrefUtil.getFullName(this);
        String email = SharedPrefUtil.getEmailAddress(this);
        if (!fullName.equals(AppConstant.unknown))
            fullNameEditText.setText(fullName);
        if (!email.equals(AppConstant.unknown))
            emailEditText.setText(email);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void setupButtons() {
        fb = findViewById(R.id.facebook_button);
        fb.setOnClickListener(this);
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        fbLoginButton = findViewById(R.id.button_fb_login);
    }

    void setupEditTexts() {
        fullNameEditText = findViewById(R.id.editText_full_name);
        emailEditText = findViewById(R.id.editText_email);
    }

    void setupImageViews() {
        cameraImageView = findViewById(R.id.imageView_camera);
        profileImageView = findViewById(R.id.imageView_profile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setClipToOutline exists only from API 21, so on older devices the picture is drawn
            // unclipped.
            profileImageView.setClipToOutline(true);
        }
        profileImageView.setOnClickListener(this);
    }

    void handleShowImagePicker() {
        // Single image, from gallery or camera; the choice comes back through onActivityResult.
        ImagePicker.with(this).setCameraOnly(false).setMultipleMode(false).start();
    }

    /**
     * Checks run in order: name, then email, then stored picture path. The first failure shows its
     * toast and returns false. The name check rejects only an empty string, so a name of spaces
     * passes.
     */
    boolean checkValid() {
        String profileImagePath = SharedPrefUtil.getProfileImagePath(this);
        String fullName = fullNameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        if (fullName.equals("")) {
            UiUtil.showToast("Invalid Name! Please type full name");
            return false;
        }
        else if (! isEmailValid(email)) {
            UiUtil.showToast("Invalid Email!");
            return false;
        }
        else if (profileImagePath.equals(AppConstant.unknown)){
            UiUtil.showToast("Invalid Profile Picture!");
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEmailValid(String email) {
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    void handleLogin() {
        if (! checkValid())
            return;
        String fullName = fullNameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        SharedPrefUtil.setFullName(this, fullName);
        SharedPrefUtil.setEmailAddress(this, email);
        // Saved only after validation passes. The picture path needs no write here, because the
        // picker or the Facebook flow has already stored it.
        SharedPrefUtil.setIsLoggedIn(this, true);
        startHomeActivity();
    }

    void handleFBLogin() {
        // For example, "Ann" and "Lee" give "Ann Lee".
        String fullName = fbFirstname + " " + fbLastname;

        emailEditText.setText(fbEmail);
        fullNameEditText.setText(fullName);
        Picasso.get().load(fbProfileImageURL).into(profileImageView);
        cameraImageView.setVisibility(View.INVISIBLE);
        // Must be stored before handleLogin, because checkValid reads the picture path from
        // preferences.
        SharedPrefUtil.setProfileImagePath(this, fbProfileImageURL);
        // handleLogin reads back the fields filled above, so a Facebook login goes straight to
        // HomeActivity unless the Facebook email fails the regex.
        handleLogin();
    }

    void startHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from HomeActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 100 is the image picker's request code
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Multiple mode is off, so the first entry is the picked image.
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            String imagePath = images.get(0).getPath();
            // The compressed copy's path, not the original, is saved and displayed.
            String compressedPath = ImageUtil.compressImage(imagePath);
            SharedPrefUtil.setProfileImagePath(this, compressedPath);
            Uri imageUri = Uri.parse(compressedPath);
            profileImageView.setImageURI(imageUri);
            cameraImageView.setVisibility(View.INVISIBLE);
        } else {
            // Every other result, including a cancelled picker, is passed to the Facebook callback
            // manager.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                handleLogin();
                break;
            case R.id.facebook_button:
                // Triggers the SDK login on the LoginButton, whose callbacks were registered in
                // handleFacebookLogin.
                fbLoginButton.performClick();
                break;
            case R.id.imageView_profile:
                handleShowImagePicker();
                break;
        }
    }
}
