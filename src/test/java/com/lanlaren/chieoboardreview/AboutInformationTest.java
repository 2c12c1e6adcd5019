/*
 * Robolectric tests for the About and Information screens. Each test taps a button and checks the
 * Intent that was started. Mail buttons must open a chooser around an ACTION_SEND with the contact
 * address. Content buttons must open MnemonicsActivity or DevelopmentActivity with the expected
 * title extra. Home must finish the About screen.
 */
package com.lanlaren.chieoboardreview;

import android.app.Activity;
import android.content.Intent;
import com.lanlaren.chieoboardreview.activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutInformationTest {
    /**
     * Returns the next Intent still queued by Robolectric, or null if the click started nothing.
     */
    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private void opens(Activity a, int id, Class<?> screen, String key, String title) {
        Intent i = click(a, id);
        // A click that starts nothing makes i null, so the test fails here with a
        // NullPointerException, not an assertion message.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra(key));
    }

    private Intent mail(Activity a, int id) {
        Intent chooser = click(a, id);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send Intent in EXTRA_INTENT, so the subject, text and
        // address are checked on that inner Intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"contact@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        return send;
    }

    @Test
    public void aboutMailsSmsContentAndHome() {
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Feedbacks", mail(a, R.id.button_feedback).getStringExtra(Intent.EXTRA_SUBJECT));
        String report = mail(a, R.id.button_report_question).getStringExtra(Intent.EXTRA_TEXT);
        // The report text must hold a real line break and no backslash, so a written "\n" left as
        // two characters fails.
        assertTrue(report.contains("\n") && !report.contains("\\"));
        // Refer a friend uses an smsto: SENDTO Intent, not a chooser.
        Intent sms = click(a, R.id.button_refer_friend);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        opens(a, R.id.button_about_board, MnemonicsActivity.class, "titleOfContent", "About Board");
        // Home closes the screen instead of starting a new one, so the test checks isFinishing.
        a.findViewById(R.id.button_home_at_about).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void informationOpensContentAndPlaceholders() {
        Activity i = Robolectric.buildActivity(InformationActivity.class).setup().get();
        opens(i, R.id.button_mnemonics, MnemonicsActivity.class, "titleOfContent", "Mnemonics");
        opens(i, R.id.button_terms, MnemonicsActivity.class, "titleOfContent", "Terms and Conditions");
        // The Videos button goes to the placeholder screen, which reads the extra "title" and not
        // "titleOfContent".
        opens(i, R.id.button_videos, DevelopmentActivity.class, "title", "Videos");
    }
}
