/*
 * Posts three scores to a local StandInServer through AndroidNetworking, then checks
 * LeaderboardActivity's all-time, weekly and monthly lists by clicking its segmented buttons. An
 * AdapterDataObserver counts onChanged calls. Each range switch is expected to notify once when
 * the list is cleared and once when its rows arrive, and the test waits on that count.
 */
package com.lanlaren.chieoboardreview;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lanlaren.chieoboardreview.activities.LeaderboardActivity;
import com.lanlaren.chieoboardreview.utils.Util;
import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.*;
import java.util.Date;
import standin.server.StandInServer;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTopUsersPerRange() throws Exception {
        StandInServer server = TestServer.start(tmp.getRoot(), "");
        File pic = tmp.newFile("p.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pic));
        // The long literal keeps 40 * 86400000 = 3,456,000,000 from overflowing int, and forty
        // days back lies outside any week.
        String today = Util.getCurrentDate(), old = Util.getDate(new Date(System.currentTimeMillis() - 40 * 86400000L));
        int[] saved = {0};
        // Bob has the top score but the old date, so he leads only the all-time list, while the
        // weekly list holds Ann (30) and Cy (20).
        for (String[] s : new String[][]{{"Ann", "30", today}, {"Bob", "50", old}, {"Cy", "20", today}}) {
            AndroidNetworking.upload("http://quiz-server.example/savescore.php").addMultipartParameter("name", s[0])
                    .addMultipartParameter("score", s[1]).addMultipartParameter("date", s[2]).addMultipartParameter("formatdate", s[2])
                    .addMultipartFile("image", pic).build().getAsJSONObject(new JSONObjectRequestListener() {
                        public void onResponse(JSONObject r) { saved[0]++; }
                        public void onError(ANError e) { }
                    });
        }
        // The listeners run on the main looper, which idleUntil idles. A failed upload never bumps
        // saved, so the wait then times out.
        TestServer.idleUntil(() -> saved[0] == 3);
        LeaderboardActivity a = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view_leader_board);
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Bob", first(rv));
        int[] fetched = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { fetched[0]++; }
        });
        a.findViewById(R.id.segmented_button_weekly).performClick();
        assertEquals(0, rv.getAdapter().getItemCount()); // cleared, and the list is told at once
        assertEquals(1, fetched[0]);
        TestServer.idleUntil(() -> fetched[0] == 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Ann", first(rv));
        a.findViewById(R.id.segmented_button_monthly).performClick();
        TestServer.idleUntil(() -> fetched[0] == 4);
        // Whether forty days back falls in last month depends on today, so the expected count of 1
        // or 0 is worked out here from the date strings.
        boolean lastMonth = old.compareTo(Util.getFirstDateOfLasstMonth()) >= 0 && old.compareTo(Util.getLastDateOfLasstMonth()) <= 0;
        assertEquals(lastMonth ? 1 : 0, rv.getAdapter().getItemCount());
        a.findViewById(R.id.segmented_button_weekly).performClick();
        a.findViewById(R.id.segmented_button_all_time).performClick(); // before the weekly answer
        // Seven is the four so far, plus a clear for weekly, a clear for all-time and the all-time
        // answer.
        TestServer.idleUntil(() -> fetched[0] == 7);
        // The pause lets a late weekly answer land before the rows are counted.
        Thread.sleep(300);
        TestServer.idleUntil(() -> true);
        assertEquals(3, rv.getAdapter().getItemCount());
        server.stop();
    }

    static CharSequence first(RecyclerView rv) {
        return ((TextView) rv.getChildAt(0).findViewById(R.id.text_name_at_leaderboard)).getText();
    }
}
