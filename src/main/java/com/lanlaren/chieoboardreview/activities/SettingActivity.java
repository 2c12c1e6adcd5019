/*
 * Lets the user edit a stored profile (name, email, picture) and four on/off preferences, all held
 * through SharedPrefUtil. onCreate binds the views and click listeners once, and onResume copies
 * the stored values back into them each time the screen returns, including after the image picker
 * closes. A picked image is compressed and its path stored at once. Name, email and switch states
 * are written only when Save passes checkValid. Sign-out clears the logged-in flag and finishes
 * with RESULT_OK.
 */
package com.lanlaren.chieoboardreview.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.utils.AppConstant;
import com.lanlaren.chieoboardreview.utils.ImageUtil;
import com.lanlaren.chieoboardreview.utils.SharedPrefUtil;
import com.lanlaren.chieoboardreview.utils.UiUtil;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton backButton;
    Button signOutButton;
    ImageButton profileImageEditButton;
    Button saveButton;
    SwitchButton questionNumberSwitch, soundEffectsSwitch, scoreSwitch, timerSwitch;
    EditText emailEditText;
    EditText fullNameEditText;
    ImageView profileImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_setting);
        // These three calls must run here, before onResume, because fetchProfileData and
        // fetchSwitchData dereference the view fields they assign.
        setupButtons();
        setupProfileViews();
        setupSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so stored values overwrite whatever the fields hold; on return
        // from the image picker, unsaved name and email edits are replaced by the saved ones.
        fetchProfileData();
        fetchSwitchData();
    }

    /**
     * The switches show the stored flags until Save writes their current states back.
     */
    void fetchSwitchData() {
        boolean isQuestion = SharedPrefUtil.getIsQuestionNumber(this);
        boolean isSoundEffects= SharedPrefUtil.getIsSoundEffects(this);
        boolean isScore = SharedPrefUtil.getIsScore(this);
        boolean isTimer = SharedPrefUtil.getIsTimer(this);

        questionNumberSwitch.setChecked(isQuestion);
        soundEffectsSwitch.setChecked(isSoundEffects);
        scoreSwitch.setChecked(isScore);
        timerSwitch.setChecked(isTimer);
    }

    void setupSwitch() {
        questionNumberSwitch = findViewById(R.id.switch_button_question_number);
        soundEffectsSwitch = findViewById(R.id.switch_button_sound_effects);
        scoreSwitch = findViewById(R.id.switch_button_score);
        timerSwitch = findViewById(R.id.switch_button_timer);
    }

    void fetchProfileData() {
        String imagePath = SharedPrefUtil.getProfileImagePath(this);
        // AppConstant.unknown marks "nothing stored", in which case the view keeps its layout
        // default.
        if (!imagePath.equals(AppConstant.unknown)) {
            // A path containing the Facebook URL constant is remote and fetched by Picasso; any
            // other path, such as the compressed file path stored in onActivityResult, is shown as
            // a local URI.
            if (UiUtil.isContained(imagePath, AppConstant.facebookURL)) {
                Picasso.get().load(imagePath).into(profileImageView);
            } else {
                Uri uri = Uri.parse(imagePath);
                profileImageView.setImageURI(uri);
            }
        }

        String name = SharedPrefUtil.getFullName(this);
        String email = SharedPrefUtil.getEmailAddress(this);
        if (!name.equals(AppConstant.unknown)) {
            fullNameEditText.setText(name);
        }
        if (!email.equals(AppConstant.unknown)) {
            emailEditText.setText(email);
        }
    }

    void setupProfileViews() {
        fullNameEditText = findViewById(R.id.editText_full_name_setting);
        emailEditText = findViewById(R.id.editText_email_setting);
        profileImageView = findViewById(R.id.imageView_profile_setting);
        // setClipToOutline exists only from API 21, so older devices show the image unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            profileImageView.setClipToOutline(true);
        }
    }

    void setupButtons() {
        backButton = findViewById(R.id.button_back_at_setting);
        backButton.setOnClickListener(this);
        signOutButton = findViewById(R.id.button_sign_out);
        signOutButton.setOnClickListener(this);
        profileImageEditButton = findViewById(R.id.button_edit_profile_image);
        profileImageEditButton.setOnClickListener(this);
        saveButton = findViewById(R.id.button_save_setting);
        saveButton.setOnClickListener(this);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Only the login flag is cleared; name, email, picture and switches stay stored. RESULT_OK
     * lets the launching activity see that sign-out happened.
     */
    void handleSignOut() {
        SharedPrefUtil.setIsLoggedIn(SettingActivity.this, false);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Checks run in the order name, email, picture, and only the first failure is shown. A name of
     * spaces passes because only the exact empty string is rejected. The picture is read from
     * storage, not the view, so it passes once any path has been stored.
     */
    boolean checkValid() {
        String imagePath = SharedPrefUtil.getProfileImagePath(this);

        String name = fullNameEditText.getText().toString();
        String email = emailEditText.getText().toString();


        if (name.equals("")) {
            UiUtil.showToast("Invalid Name! Please type full name");
            return false;
        } else if (!LoginActivity.isEmailValid(email)) {
            UiUtil.showToast("Invalid Email!");
            return false;
        } else if (imagePath.equals(AppConstant.unknown)) {
            UiUtil.showToast("Invalid Profile Picture!");
            return false;
        }
        return true;
    }

    void handleSave() {
        // On failure nothing is written, including the switch states.
        if (!checkValid()) return;

        String name = fullNameEditText.getText().toString();
        String email = emailEditText.getText().toString();

        SharedPrefUtil.setFullName(this, name);
        SharedPrefUtil.setEmailAddress(this, email);
        SharedPrefUtil.setIsQuestionNumber(this, questionNumberSwitch.isChecked());
        SharedPrefUtil.setIsSoundEffects(this, soundEffectsSwitch.isChecked());
        SharedPrefUtil.setIsScore(this, scoreSwitch.isChecked());
        SharedPrefUtil.setIsTimer(this, timerSwitch.isChecked());
        UiUtil.showToast("Successfully saved!");
    }

    /**
     * Single-selection picker with gallery allowed; the chosen image comes back through
     * onActivityResult.
     */
    void handleShowImagePicker() {
        ImagePicker.with(this)
                .setCameraOnly(false)
                .setMultipleMode(false)
                .start();
    }

    @Override
    public void onClick(View v) {
        // One case for each of the four buttons registered in setupButtons; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.button_back_at_setting:
                finish();
                break;
            case R.id.button_sign_out:
                handleSignOut();
                break;
            case R.id.button_edit_profile_image:
                handleShowImagePicker();
                break;
            case R.id.button_save_setting:
                handleSave();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 100 is the image picker's request code
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            // With multiple mode off, only index 0 of the returned list is used.
            Image first = images.get(0);
            String fullImagePath = first.getPath();
            // The compressed copy's path is what gets stored and displayed, so fetchProfileData
            // later loads that copy.
            String imagePath = ImageUtil.compressImage(fullImagePath);
            SharedPrefUtil.setProfileImagePath(this, imagePath);

            Uri uri = Uri.parse(imagePath);
            profileImageView.setImageURI(uri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
