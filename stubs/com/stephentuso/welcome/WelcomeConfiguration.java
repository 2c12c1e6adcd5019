// Stand-in for the welcome library's WelcomeConfiguration: the pages, bottom layout and
// swipe-to-dismiss flag a WelcomeActivity shows.
package com.stephentuso.welcome;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class WelcomeConfiguration {

    public enum BottomLayout {
        INDICATOR_ONLY
    }

    final List<FragmentWelcomePage> pages;
    final int[] backgroundColors;
    final BottomLayout bottomLayout;
    final boolean swipeToDismiss;

    private WelcomeConfiguration(Builder builder) {
        pages = builder.pages;
        bottomLayout = builder.bottomLayout;
        swipeToDismiss = builder.swipeToDismiss;
        backgroundColors = new int[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            int colorRes = pages.get(i).backgroundColorRes;
            backgroundColors[i] = colorRes == 0 ? Color.TRANSPARENT : ContextCompat.getColor(builder.context, colorRes);
        }
    }

    public static class Builder {

        private final Context context;
        private final List<FragmentWelcomePage> pages = new ArrayList<>();
        private BottomLayout bottomLayout;
        private boolean swipeToDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder page(FragmentWelcomePage page) {
            pages.add(page);
            return this;
        }

        public Builder bottomLayout(BottomLayout bottomLayout) {
            this.bottomLayout = bottomLayout;
            return this;
        }

        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
