/*
 * Checks the first-run flow. The app is a MainApplication, and LoginActivity opened from the
 * launcher intent starts IntroductionActivity. The intro has five pages and finishes when the last
 * one is shown, and a later launch starts nothing.
 */
package com.lanlaren.chieoboardreview;

import android.content.Intent;

import com.lanlaren.chieoboardreview.activities.IntroductionActivity;
import com.lanlaren.chieoboardreview.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTutorialOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanlaren.chieoboardreview");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        Intent tutorial = shadowOf(login).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), tutorial.getComponent().getClassName());

        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, tutorial).setup().get();
        android.view.ViewGroup content = intro.findViewById(android.R.id.content);
        // The ViewPager is taken as the first child of the content view's first child, so a change
        // to the intro's layout breaks this lookup.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 is the last of the five pages.
        pager.setCurrentItem(4);
        assertTrue(intro.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // The finished intro is recorded, so this launch skips it.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
