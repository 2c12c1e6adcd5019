/*
 * Full-screen leaderboard that downloads a JSON array of top users for one of three time ranges
 * and lists them. The segmented control picks the range, stored in leaderBoardType, and each
 * change calls fetchTopUsers. onResume fetches again, so the list reloads each time the screen
 * comes to the front. topUsers is the same list object the adapter holds, so the code changes it
 * in place and calls notifyDataSetChanged instead of replacing it. setupRecyclerView must run
 * before any fetch, because fetchTopUsers uses the adapter it creates.
 */
package com.lanlaren.chieoboardreview.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.adapters.LeaderBoardAdapter;
import com.lanlaren.chieoboardreview.models.LeaderBoardType;
import com.lanlaren.chieoboardreview.models.TopUser;
import com.lanlaren.chieoboardreview.utils.UiUtil;
import com.lanlaren.chieoboardreview.utils.Util;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    ArrayList<String> answers;
    ImageButton backButton;
    SegmentedGroup segmentedControl;
    RecyclerView leaderBoardRecyclerView;
    LeaderBoardAdapter leaderBoardAdapter;
    /**
     * The range shown first, and the one fetched on resume until the user picks another.
     */
    LeaderBoardType leaderBoardType = LeaderBoardType.allTime;
    ArrayList<TopUser> topUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_leaderboard);
        setupButtons();
        setupSegmentedControl();
        setupRecyclerView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchTopUsers(leaderBoardType);
    }

    /**
     * The list is cleared at once and filled by the answer for the range still chosen; an answer
     * for an earlier range is dropped. A failed request shows a toast.
     */
    void fetchTopUsers(final LeaderBoardType type) {
        String leaderBoardJSONURL = getURL(type);

        // Clearing before the request keeps the list empty while the download runs, instead of
        // showing the previous range's users under the new range.
        topUsers.clear();
        leaderBoardAdapter.notifyDataSetChanged();
        AndroidNetworking.get(leaderBoardJSONURL)
                .addHeaders("Content-Type", "text/html")
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("json array", response.toString());
                        // Compares the requested range with the range selected now, so a reply
                        // that arrives after the user has switched cannot overwrite the newer
                        // range. For example, if monthly is requested and weekly is then chosen,
                        // the monthly reply stops here.
                        if (type != leaderBoardType) return;
                        // Cleared again because another reply for the same range may already have
                        // filled the list, as when onResume and the segmented control both fetch;
                        // without this the users would appear twice.
                        topUsers.clear();
                        for (int i = 0; i < response.length(); i++) {
                            // Each entry is parsed on its own, so an entry missing one of the six
                            // string fields is skipped and the others still appear.
                            try {
                                JSONObject leaderboardJson = response.getJSONObject(i);
                                String id = leaderboardJson.getString("id");
                                String name = leaderboardJson.getString("name");
                                String date = leaderboardJson.getString("date");
                                String formatdate = leaderboardJson.getString("formatdate");
                                String score = leaderboardJson.getString("score");
                                String pickimage = leaderboardJson.getString("pickimage");
                                TopUser topUser = new TopUser(id, name, date, formatdate, score, pickimage);
                                topUsers.add(topUser);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        leaderBoardAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(ANError anError) {
                        UiUtil.showToast("Unable to connect to the internet");
                    }
                });
    }

    /**
     * Builds the request URL from the range. All time asks for up to 10000 rows with no date
     * filter. Monthly asks for up to 500 rows between the first and last dates of the previous
     * month, taken from Util. Weekly asks for up to 100 rows between the date Util gives for last
     * week and today. Any other value yields an empty string.
     */
    String getURL(LeaderBoardType type) {
        if (type == LeaderBoardType.allTime) {
            return String.format("http://leaderboard.example/leaderboard.php?limit=%d", 10000);
        } else if (type == LeaderBoardType.monthly) {
            String dateFirstMonth = Util.getFirstDateOfLasstMonth();
            String dateLastMonth = Util.getLastDateOfLasstMonth();
            // The format order puts the later date in dateLessThen and the earlier date in
            // dateGreaterThen, so the pair bounds the range from both ends.
            return String.format("http://leaderboard.example/leaderboard.php?limit=%d&dateLessThen=%s&dateGreaterThen=%s", 500, dateLastMonth, dateFirstMonth);
        } else if (type == LeaderBoardType.weekly) {
            String dateLastWeek = Util.getLastWeekDay();
            String currentDate = Util.getCurrentDate();
            return String.format("http://leaderboard.example/leaderboard.php?limit=%d&dateLessThen=%s&dateGreaterThen=%s", 100, currentDate, dateLastWeek);
        } else {
            return "";
        }
    }

    void setupRecyclerView() {
        leaderBoardRecyclerView = findViewById(R.id.recycler_view_leader_board);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        leaderBoardRecyclerView.setLayoutManager(linearLayoutManager);
        leaderBoardRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Replaces the list created in the field declaration, so the adapter and this field share
        // one instance; fetch code must keep changing this object and never assign a new one.
        topUsers = new ArrayList<>();
        leaderBoardAdapter = new LeaderBoardAdapter(this, topUsers);
        leaderBoardRecyclerView.setAdapter(leaderBoardAdapter);
    }

    void setupSegmentedControl() {
        segmentedControl = findViewById(R.id.segmented_control);
        segmentedControl.setOnCheckedChangeListener(this);
    }

    void setupButtons() {
        backButton = findViewById(R.id.button_back_at_leaderboard);
        backButton.setOnClickListener(this);
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back_at_leaderboard:
                finish();
                break;
        }
    }

    /**
     * Only the three segment ids change the range. Each case updates leaderBoardType before it
     * fetches, so the stale-reply check in fetchTopUsers compares against the new choice.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.segmented_button_all_time:
                leaderBoardType = LeaderBoardType.allTime;
                fetchTopUsers(leaderBoardType);
                break;
            case R.id.segmented_button_monthly:
                leaderBoardType = LeaderBoardType.monthly;
                fetchTopUsers(leaderBoardType);
                break;
            case R.id.segmented_button_weekly:
                leaderBoardType = LeaderBoardType.weekly;
                fetchTopUsers(leaderBoardType);
                break;
        }
    }
}
