package com.lanlaren.chieoboardreview;

import android.content.Intent;
import com.lanlaren.chieoboardreview.activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void startsChosenQuiz() {
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        a.findViewById(R.id.button_q3_category).performClick();
        assertTrue(a.findViewById(R.id.button_q3_category).isSelected());
        assertFalse(a.findViewById(R.id.button_q1_category).isSelected());
        a.findViewById(R.id.button_start_category).performClick();
        Intent quiz = shadowOf(a).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("General Anatomy", quiz.getStringExtra("categoryName"));
        assertEquals("1", quiz.getStringExtra("categoryId"));
        assertEquals("quiz3", quiz.getStringExtra("currentQuiz"));
        a.findViewById(R.id.button_trophy_category).performClick();
        assertEquals(LeaderboardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
