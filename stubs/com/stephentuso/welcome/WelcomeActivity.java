// Stand-in for the welcome library's WelcomeActivity: shows configuration()'s pages in a
// ViewPager built in code, with an "n/N" indicator for INDICATOR_ONLY; with swipeToDismiss an
// empty trailing page completes the welcome screen when it is reached.
package com.stephentuso.welcome;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WelcomeActivity extends AppCompatActivity {

    private WelcomeConfiguration configuration;
    private LinearLayout rootLayout;
    private TextView indicatorTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = configuration();
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        rootLayout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (configuration.bottomLayout == WelcomeConfiguration.BottomLayout.INDICATOR_ONLY) {
            indicatorTextView = new TextView(this);
            indicatorTextView.setGravity(Gravity.CENTER);
            // Grey reads on the dark and the white pages alike.
            indicatorTextView.setTextColor(Color.GRAY);
            rootLayout.addView(indicatorTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(rootLayout);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position < configuration.pages.size()) {
                    return configuration.pages.get(position).fragment();
                }
                return new Fragment();
            }

            @Override
            public int getCount() {
                return configuration.pages.size() + (configuration.swipeToDismiss ? 1 : 0);
            }
        });
        // The background changes only when a page is selected, whereas the welcome library blends
        // page colours while swiping.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        showPage(viewPager.getCurrentItem());
    }

    private void showPage(int position) {
        int pageCount = configuration.pages.size();
        if (position >= pageCount) {
            completeWelcomeScreen();
            return;
        }
        rootLayout.setBackgroundColor(configuration.backgroundColors[position]);
        if (indicatorTextView != null) {
            // A text counter such as "2/3" takes the place of the welcome library's dot indicator.
            indicatorTextView.setText((position + 1) + "/" + pageCount);
        }
    }

    protected abstract WelcomeConfiguration configuration();

    protected void completeWelcomeScreen() {
        WelcomeHelper.preferences(this).edit()
                .putBoolean(WelcomeHelper.completedKey(getClass()), true).apply();
        setResult(RESULT_OK);
        finish();
    }

    protected void onButtonBarFirstPressed() {
    }
}
