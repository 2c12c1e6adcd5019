/*
 * Seeds Realm with Statistics records for the seven days Util.getLastWeekDays returns. It then
 * opens StatisticsActivity and checks the weekday labels, the chart's points and the streak text.
 */
package com.lanlaren.chieoboardreview;

import android.view.ViewGroup;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lanlaren.chieoboardreview.activities.StatisticsActivity;
import com.lanlaren.chieoboardreview.models.Statistics;
import com.lanlaren.chieoboardreview.utils.Util;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.text.SimpleDateFormat;
import java.util.*;
import io.realm.Realm;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    static StatisticsActivity launch(int... attempts) {
        List<Date> days = Util.getLastWeekDays();
        Realm.getDefaultInstance().executeTransaction(r -> {
            for (int i = 0; i < 7; i++) {
                // A zero day gets no record. The loop index is also the primary key, so keys never
                // collide.
                if (attempts[i] == 0) continue;
                Statistics s = r.createObject(Statistics.class, i);
                s.setDate(Util.getDate(days.get(i)));
                s.setAttempt(attempts[i]);
            }
        });
        return Robolectric.buildActivity(StatisticsActivity.class).setup().get();
    }

    static CharSequence streak(StatisticsActivity a) {
        return ((TextView) a.findViewById(R.id.text_streak_at_statistics)).getText();
    }

    @Test
    public void showsWeek() {
        // The streak counts back from the last day: 4, 2, 1 and 3 are unbroken and the 0 at index
        // 2 stops the run, giving 4.
        int[] attempts = {2, 1, 0, 3, 1, 2, 4};
        StatisticsActivity a = launch(attempts);
        ViewGroup labels = (ViewGroup) a.findViewById(R.id.text_first_weekday_at_statistics).getParent();
        List<Entry> values = ((LineChart) a.findViewById(R.id.chart_view)).getData().getDataSetByIndex(0).getValues();
        for (int i = 0; i < 7; i++) {
            // The labels are each day's short weekday name in the default locale, in order.
            assertEquals(new SimpleDateFormat("E").format(Util.getLastWeekDays().get(i)), ((TextView) labels.getChildAt(i)).getText());
            assertEquals(attempts[i], values.get(i).getY(), 0);
        }
        assertEquals("4 day streak", streak(a));
    }

    @Test
    public void streakEndsToday() {
        // A 0 on the last day gives no streak, even after six active days.
        assertEquals("0 day streak", streak(launch(1, 1, 1, 1, 1, 1, 0)));
    }
}
