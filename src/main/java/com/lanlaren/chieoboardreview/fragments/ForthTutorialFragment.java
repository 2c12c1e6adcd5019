/*
 * Inflates the static fourth tutorial page with no logic of its own.
 */
package com.lanlaren.chieoboardreview.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaren.chieoboardreview.R;

public class ForthTutorialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With false, the pager, not the inflater, attaches the view to the container.
        return inflater.inflate(R.layout.fragment_tutorial_forth, container, false);
    }
}
