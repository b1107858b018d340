/*
 * Colours the status bar. From Lollipop on it sets the window's status bar colour directly. On
 * KitKat it adds a view as tall as the status bar to the end of the content frame, or recolours
 * that view if it is already there. Below KitKat nothing happens. A colour of -1 means default: no
 * change on Lollipop, a light dark tint on KitKat.
 */
package cn.sellera.propertyandroid.inject;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import static android.os.Build.VERSION.SDK_INT;

public class StatusBarUtil {

    // Activity的布局在状态栏之下，状态栏会部分透明显示在Activity之上
    private static final int translucentColor = Color.parseColor("#20000000");

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Color.WHITE equals -1 as an int, so passing it is treated the same as the default.
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// android 5.0
            if (statusColor != -1) {
                Window window = activity.getWindow();
                window.setStatusBarColor(statusColor);
            }
        } else if (SDK_INT >= Build.VERSION_CODES.KITKAT && SDK_INT < Build.VERSION_CODES.LOLLIPOP) {// android 4.4
            int color = translucentColor;
            // android.R.id.content is the frame that holds the activity's layout. If it has no
            // children, getChildAt(-1) returns null and a new bar view is added.
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            if (statusColor != -1) {
                color = statusColor;
            }
            // The bar view is added last, so it is the last child.
            View statusBarView = contentView.getChildAt(contentView.getChildCount() - 1);
            //改变颜色时避免重复添加statusBarView
            if (statusBarView != null && statusBarView.getMeasuredHeight() == getStatusBarHeight(activity)) {
                // The last child is taken as the existing bar only when its measured height equals
                // the status bar height; it is then recoloured instead of a second one being
                // added.
                statusBarView.setBackgroundColor(color);
                return;
            }
            // The new view spans the full width, is as tall as the status bar and is added last,
            // so later calls find it at the end.
            statusBarView = new View(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(color);
            contentView.addView(statusBarView, lp);
        }
    }

    public static void setStatusBarDefault(Activity activity){
        // Passes -1, which setStatusBarColor reads as "no explicit colour".
        setStatusBarColor(activity, -1);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0
     * when the resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
