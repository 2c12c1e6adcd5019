/*
 * Robolectric test of the home menu. Each menu button must start its screen, and the parallel
 * arrays pair each button with the expected class by index. Settings is started for a result with
 * logOutRequestCode. An OK result for that code must open Login and finish Home.
 */
package com.lanlaren.chieoboardreview;

import android.app.Activity;
import com.lanlaren.chieoboardreview.activities.*;
import com.lanlaren.chieoboardreview.utils.AppConstant;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private void assertStarted(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensScreensAndSignOutReturnsToLogin() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // ids[i] must start screens[i], so the two arrays must stay the same length and in the
        // same order.
        int[] ids = {R.id.button_start, R.id.button_leader_board, R.id.button_statistics, R.id.button_about, R.id.button_info, R.id.button_setting};
        Class<?>[] screens = {CategoryActivity.class, LeaderboardActivity.class, StatisticsActivity.class,
                AboutActivity.class, InformationActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertStarted(home, screens[i]);
        }
        // Only Settings is opened for a result. Its request code lets Home tell a sign-out result
        // apart from other results.
        IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppConstant.logOutRequestCode, settings.requestCode);
        // Passing the result back with RESULT_OK stands for a sign-out from Settings. Home must
        // then start Login and finish itself.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertStarted(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }
}
