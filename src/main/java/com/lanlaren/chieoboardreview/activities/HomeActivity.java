/*
 * Full-screen home menu that starts one screen per button and handles logging out. Five buttons
 * use startActivity, which leaves this activity on the back stack beneath the new screen. The
 * settings button uses startActivityForResult with AppConstant.logOutRequestCode instead. When
 * SettingActivity returns RESULT_OK for that code, onActivityResult opens LoginActivity and
 * finishes this activity, so pressing back on the login screen does not lead back here.
 */
package com.lanlaren.chieoboardreview.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.utils.AppConstant;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    Button startButton;
    Button leaderboardButton;
    Button statisticsButton;
    Button aboutButton;
    ImageButton infoButton;
    ImageButton settingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_home);
        setupButtons();
    }

    void setupButtons() {
        startButton = findViewById(R.id.button_start);
        startButton.setOnClickListener(this);
        leaderboardButton = findViewById(R.id.button_leader_board);
        leaderboardButton.setOnClickListener(this);
        statisticsButton = findViewById(R.id.button_statistics);
        statisticsButton.setOnClickListener(this);
        aboutButton = findViewById(R.id.button_about);
        aboutButton.setOnClickListener(this);
        infoButton = findViewById(R.id.button_info);
        infoButton.setOnClickListener(this);
        settingButton = findViewById(R.id.button_setting);
        settingButton.setOnClickListener(this);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Acts only on the logout request code together with RESULT_OK; a cancelled settings screen or
     * any other request leaves the home screen in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == AppConstant.logOutRequestCode && resultCode == RESULT_OK) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_start:
                Intent categoryIntent = new Intent(this, CategoryActivity.class);
                startActivity(categoryIntent);
                break;
            case R.id.button_leader_board:
                Intent leaderboardIntent = new Intent(this, LeaderboardActivity.class);
                startActivity(leaderboardIntent);
                break;
            case R.id.button_statistics:
                Intent statisticsIntent = new Intent(this, StatisticsActivity.class);
                startActivity(statisticsIntent);
                break;
            case R.id.button_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.button_info:
                Intent infoIntent = new Intent(this, InformationActivity.class);
                startActivity(infoIntent);
                break;
            case R.id.button_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                // This request code must match the one checked in onActivityResult, or a logout
                // made in settings would never reach the login screen.
                startActivityForResult(settingIntent, AppConstant.logOutRequestCode);
                break;
        }
    }
}
