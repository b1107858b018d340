/*
 * Thin wrappers that read a color value, or a dimension in whole pixels, from the context's
 * resources by resource id.
 */
package cn.sellera.propertyandroid.util;

import android.content.Context;

public class ResourceUtil {
	public static int getColor(Context context, int color) {
		return context.getResources().getColor(color);
	}

	public static int getDimensionPixelSize(Context context, int dimen) {
		return context.getResources().getDimensionPixelSize(dimen);
	}
}
