// Stand-in for the welcome library's FragmentWelcomePage: one page, its fragment shown on its
// background colour.
package com.stephentuso.welcome;

import android.support.v4.app.Fragment;

public abstract class FragmentWelcomePage {

    int backgroundColorRes;

    protected abstract Fragment fragment();

    public FragmentWelcomePage background(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }
}
