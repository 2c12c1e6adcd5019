/*
 * Onboarding tutorial built on the welcome-screen library. WelcomeActivity asks configuration()
 * for its pages, and this override supplies four tutorial fragments in order. The first three
 * pages share the tutorial background colour and the last one uses white. The bottom bar shows
 * only the page indicator, and swipeToDismiss(true) lets a swipe past the pages dismiss the
 * screen. The window is made full screen after the superclass has finished its own setup in
 * onCreate.
 */
package com.lanlaren.chieoboardreview.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.lanlaren.chieoboardreview.R;
import com.lanlaren.chieoboardreview.fragments.FirstTutorialFragment;
import com.lanlaren.chieoboardreview.fragments.ForthTutorialFragment;
import com.lanlaren.chieoboardreview.fragments.SecondTutorialFragment;
import com.lanlaren.chieoboardreview.fragments.ThirdTutorialFragment;
import com.stephentuso.welcome.FragmentWelcomePage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

public class IntroductionActivity extends WelcomeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
    }

    void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The order of the page calls in the builder is the order in which the user sees the pages;
     * each page returns a new instance of its fragment class from fragment().
     */
    @Override
    protected WelcomeConfiguration configuration() {
        return new WelcomeConfiguration.Builder(this)
                .page(
                        new FragmentWelcomePage() {
                            @Override
                            protected Fragment fragment() {
                                return new FirstTutorialFragment();
                            }
                        }.background(R.color.tutorialBackgroundColor)
                )
                .page(
                        new FragmentWelcomePage() {
                            @Override
                            protected Fragment fragment() {
                                return new SecondTutorialFragment();
                            }
                        }.background(R.color.tutorialBackgroundColor)
                )
                .page(
                        new FragmentWelcomePage() {
                            @Override
                            protected Fragment fragment() {
                                return new ThirdTutorialFragment();
                            }
                        }.background(R.color.tutorialBackgroundColor)
                )
                .page(
                        new FragmentWelcomePage() {
                            @Override
                            protected Fragment fragment() {
                                return new ForthTutorialFragment();
                            }
                        }.background(R.color.whiteColor)
                )
                .bottomLayout(WelcomeConfiguration.BottomLayout.INDICATOR_ONLY)
                .swipeToDismiss(true)
                .build();
    }

    /**
     * Pressing the first button in the button bar ends the tutorial through completeWelcomeScreen
     * instead of moving to another page.
     */
    @Override
    protected void onButtonBarFirstPressed() {
        completeWelcomeScreen();
    }
}
