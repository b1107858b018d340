/*
 * Converts dp values to whole pixels using the display metrics of either a given context or the
 * application context.
 */
package cn.sellera.propertyandroid.util;

import android.content.Context;
import android.util.TypedValue;

import cn.sellera.propertyandroid.BaseApplication;

public class DensityUtil {

    /**
     * 根据手机分辨率从dp单位转换成px(像素)
     * dp = px / (density / 160) = px / (densityDpi / 160)
     * dp * (densityDpi / 160) = px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3dp at density 1.5 gives 4.5, plus 0.5 is 5.0, and the cast gives 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5);
    }


    public static int dpToPx(float dp) {
        return dpToPx(BaseApplication.getAppContext(), dp);
    }

}
