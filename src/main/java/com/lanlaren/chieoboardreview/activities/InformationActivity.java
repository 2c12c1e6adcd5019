/*
 * Full-screen information menu that sends each button to one of two content screens, or finishes
 * on the home button. Mnemonics and terms open MnemonicsActivity, while study guides, videos and
 * "Part 2 & 3" open DevelopmentActivity. The two helpers differ only in the extra key,
 * "titleOfContent" against "title", because each target reads its own key. DevelopmentActivity
 * shows the passed string as its title.
 */
package com.lanlaren.chieoboardreview.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.lanlaren.chieoboardreview.R;

public class InformationActivity extends AppCompatActivity implements View.OnClickListener {

    Button mnemonicsButton;
    Button studyGuidesButton;
    Button videosButton;
    Button partButton;
    Button termsButton;
    ImageButton homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_information);
        setupButtons();
    }

    void setupButtons() {
        mnemonicsButton = findViewById(R.id.button_mnemonics);
        mnemonicsButton.setOnClickListener(this);
        studyGuidesButton = findViewById(R.id.button_study_guides);
        studyGuidesButton.setOnClickListener(this);
        videosButton = findViewById(R.id.button_videos);
        videosButton.setOnClickListener(this);
        partButton = findViewById(R.id.button_part);
        partButton.setOnClickListener(this);
        termsButton = findViewById(R.id.button_terms);
        termsButton.setOnClickListener(this);
        homeButton = findViewById(R.id.button_home_at_info);
        homeButton.setOnClickListener(this);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_mnemonics:
                handleStartingMnemonicsActivity("Mnemonics");
                break;
            case R.id.button_study_guides:
                handleStartingDevelopmentActivity("Study Guides");
                break;
            case R.id.button_videos:
                handleStartingDevelopmentActivity("Videos");
                break;
            case R.id.button_part:
                handleStartingDevelopmentActivity("Part 2 & 3");
                break;
            case R.id.button_terms:
                handleStartingMnemonicsActivity("Terms and Conditions");
                break;
            case R.id.button_home_at_info:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same "titleOfContent" key that AboutActivity uses for MnemonicsActivity.
     */
    void handleStartingMnemonicsActivity(String titleOfContent) {
        final Intent mnemonicsIntent = new Intent(InformationActivity.this, MnemonicsActivity.class);
        mnemonicsIntent.putExtra("titleOfContent", titleOfContent);
        startActivity(mnemonicsIntent);
    }

    /**
     * The "title" key must match the key DevelopmentActivity.setupTextView reads, or that screen
     * gets a null title.
     */
    void handleStartingDevelopmentActivity(String titleOfContent) {
        final Intent developmentIntent = new Intent(InformationActivity.this, DevelopmentActivity.class);
        developmentIntent.putExtra("title", titleOfContent);
        startActivity(developmentIntent);
    }
}
