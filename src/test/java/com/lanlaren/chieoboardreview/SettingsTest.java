/*
 * Tests SettingActivity. It fills its fields from SharedPrefUtil, saves an edited name, email and
 * timer switch, signs out, and refuses bad input with a toast and no writes. save types both
 * fields, clicks save and returns the latest toast text.
 */
package com.lanlaren.chieoboardreview;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.widget.EditText;
import com.lanlaren.chieoboardreview.activities.SettingActivity;
import com.suke.widget.SwitchButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import static com.lanlaren.chieoboardreview.utils.SharedPrefUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Read directly for keys that have no getter imported here: isScore and isLoggedIn.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("chieoboardreview", 0);

    private EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    private String save(Activity s, String name, String email) {
        field(s, R.id.editText_full_name_setting).setText(name);
        field(s, R.id.editText_email_setting).setText(email);
        s.findViewById(R.id.button_save_setting).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsSavesAndSignsOut() {
        setFullName(app, "Ann Lee");
        setEmailAddress(app, "ann@x.com");
        setProfileImagePath(app, "/p.jpg");
        setIsLoggedIn(app, true);
        Activity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Ann Lee", field(s, R.id.editText_full_name_setting).getText().toString());
        assertEquals("ann@x.com", field(s, R.id.editText_email_setting).getText().toString());

        ((SwitchButton) s.findViewById(R.id.switch_button_timer)).setChecked(false);
        // Advancing the main looper by a second runs any delayed work from the switch before
        // saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Successfully saved!", save(s, "Bo Lee", "ann@x.com"));
        assertEquals("Bo Lee", getFullName(app));
        assertEquals("ann@x.com", getEmailAddress(app));
        assertFalse(getIsTimer(app));
        // isScore has to be true after a save, though this test never set it.
        assertTrue(prefs.getBoolean("isScore", false));
        // An email with a longer, multi-part domain is accepted as well.
        assertEquals("Successfully saved!", save(s, "Bo Lee", "ana@clinic.health"));
        assertEquals("ana@clinic.health", getEmailAddress(app));

        s.findViewById(R.id.button_sign_out).performClick();
        // The default is true, so false proves that sign-out wrote the key.
        assertFalse(prefs.getBoolean("isLoggedIn", true));
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
    }

    @Test
    public void saveChecksNameEmailPicture() {
        Activity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Invalid Name! Please type full name", save(s, "", "ann@x.com"));
        assertEquals("Invalid Email!", save(s, "Ann Lee", "ann@x"));
        assertEquals("Invalid Profile Picture!", save(s, "Ann Lee", "ann@x.com"));
        // Nothing was stored beforehand in this test, so an empty file shows that no rejected save
        // wrote anything.
        assertTrue(prefs.getAll().isEmpty());
    }
}
