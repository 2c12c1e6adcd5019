/*
 * Full-screen About screen whose buttons lead to three kinds of outgoing intents: an email
 * composer for feedback and question reports, an SMS composer for referrals, and MnemonicsActivity
 * titled "About Board". onCreate sets the window flag, inflates the layout and only then binds the
 * buttons, because findViewById needs the content view in place. All five buttons share onClick,
 * which dispatches on the view id. The home button just finishes, which returns to whichever
 * screen started this one.
 */
package com.lanlaren.chieoboardreview.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lanlaren.chieoboardreview.R;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    Button feedbackButton;
    Button reportQuestionButton;
    Button aboutBoardButton;
    Button referFriendButton;
    ImageButton homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_about);
        setupButtons();
    }

    /**
     * Every listener is this activity, so every click lands in onClick; a button added to the
     * layout also needs a case there.
     */
    void setupButtons() {
        feedbackButton = findViewById(R.id.button_feedback);
        feedbackButton.setOnClickListener(this);
        reportQuestionButton = findViewById(R.id.button_report_question);
        reportQuestionButton.setOnClickListener(this);
        aboutBoardButton = findViewById(R.id.button_about_board);
        aboutBoardButton.setOnClickListener(this);
        referFriendButton = findViewById(R.id.button_refer_friend);
        referFriendButton.setOnClickListener(this);
        homeButton = findViewById(R.id.button_home_at_about);
        homeButton.setOnClickListener(this);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds one ACTION_SEND intent with the fixed recipient and the given subject and body, and
     * wraps it in a system chooser so the user picks the app. If no activity can take it, the
     * ActivityNotFoundException is caught and a short toast is shown instead of a crash.
     */
    private void sendEmail(String subject, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type decides which apps the chooser offers.
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_about_board:
                handleStartingMnemonicsActivity("About Board");
                break;
            case R.id.button_feedback:
                sendEmail("Feedbacks", "How can we improve the app?");
                break;
            case R.id.button_report_question:
                sendEmail("Report Question", "Thank you for reporting this question!\nAttach screenshot if necessary");
                break;
            case R.id.button_refer_friend:
                handleReferFriend();
                break;
            case R.id.button_home_at_about:
                finish();
                break;
        }
    }

    void handleReferFriend() {
        // SENDTO with an "smsto" URI and an empty number opens a messaging app with no recipient
        // filled in, so the user picks one; the message text travels in the "sms_body" extra.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", "", null));
        smsIntent.putExtra("sms_body", "Download the app!\n" + "https://itunes.apple.com/us/app/chiro-board-review/id1071316329?ls=1&mt=8");
        startActivity(smsIntent);
    }


    /**
     * The title goes under the key "titleOfContent", the same key InformationActivity uses when it
     * opens MnemonicsActivity.
     */
    void handleStartingMnemonicsActivity(String titleOfContent) {
        final Intent mnemonicsIntent = new Intent(AboutActivity.this, MnemonicsActivity.class);
        mnemonicsIntent.putExtra("titleOfContent", titleOfContent);
        startActivity(mnemonicsIntent);
    }
}
