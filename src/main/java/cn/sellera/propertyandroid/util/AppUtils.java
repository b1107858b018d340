package cn.sellera.propertyandroid.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sellera.propertyandroid.BaseApplication;

public class AppUtils {
    /**
     * The app's versionName from the package manager; empty if the package can't be read.
     */
    public static String getVersionName() {
        Context context = BaseApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
