/*
 * Opens ScoreboardActivity with a finished quiz's extras and checks what it shows. It also checks
 * the single leaderboard row the activity uploads with the saved name and picture, and today's
 * attempt count in Realm Statistics. rows polls the server through AndroidNetworking, and attempts
 * reads today's record.
 */
package com.lanlaren.chieoboardreview;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.widget.TextView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.lanlaren.chieoboardreview.activities.*;
import com.lanlaren.chieoboardreview.models.Statistics;
import com.lanlaren.chieoboardreview.utils.*;
import org.json.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import java.io.*;
import io.realm.Realm;
import standin.server.StandInServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Context app = RuntimeEnvironment.getApplication();

    ActivityController<ScoreboardActivity> launch() {
        Intent i = new Intent(app, ScoreboardActivity.class).putExtra("totalCount", "3").putExtra("rightAnswerCount", "2")
                .putExtra("time", "0:05").putExtra("bonus", "10").putExtra("score", 30);
        return Robolectric.buildActivity(ScoreboardActivity.class, i).setup();
    }

    static JSONArray rows() throws Exception {
        JSONArray[] got = {new JSONArray()};
        // Each round that has no rows yet sends another GET and returns false. Answers land on the
        // main looper during idleUntil's idle, and an empty or failing leaderboard times out after
        // 10 seconds.
        TestServer.idleUntil(() -> {
            if (got[0].length() > 0) return true;
            AndroidNetworking.get("http://leaderboard.example/leaderboard.php?limit=10").build().getAsJSONArray(new JSONArrayRequestListener() {
                public void onResponse(JSONArray r) { got[0] = r; }
                public void onError(ANError e) { }
            });
            return false;
        });
        return got[0];
    }

    static int attempts() {
        // get(0) throws when no record has today's date, so this is read only after a launch.
        return Realm.getDefaultInstance().where(Statistics.class).equalTo("date", Util.getCurrentDate()).findAll().get(0).getAttempt();
    }

    @Test
    public void showsAndUploadsScore() throws Exception {
        StandInServer server = TestServer.start(tmp.getRoot(), "");
        File pic = tmp.newFile("p.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pic));
        SharedPrefUtil.setFullName(app, "Ann");
        SharedPrefUtil.setProfileImagePath(app, pic.getPath());
        ActivityController<ScoreboardActivity> c = launch();
        ScoreboardActivity a = c.get();
        assertEquals("2/3", ((TextView) a.findViewById(R.id.text_correct_at_scoreboard)).getText());
        assertEquals("10", ((TextView) a.findViewById(R.id.text_bonus_at_scoreboard)).getText());
        JSONObject row = rows().getJSONObject(0);
        assertEquals("Ann", row.getString("name"));
        assertEquals("30", row.getString("score"));
        // A non-empty pickimage means the picture went up with the row.
        assertNotEquals("", row.getString("pickimage"));
        assertEquals(1, attempts());
        a.findViewById(R.id.button_trophy_at_scoreboard).performClick();
        assertEquals(LeaderboardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        c.pause().resume(); // back from Leaderboard
        // The pause gives any second upload time to reach the server before the rows are counted.
        Thread.sleep(300);
        assertEquals(1, rows().length());
        a = launch().get();
        // The second launch raises the count in today's record instead of adding a new record.
        assertEquals(2, attempts());
        a.findViewById(R.id.button_back_at_scoreboard).performClick();
        // Back returns RESULT_OK and finishes the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        server.stop();
    }
}
