/*
 * Full-screen placeholder that shows a title taken from the launching intent and a back button
 * that finishes it. The title comes from the "title" extra, the key InformationActivity sets; an
 * intent without that extra gives a null title.
 */
package com.lanlaren.chieoboardreview.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanlaren.chieoboardreview.R;

public class DevelopmentActivity extends AppCompatActivity {

    ImageButton backButton;
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_development);
        setupTextView();
        setupButton();
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void setupButton() {
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Must run after setContentView, because it looks up the text view in the inflated layout.
     */
    void setupTextView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        titleTextView = findViewById(R.id.text_title_development);
        titleTextView.setText(title);
    }
}
