package cn.sellera.propertyandroid.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtil {
    /**
     * Deletes the contents of the app's internal cache folder and, when external storage is
     * mounted, of its external cache folder. The folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            deleteDir(child);
            child.delete();
        }
    }
}
