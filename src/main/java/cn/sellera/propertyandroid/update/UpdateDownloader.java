/*
 * Decides how to deliver a new APK. If the public Downloads folder already holds a package for
 * this app, with the same signatures and a higher version code, it is installed directly.
 * Otherwise the code checks network and storage, asks for confirmation on mobile data, and then
 * downloads. The file name is fixed, so each update uses the same path, and a leftover file that
 * fails the check is deleted first.
 */
package cn.sellera.propertyandroid.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import cn.sellera.propertyandroid.entity.CheckVersion;
import cn.sellera.propertyandroid.log.LogUtils;
import cn.sellera.propertyandroid.ui.dialog.Dialogs;

import java.io.File;
import java.util.Arrays;

public class UpdateDownloader {
    /**
     * 开始更新
     *
     * @param context 上下文
     */
    public static void startUpdate(Context context, CheckVersion response) {
        File dir = UpdateDownloader.getDownloadDir();
        // The name is always ebpmc_app_newVersion.apk, whatever version the response carries, so
        // isOwnApk alone decides whether the file there is usable.
        String apkFileName = UpdateDownloader.getApkFileName("newVersion");
        File file = new File(dir, apkFileName);
        // exists is tested first, so isOwnApk is never asked about a missing file.
        boolean ownApk = file.exists() && isOwnApk(context, file);
        // A leftover file that fails the check (another package, other signatures, or a version
        // code no higher than the installed one) is removed before any download.
        if (!ownApk && file.exists()) {
            file.delete();
        }
        if (ownApk) {
            //apk存在,直接替换安装
            NetworkHelper.installApk(context, file);
            return;
        } else if (!NetworkHelper.isNetworkAvailable(context)) {
            //网络未连接
            Toast.makeText(context, "网络未连接，无法下载", Toast.LENGTH_SHORT).show();
            return;
        } else if (!NetworkHelper.isSdCardAvailable()) {
            //SD 卡不存在
            Toast.makeText(context, "无sd卡，无法下载", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Only mobile data triggers a confirmation; choosing cancel does nothing further.
            if (NetworkHelper.isMobileNetwork(context)) {
                //手机流量
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("当前正在使用手机流量上网，确定下载？");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    downloadApk(context, response, file);
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            } else {
                //wifi状态
                downloadApk(context, response, file);
            }
        }
    }

    /**
     * 下载新安装包
     */
    public static void downloadApk(Context context, CheckVersion response, File file) {
        // A null response ends here with no message.
        if (response == null) {
            return;
        }
        // Below API 9 the APK URL is handed to NetworkHelper.openUrl instead of the in-app
        // downloader.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            ApkDownloader apkDownloader = new ApkDownloader((Activity) context);
            Dialogs.showToast("新版本下载中，请稍等");
            apkDownloader.setProgressListener(new ApkDownloader.ProgressListener() {
                @Override
                public void onProgress(int downByte, int totalByte) {
                    // Progress is only logged, for example "down524288 totalByte2097152" at one
                    // quarter of a 2 MiB file.
                    LogUtils.error("down" + downByte + " totalByte" + totalByte);
                }
            });
            apkDownloader.startDownload(response.getApkUrl(), "物业助手APP升级", response.getUpdateDesc());
        } else {
            NetworkHelper.openUrl(context, response.getApkUrl());
        }
    }

    /**
     * 下载版本保存路径
     *
     * @return 下载目录
     */
    public static File getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getApkFileName(String version) {
        return "ebpmc_app_" + version + ".apk";
    }

    /**
     * Returns true only when the archive parses, has signatures, carries this app's package name,
     * has a signature array equal to the installed one, and has a strictly higher versionCode.
     */
    private static boolean isOwnApk(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An archive of another app, or an unsigned one, fails here before the installed
            // package info is read.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // A package no newer than the installed app (say, the last update's) is not the new one.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures)
                    && archive.versionCode > installed.versionCode;
        } catch (Exception e) {
            // Any exception counts as not usable, so startUpdate deletes the file and falls
            // through to the download path.
            return false;
        }
    }
}
