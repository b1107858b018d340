/*
 * Static helpers that start the app's screens from any Context. Each builds an explicit Intent for
 * one activity and copies optional extras. Each adds FLAG_ACTIVITY_NEW_TASK when the Context is
 * the Application, since starting an activity from a non-Activity context needs a new task.
 * openWebPage is the only helper gated on a permission: it starts the web page activity only when
 * the camera permission is held.
 */
package cn.sellera.propertyandroid;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.login.LoginActivity;
import cn.sellera.propertyandroid.module.mine.ChangePwdActivity;
import cn.sellera.propertyandroid.module.mine.MineActivity;
import cn.sellera.propertyandroid.module.mine.SystemActivity;
import cn.sellera.propertyandroid.module.web.EbWebActivity;
import cn.sellera.propertyandroid.module.workbench.ScanActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * 界面跳转
 */
public class ActivityNavigator {

    /**
     * The single permission checked by openWebPage and requested from its dialog.
     */
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    /**
     * Opens the page only when camera permission is already granted. Otherwise this call opens
     * nothing, and from an Activity shows a dialog that requests the permission.
     */
    public static void openWebPage(Context context, String url, String title) {
        if (PermissionUtils.hasSelfPermissions(context, cameraPermissions)) {
            // An empty url opens nothing; a null url passes this check and is put into the intent
            // as is.
            if (!"".equals(url)) {
                Intent intent = new Intent(context, EbWebActivity.class);
                // The url and title travel as string extras under these two keys.
                intent.putExtra("webview-index-url", url);
                intent.putExtra("webview-index-title", title);
                if (context instanceof Application) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else if (context instanceof Activity) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            dialogBuilder.setTitle("申请拍照权限");
            dialogBuilder.setMessage("相机权限: 扫一扫二维码(要求)");
            // The request uses code 1.
            dialogBuilder.setPositiveButton("确定", (DialogInterface dialog, int which) -> ActivityCompat.requestPermissions((Activity) context, cameraPermissions, 1));
            dialogBuilder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
            dialogBuilder.show();
        }

    }

    public static void openLogin(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Extras from the bundle are copied only when one is given.
        if (bundle != null)
            intent.putExtras(bundle);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 扫一扫
     */
    public static void openScan(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        // ScanActivity receives a fixed string extra under the key scans.
        intent.putExtra("scans", "2018");
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openSystemSettings(Context context) {
        Intent intent = new Intent(context, SystemActivity.class);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openChangePassword(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMain(Context context, Bundle bundle) {
        // As in openLogin, optional bundle extras are copied into the intent before MainsActivity
        // starts.
        Intent intent = new Intent(context, MainsActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    public static void openMine(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
