/*
 * Shows the stored profile and a seven-point line chart of daily attempts read from Realm
 * Statistics records, plus a running day streak. onCreate binds the views and styles the chart
 * once. onResume relabels the weekday TextViews, reloads the profile, and rebuilds the chart.
 * setupDayTextViews must run before setupChartData because getDays fills the shared dates list
 * that getChartData queries. getChartData opens the default Realm on first use, gathers per-day
 * attempts and the streak inside a transaction, and passes the counts to a callback that builds
 * the chart data.
 */
package com.lanlaren.chieoboardreview.activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.models.Statistics;
import com.lanlaren.chieoboardreview.utils.AppConstant;
import com.lanlaren.chieoboardreview.utils.Interfaces;
import com.lanlaren.chieoboardreview.utils.SharedPrefUtil;
import com.lanlaren.chieoboardreview.utils.UiUtil;
import com.lanlaren.chieoboardreview.utils.Util;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StatisticsActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton backButton;
    ImageView profileImageView;
    TextView fullNameTextView;
    TextView firstTextView, secondTextView, thirdTextView,
            forthTextView, fifthTextView, sixthTextView, seventhTextView;
    TextView dayStreakTextView;
    ArrayList<TextView> textViews;
    LineChart lineChart;
    /**
     * Opened lazily by the first getChartData call, reused on later resumes, and closed in
     * onDestroy.
     */
    public Realm realm;
    /**
     * Written by getDays and read by setupChartData, so the chart uses the same dates as the
     * labels.
     */
    ArrayList<Date> dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_statistics);
        setupButtons();
        setupProfileView();
        setupTextViews();
        setupLineChart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must come first: it fills dates, which setupChartData passes to the query.
        setupDayTextViews();
        fetchProfileData();
        setupChartData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    void setupTextViews() {
        firstTextView = findViewById(R.id.text_first_weekday_at_statistics);
        secondTextView = findViewById(R.id.text_second_weekday_at_statistics);
        thirdTextView = findViewById(R.id.text_third_weekday_at_statistics);
        forthTextView = findViewById(R.id.text_forth_weekday_at_statistics);
        fifthTextView = findViewById(R.id.text_fifth_weekday_at_statistics);
        sixthTextView = findViewById(R.id.text_sixth_weekday_at_statistics);
        seventhTextView = findViewById(R.id.text_seventh_weekday_at_statistics);
        // List order is first to seventh, so label i shows the weekday of dates.get(i).
        textViews = new ArrayList<>();

        textViews.add(firstTextView);
        textViews.add(secondTextView);
        textViews.add(thirdTextView);
        textViews.add(forthTextView);
        textViews.add(fifthTextView);
        textViews.add(sixthTextView);
        textViews.add(seventhTextView);

        dayStreakTextView = findViewById(R.id.text_streak_at_statistics);

    }

    void fetchProfileData() {
        String imagePath = SharedPrefUtil.getProfileImagePath(this);
        if (!imagePath.equals(AppConstant.unknown)) {
            if (UiUtil.isContained(imagePath, AppConstant.facebookURL)) {
                Picasso.get().load(imagePath).into(profileImageView);
            } else {
                Uri uri = Uri.parse(imagePath);
                profileImageView.setImageURI(uri);
            }
        }
        String name = SharedPrefUtil.getFullName(this);
        if (!name.equals(AppConstant.unknown)) {
            fullNameTextView.setText(name);
        }
    }

    void setupProfileView() {
        profileImageView = findViewById(R.id.imageView_profile_at_statistics);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            profileImageView.setClipToOutline(true);
        }

        fullNameTextView = findViewById(R.id.text_full_name_at_statistics);
    }

    ArrayList<String> getDays() {
        dates = Util.getLastWeekDays();
        ArrayList<String> days = new ArrayList<>();
        // The "E" pattern gives the short weekday name in the default locale, e.g. "Mon".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E");
        String day;
        for (Date date : dates) {
            day = simpleDateFormat.format(date);
            days.add(day);
        }
        return days;
    }

    void getChartData(final ArrayList<Date> dates,
                      final Interfaces.CallBack callBack) {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }

        final ArrayList<Integer> attempts = new ArrayList<>();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The streak counts only the unbroken run of days with records that ends at the
                // last date in the list. Present, present, missing, present, present gives 2,
                // because the missing day resets the count to 0.
                int dayStreak = 0;
                for (Date date : dates) {
                    // Records are matched on the string from Util.getDate, so the stored "date"
                    // field must use that same format.
                    String dateString = Util.getDate(date);
                    RealmResults<Statistics> savedStatistics =
                            realm.where(Statistics.class).equalTo("date", dateString).findAll();
                    if (savedStatistics.size() > 0) {
                        // When several records share a date, only the first one counts.
                        Statistics statistics = savedStatistics.get(0);
                        int attempt = statistics.getAttempt();
                        attempts.add(attempt);
                        dayStreak++;
                    } else {
                        // A day without statistics resets the streak
                        attempts.add(0);
                        dayStreak = 0;
                    }
                }
                // The label update and the callback both run inside the transaction, so the chart
                // data is set before executeTransaction returns.
                dayStreakTextView.setText(String.valueOf(dayStreak) + " day streak");
                callBack.onSuccess(attempts);
            }
        });
    }

    void setupDayTextViews() {
        ArrayList<String> days = getDays();
        // textViews holds seven labels, so each day index has a matching label.
        for (int i=0; i<days.size(); i++) {
            TextView textView = textViews.get(i);
            textView.setText(days.get(i));
        }
    }

    void setupChartData() {
        // A new list on each call means each resume builds a fresh data set rather than appending
        // to the old one.
        final ArrayList<Entry> values = new ArrayList<>();
        getChartData(dates, new Interfaces.CallBack() {
            @Override
            public void onSuccess(Object object) {
                ArrayList<Integer> attempts = (ArrayList<Integer>)object;
                // Reads seven counts, one per date in dates order; x is the index 0 to 6, matching
                // the weekday labels.
                for (int i=0; i<7; i++) {
                    float val = attempts.get(i);
                    Entry entry = new Entry(i, val);
                    values.add(entry);
                }
                LineDataSet lineDataSet = new LineDataSet(values, "");
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                lineDataSet.setLineWidth(2f);
                lineDataSet.setColor(getResources().getColor(R.color.brightBlueColor));

                LineData lineData = new LineData(lineDataSet);
                lineData.setDrawValues(false);

                lineChart.setData(lineData);
            }
        });
    }

    void setupLineChart() {
        lineChart = findViewById(R.id.chart_view);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getXAxis().setEnabled(false);
        // The 3000 ms animation starts once here in onCreate, not on each data refresh.
        lineChart.animateX(3000);

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setTextColor(getResources().getColor(R.color.whiteColor));
        yAxis.setTextSize(20);
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setGridColor(getResources().getColor(R.color.lightGrayColor));
        // The y axis is fixed at 0 to 8 with whole-number steps, so daily counts above 8 fall
        // outside the visible range.
        yAxis.setGranularityEnabled(true);
        yAxis.setGranularity(1f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(8f);
    }

    void setupButtons() {
        backButton = findViewById(R.id.button_back_at_statistics);
        backButton.setOnClickListener(this);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back_at_statistics:
                finish();
                break;
        }
    }


}
