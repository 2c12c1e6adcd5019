/*
 * Runs QuizActivity on questions that TestServer.start writes as TSV rows for a local
 * StandInServer. Answers are given by touch events on the answer list, followed by a press on
 * Next. The tests check the running score, the extras passed to ScoreboardActivity, the fourth
 * answer of a long question, that pause and resume cause no reload, the streak bonus, and the
 * alert that closes the quiz when loading fails. stop runs after every test, so each test must set
 * server.
 */
package com.lanlaren.chieoboardreview;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.lanlaren.chieoboardreview.activities.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import standin.server.StandInServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    StandInServer server;

    @After public void stop() { server.stop(); }

    void serve(int questions) throws Exception {
        String tsv = "";
        // The fields are category id, quiz id, question, four answers and the right letter. Every
        // generated question has answer a, which is row 0.
        for (int i = 0; i < questions; i++) tsv += "1\tquiz1\tQ" + i + "\tA\tB\tC\tD\ta\n";
        server = TestServer.start(tmp.getRoot(), tsv);
    }

    ActivityController<QuizActivity> launch() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("categoryName", "General Anatomy").putExtra("categoryId", "1").putExtra("currentQuiz", "quiz1");
        ActivityController<QuizActivity> c = Robolectric.buildActivity(QuizActivity.class, i).setup();
        // Loading has ended once the latest dialog is hidden or, on failure, an alert shows its
        // confirm button.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing() || alert() != null);
        return c;
    }

    static View alert() { // shown confirm button (none on the loading dialog)
        View b = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        return b.isShown() ? b : null;
    }

    static CharSequence text(QuizActivity a, int id) { return ((TextView) a.findViewById(id)).getText(); }

    static RecyclerView tap(QuizActivity a, int row) {
        // Idling first lets the list lay out its rows, since getChildAt only returns laid-out
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view_answer_at_quiz);
        View c = rv.getChildAt(row);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        // A down and an up at the row's centre, 10 ms apart, go through RecyclerView's touch
        // handling as a real tap would.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        return rv;
    }

    static Intent play(QuizActivity a, String rows) { // tap each row named (a = 0, space: none), Next
        for (char r : rows.toCharArray()) {
            if (r != ' ') tap(a, r - 'a');
            a.findViewById(R.id.button_next_at_quiz).performClick();
        }
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void takesQuiz() throws Exception {
        serve(3);
        ActivityController<QuizActivity> c = launch();
        QuizActivity a = c.get();
        assertEquals("1/3", text(a, R.id.text_number_quiz));
        play(a, " ");
        assertEquals("Please choose an answer!", ShadowToast.getTextOfLatestToast());
        play(a, "a");
        assertEquals("SCORE\n10", text(a, R.id.text_score_at_quiz));
        // This is question 2, and row 2 (c) is wrong. The space in play below only presses Next,
        // so the right answer on question 3 makes 2 of 3 right and a score of 20.
        assertTrue(((RadioButton) tap(a, 2).getChildAt(0).findViewById(R.id.radioButton)).isChecked()); // the right one
        Intent s = play(a, " a");
        assertEquals(ScoreboardActivity.class.getName(), s.getComponent().getClassName());
        assertEquals("3", s.getStringExtra("totalCount"));
        assertEquals("2", s.getStringExtra("rightAnswerCount"));
        assertEquals("0", s.getStringExtra("bonus"));
        assertEquals(20, s.getIntExtra("score", 0));
        a.findViewById(R.id.button_next_at_quiz).performClick(); // a second quick tap
        assertNull(shadowOf(a).getNextStartedActivity());
        // The handler and the runnable are read by reflection so the test can check that the timer
        // is no longer queued once the activity is destroyed.
        Handler timeHandler = ReflectionHelpers.getField(a, "timeHandler");
        c.destroy();
        assertFalse(timeHandler.hasCallbacks(ReflectionHelpers.getField(a, "timerRunnable")));
    }

    @Test
    public void longQuestionShowsFourthAnswer() throws Exception {
        server = TestServer.start(tmp.getRoot(), "1\tquiz1\tWhich of the following structures passes through the foramen magnum"
                + " together with the medulla oblongata?\tA\tB\tC\tD\td\n1\tquiz1\tQ\tA\tB\tC\tD\ta\n");
        QuizActivity a = launch().get();
        // getChildAt(3) gives null unless the fourth row is laid out, so this check fails if the
        // long question pushes that row out.
        assertTrue(((RadioButton) tap(a, 0).getChildAt(3).findViewById(R.id.radioButton)).isChecked());
        play(a, " ");
        assertEquals("2/2", text(a, R.id.text_number_quiz));
    }

    @Test
    public void quizLoadedOnce() throws Exception {
        serve(3);
        ActivityController<QuizActivity> c = launch();
        tap(c.get(), 0);
        // Pausing and resuming should not load the quiz again, so a second tap on the same
        // question leaves the score at 10.
        c.pause().resume();
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(c.get(), 0);
        assertEquals("SCORE\n10", text(c.get(), R.id.text_score_at_quiz));
    }

    @Test
    public void streakBonus() throws Exception {
        serve(29); // 25 right: 10+10+10+20+50, a wrong one, 3 right: 10
        // The string holds 25 a's, one b and three a's, one letter per question.
        assertEquals("110", play(launch().get(), "aaaaaaaaaaaaaaaaaaaaaaaaabaaa").getStringExtra("bonus"));
    }

    @Test
    public void failedLoadClosesQuiz() throws Exception {
        TestServer.start(tmp.getRoot(), "").stop(); // connection error; no questions; offline (server up)
        // Each pass sets up the next failure. serve(0) also gives server a value for stop, and the
        // null network info makes the app see itself as offline while the server is still up.
        for (int i = 0; i < 3; i++) {
            QuizActivity a = launch().get();
            alert().performClick();
            assertTrue(a.isFinishing());
            if (i == 0) serve(0);
            if (i == 1) shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
    }
}
