/*
 * Shows the results that QuizActivity passes in and counts the points display up to the total. It
 * also records today's attempt in the local Realm store and uploads the score with the user's name
 * and profile image. onCreate runs setupStatistics before setupData, so the Realm instance is
 * opened first, and onDestroy stops the count-up loop and closes that instance. The back button
 * returns RESULT_OK, which QuizActivity takes as the signal to close itself.
 */
package com.lanlaren.chieoboardreview.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.models.Statistics;
import com.lanlaren.chieoboardreview.utils.SharedPrefUtil;
import com.lanlaren.chieoboardreview.utils.Util;
import com.cbr.gradienttextview.GradientTextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

import org.json.JSONObject;

public class ScoreboardActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton backButton,trophyButton;
    TextView bonusTextView, correctsTextView, timeTextView;
    GradientTextView pointsGradientTextView;
    int points = 0;
    int totalPoints;
    public Realm realm;


    /**
     * The handler and runnable form the count-up loop: updatePoints reposts countUpRunnable every
     * 50 ms until it reaches totalPoints.
     */
    Handler pointsHandler = new Handler();
    Runnable countUpRunnable = new Runnable() {
        @Override
        public void run() {
            updatePoints();
        }
    };

    /**
     * Increments first and stops once points passes totalPoints, so the last value shown is
     * totalPoints; a total of 100 takes about 5 seconds. With a total of 0 the first call returns
     * at once and the text keeps its layout value.
     */
    public void updatePoints() {
        points++;
        if(points == totalPoints + 1) return;
        pointsGradientTextView.setText(String.valueOf(points));
        pointsHandler.postDelayed(countUpRunnable,50 );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_scoreboard);
        setupButtons();
        setupTextViews();
        setupStatistics();
        setupData();
    }

    void setupData() {
        String totalCount = getIntent().getStringExtra("totalCount");
        String rightCount = getIntent().getStringExtra("rightAnswerCount");
        String time       = getIntent().getStringExtra("time");
        String bonus      = getIntent().getStringExtra("bonus");
        // The score extra is an int and defaults to 0 when absent; the other extras are read as
        // strings.
        totalPoints       = getIntent().getIntExtra("score",0);

        String correctString = rightCount + "/" + totalCount;
        correctsTextView.setText(correctString);

        // The time text already has the m:ss form from QuizActivity's timer; an s is appended as a
        // unit.
        String timeString = time + "s";
        timeTextView.setText(timeString);

        bonusTextView.setText(bonus);
        // Resetting points before the first call makes the count always start from 1.
        points = 0;
        updatePoints();
        sendScoreToServer(totalPoints);

    }

    /**
     * Sends a multipart form with the name, score, today's date in two formats and the profile
     * image at the stored path. Both callbacks only log, so a failed upload leaves the screen
     * unchanged.
     */
    void sendScoreToServer(int score) {

        String profileImagePath = SharedPrefUtil.getProfileImagePath(this);
        File profileImageFile = new File(profileImagePath);
        String fullName = SharedPrefUtil.getFullName(this);
        String dateString = Util.getCurrentDate("MM-dd-yyyy");
        String formatDate = Util.getCurrentDate("yyyyMMdd");

        String url = "http://quiz-server.example/savescore.php";

        AndroidNetworking.upload(url)
                .addHeaders("content-type","multipart/form-data")
                .addMultipartParameter("name",fullName)
                .addMultipartParameter("score",String.valueOf(score))
                .addMultipartParameter("date",dateString)
                .addMultipartParameter("formatdate",formatDate)
                .addMultipartFile("image",profileImageFile)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("upload score",response.toString());
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.e("upload error",error.toString());
                    }
                });
    }

    /**
     * Keeps one Statistics row per date, matched on date only: today's row gets its attempt count
     * raised by one, or a new row is created with attempt 1 and the next id, the highest existing
     * id plus 1 or 1 for an empty table. executeTransaction runs the block on this thread and
     * commits it, or rolls it back if the block throws.
     */
    void setupStatistics() {
        if(realm == null) {
            realm = Realm.getDefaultInstance();
        }
        final String username = SharedPrefUtil.getFullName(this);
        final String dateString = Util.getCurrentDate();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                RealmResults <Statistics> statistics = bgRealm.where(Statistics.class)
                                                            .equalTo("date",dateString)
                                                            .findAll();
                if(statistics.size() > 0) {
                    Statistics todayStatistics = statistics.get(0);
                    int attempt = todayStatistics.getAttempt();
                    attempt++;
                    todayStatistics.setAttempt(attempt);
                } else {
                    Number maxId = bgRealm.where(Statistics.class).max("id");
                    int nextId   = (maxId == null) ? 1 : maxId.intValue() + 1;
                    Statistics newStatistics = bgRealm.createObject(Statistics.class,nextId);
                    newStatistics.setName(username);
                    newStatistics.setDate(dateString);
                    newStatistics.setAttempt(1);
                    bgRealm.insert(newStatistics);
                }
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pointsHandler.removeCallbacks(countUpRunnable);
        // Closes the instance opened in setupStatistics; the count-up loop is removed first so no
        // tick runs afterwards.
        realm.close();
    }

    void setupTextViews() {
        pointsGradientTextView = findViewById(R.id.gradient_text_points_at_scoreboard);
        correctsTextView = findViewById(R.id.text_correct_at_scoreboard);
        timeTextView   = findViewById(R.id.text_time_at_scoreboard);
        bonusTextView  = findViewById(R.id.text_bonus_at_scoreboard);

    }

    void setupButtons() {
        backButton = findViewById(R.id.button_back_at_scoreboard);
        backButton.setOnClickListener(this);
        trophyButton = findViewById(R.id.button_trophy_at_scoreboard);
        trophyButton.setOnClickListener(this);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        // Back sets RESULT_OK before finishing so QuizActivity's onActivityResult closes it as
        // well; the trophy button opens the leaderboard and keeps this screen on the back stack.
        switch (v.getId()) {
            case R.id.button_back_at_scoreboard:
                setResult(RESULT_OK);
                ScoreboardActivity.this.finish();
                break;
            case R.id.button_trophy_at_scoreboard:
                Intent intent = new Intent(this,LeaderboardActivity.class);
                startActivity(intent);
                break;
        }
    }
}
