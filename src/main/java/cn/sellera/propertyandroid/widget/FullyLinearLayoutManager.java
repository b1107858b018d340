package cn.sellera.propertyandroid.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list manager for a RecyclerView inside a NestedScrollView: LinearLayoutManager's
 * auto-measure makes the list take the full height of its items, so the outer view does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
