// Stand-in for CenterSnapHelper (com.leochuan): a LinearSnapHelper that snaps the item nearest
// the centre to the centre, measured on the item itself (end items carry wide offsets).
package com.leochuan;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterSnapHelper extends LinearSnapHelper {

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof ViewPagerLayoutManager) {
            return ((ViewPagerLayoutManager) layoutManager).findCenterView();
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (layoutManager instanceof ViewPagerLayoutManager) {
            int dx = ViewPagerLayoutManager.childCenterX(targetView) - ((ViewPagerLayoutManager) layoutManager).centerX();
            return new int[]{dx, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
