package com.lanlaren.chieoboardreview.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Base for the category pager's scroll listener; callers override only the callbacks they need.
 */
public class CustomScrollListener extends RecyclerView.OnScrollListener {
}
