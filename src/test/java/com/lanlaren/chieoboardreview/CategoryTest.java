/*
 * Robolectric tests for choosing a category and quiz. The quiz button and the start button
 * together must launch QuizActivity with that category's name, id and quiz key. The trophy button
 * must open the leaderboard. Dragging the pager must change both the title and the category sent
 * to the quiz. The two drags run in order on one activity, so the second one depends on where the
 * first one left the pager.
 */
package com.lanlaren.chieoboardreview;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;
import com.lanlaren.chieoboardreview.activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void startsChosenQuiz() {
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Quiz buttons act as a single choice: picking q3 selects it and leaves q1 unselected.
        a.findViewById(R.id.button_q3_category).performClick();
        assertTrue(a.findViewById(R.id.button_q3_category).isSelected());
        assertFalse(a.findViewById(R.id.button_q1_category).isSelected());
        a.findViewById(R.id.button_start_category).performClick();
        Intent quiz = shadowOf(a).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("General Anatomy", quiz.getStringExtra("categoryName"));
        // With no drag, the pager sits on its first page, General Anatomy, which has id "1".
        assertEquals("1", quiz.getStringExtra("categoryId"));
        assertEquals("quiz3", quiz.getStringExtra("currentQuiz"));
        a.findViewById(R.id.button_trophy_category).performClick();
        assertEquals(LeaderboardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleNamesCategoryAfterFlick() {
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Each row holds the drag start, the drag end (as fractions of the width), the expected
        // name and the expected id. Going from 0.7 to 0.3 drags left onto the next page, Spinal
        // Anatomy "2". Going from 0.05 to 0.95 then drags right, back to General Anatomy "1".
        String[][] flicks = {{"0.7", "0.3", "Spinal Anatomy", "2"}, {"0.05", "0.95", "General Anatomy", "1"}};
        for (String[] f : flicks) {
            RecyclerView rv = a.findViewById(R.id.ultra_viewpager);
            // The drag runs along the vertical middle, so only the horizontal movement changes.
            float from = Float.parseFloat(f[0]) * rv.getWidth(), to = Float.parseFloat(f[1]) * rv.getWidth(), y = rv.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
            // Ten moves 10 ms apart spread the drag evenly. For a 1000 px width, the first flick
            // steps 40 px at a time from 700 to 300.
            for (int i = 1; i <= 10; i++) {
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
            }
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
            // Idling the main looper lets the settle animation and the scroll callbacks finish
            // before the title and the start Intent are read.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            a.findViewById(R.id.button_start_category).performClick();
            Intent quiz = shadowOf(a).getNextStartedActivity();
            assertEquals(f[2], quiz.getStringExtra("categoryName"));
            // The title must match the category sent to the quiz, so the pager callbacks update
            // both.
            assertEquals(f[2], ((TextView) a.findViewById(R.id.text_title_category)).getText().toString());
            assertEquals(f[3], quiz.getStringExtra("categoryId"));
        }
    }
}
