/*
 * Robolectric tests for the content screens. Terms come from text built into the app. Mnemonics
 * come from the server started by TestServer.start, so the test waits until the text arrives and
 * stops the server afterwards. The placeholder screen must show its title extra and close on back.
 */
package com.lanlaren.chieoboardreview;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.lanlaren.chieoboardreview.activities.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import standin.server.StandInServer;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The title is passed under the caller's key, because MnemonicsActivity reads "titleOfContent"
     * and DevelopmentActivity reads "title".
     */
    private <T extends Activity> T open(Class<T> screen, String key, String title) {
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, title)).setup().get();
    }

    private TextView content(String title) {
        return open(MnemonicsActivity.class, "titleOfContent", title).findViewById(R.id.text_content);
    }

    @Test
    public void showsBuiltInTermsAndServerMnemonics() throws Exception {
        // Terms are checked before any server is started, so they must not need the network.
        assertTrue(content("Terms and Conditions").getText().toString().startsWith("Warranty Disclaimer"));
        // The server starts before the Mnemonics screen is built, so that screen's request can be
        // answered.
        StandInServer server = TestServer.start(tmp.getRoot(), "");
        try {
            TextView mnemonics = content("Mnemonics");
            // The text is filled in after a response, not during setup, so the test waits for the
            // expected text instead of reading it once.
            TestServer.idleUntil(() -> mnemonics.getText().toString().equals("Mnemonic text"));
        } finally {
            // Stopping in finally means a failed wait does not leave the server running for later
            // tests.
            server.stop();
        }
    }

    @Test
    public void placeholderShowsTitleAndBackCloses() {
        Activity d = open(DevelopmentActivity.class, "title", "Videos");
        assertEquals("Videos", ((TextView) d.findViewById(R.id.text_title_development)).getText().toString());
        // Back finishes the placeholder screen instead of opening another.
        d.findViewById(R.id.button_back).performClick();
        assertTrue(d.isFinishing());
    }
}
