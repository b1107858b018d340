/*
 * SwipeRefreshLayout that takes its refresh callback through its own listener interface.
 */
package cn.sellera.propertyandroid.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull to refresh around one scrolling child.
 */
public class MSRefreshView extends SwipeRefreshLayout {

    public interface IRefreshListener {
        void onRefresh();
    }

    public MSRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIRefreshListener(IRefreshListener listener) {
        // Wraps the listener for SwipeRefreshLayout, which replaces any listener set before.
        setOnRefreshListener(listener::onRefresh);
    }
}
