/*
 * Finds the status bar height in pixels by reading the framework's internal status_bar_height
 * dimension id through reflection and resolving it against the context's resources; any failure
 * leaves the result at -1.
 */
package cn.sellera.propertyandroid.util;

import android.content.Context;

public class StatusBarUtil {
	/**
	 * 获取状态栏高度
	 * 
	 * @param context 上下文
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

}
