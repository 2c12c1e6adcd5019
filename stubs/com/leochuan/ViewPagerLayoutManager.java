// Stand-in for ViewPagerLayoutManager (com.leochuan): a horizontal LinearLayoutManager whose
// items are spaced by itemSpace and whose first and last items can sit at the centre; the
// current position is the target of a running smooth scroll (a snap after a fling), else the
// item nearest the centre.
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    final int itemSpace;
    private int smoothScrollTarget;
    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int half = itemSpace / 2;
            outRect.set(half, 0, half, 0);
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            boolean first = position == 0;
            boolean last = position == state.getItemCount() - 1;
            if (first || last) {
                // Room to scroll an end item to the centre.
                int edge = Math.max(half, (getWidth() - getPaddingLeft() - getPaddingRight() - measureWidth(view)) / 2);
                outRect.left = first ? edge : half;
                outRect.right = last ? edge : half;
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(itemDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(itemDecoration);
        super.onDetachedFromWindow(view, recycler);
    }

    private int measureWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int horizontalPadding = getPaddingLeft() + getPaddingRight() + itemSpace + lp.leftMargin + lp.rightMargin;
        int verticalPadding = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
        child.measure(getChildMeasureSpec(getWidth(), getWidthMode(), horizontalPadding, lp.width, true),
                getChildMeasureSpec(getHeight(), getHeightMode(), verticalPadding, lp.height, false));
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    int centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    static int childCenterX(View child) {
        return (child.getLeft() + child.getRight()) / 2;
    }

    /** The child nearest the centre, or null with no children. */
    View findCenterView() {
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCenterX(child) - centerX());
            if (distance < nearestDistance) {
                nearest = child;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    @Override
    public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        smoothScrollTarget = smoothScroller.getTargetPosition();
        super.startSmoothScroll(smoothScroller);
    }

    public int getCurrentPosition() {
        if (isSmoothScrolling()) {
            return smoothScrollTarget;
        }
        View centerView = findCenterView();
        return centerView == null ? 0 : getPosition(centerView);
    }
}
