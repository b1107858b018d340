/*
 * Shows a splash layout and, after a delay, makes sure a fixed permission list is granted before
 * routing the user to the main or the login screen. Permission requests go through AndPermission
 * with request code 101. A rationale dialog and a denied dialog that links to the system settings
 * page handle refusals, and coming back from settings (request code 102) checks the list again.
 * The destination depends on a stored userId preference and a stored userInfo object, and the
 * launch extras are passed on. Cancelling either dialog ends the process.
 */
package cn.sellera.propertyandroid.module.start;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.ComponentHolder;
import cn.sellera.propertyandroid.entity.UserInfo;
import cn.sellera.propertyandroid.inject.StatusBarUtil;
import cn.sellera.propertyandroid.log.LogUtils;
import cn.sellera.propertyandroid.util.PreferenceUtil;
import cn.sellera.propertyandroid.util.StatusBarUtils;

import com.tendcloud.tenddata.TCAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.Request;

import java.util.Arrays;
import java.util.List;

/**
 * App入口的启动界面
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Shared by every check and request in this activity, so all of them test the same list.
     */
    static String[] permissions;

    static {
        // READ_EXTERNAL_STORAGE exists only from API 16 (JELLY_BEAN), so older devices check just
        // the other two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };
        }
    }


    /**
     * Taken from the launching intent in onCreate and forwarded to main or login; may be null when
     * the intent carries no extras.
     */
    private Bundle extras;

    /**
     * Runs once, after the splash delay. The app is entered only when hasPermission is true for the whole
     * list; otherwise a request starts.
     */
    private void checkPermissions() {
        boolean hasAll = AndPermission.hasPermission(this, permissions);
        if (hasAll) {
            enterApp();
        } else {
            requestPermissions();
        }
    }

    /**
     * overridePendingTransition must follow the finish call; passing 0, 0 removes the exit
     * animation.
     */
    private void finishWithoutAnimation() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Only reached after the whole permission list is granted, so analytics starts only then.
     */
    private void enterApp() {
        initAnalytics();
        String userId = (String) PreferenceUtil.getPreference(this, "userId", "");
        UserInfo userInfo = ComponentHolder.getComponent().getLocalDataStorage().getSerializable("userInfo");
        // Main needs both a non-empty userId and a non-null userInfo. For example, a userId of ""
        // with a stored userInfo still goes to login.
        if (userId != null && !"".equals(userId) && userInfo != null) {
            goToMain();
            finish();
        } else {
            goToLogin();
            finish();
        }
    }

    private void requestPermissions() {
        Request request = AndPermission.with(this);
        // The callbacks below receive this code back.
        request.requestCode(101);
        request.permission(permissions);
        // AndPermission calls this when a rationale should be shown, and the dialog's resume
        // continues the same request.
        request.rationale((requestCode, rationale) -> showRationaleDialog(rationale));
        request.callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                LogUtils.debug("onSucceed  requestCode=" + requestCode + " grantPermissions=" + grantPermissions.toString());
                // Re-reads the whole list instead of trusting grantPermissions. If anything is
                // still missing, a permanently denied permission leads to the settings dialog and
                // otherwise the user is asked again.
                if (AndPermission.hasPermission(SplashActivity.this, permissions)) {
                    // Entry is posted 300 ms later on the decor view rather than run inside the
                    // callback.
                    getWindow().getDecorView().postDelayed(() -> enterApp(), 300);
                } else {
                    if (AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, Arrays.asList(permissions))) {
                        showPermissionDeniedDialog();
                    } else {
                        // Each retry builds a new request, so the loop goes on until all are
                        // granted or one is always denied.
                        requestPermissions();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                LogUtils.debug("onFailed  requestCode=" + requestCode + " deniedPermissions=" + deniedPermissions.toString());

                if (AndPermission.hasPermission(SplashActivity.this, permissions)) {
                    getWindow().getDecorView().postDelayed(() -> enterApp(), 300);
                } else {
                    // Unlike onSucceed, only the permissions reported as denied are tested for a
                    // permanent denial.
                    if (AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, deniedPermissions)) {
                        showPermissionDeniedDialog();
                    } else {
                        requestPermissions();
                    }
                }
            }
        });
        request.start();
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置权限");
        builder.setMessage("未取得您的使用权限，应用无法开启。请在应用权限设置中打开权限。");
        builder.setPositiveButton("去设置", (dialog, which) -> openAppSettings());
        // Ends the whole process, not just this activity.
        builder.setNegativeButton("取消", (dialog, which) -> System.exit(0));
        // Not cancelable, so the user must choose either settings or exit; back cannot dismiss it.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void goToMain() {
        ActivityNavigator.openMain(this, extras);
        finishWithoutAnimation();
    }

    private void goToLogin() {
        ActivityNavigator.openLogin(this, extras);
        finishWithoutAnimation();
    }

    private void openAppSettings() {
        // Opens the system details page for this app's own package; the return arrives in
        // onActivityResult with code 102.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 102);
    }


    /**
     * 数据统计sdk
     */
    public void initAnalytics() {
        // Throwable is caught so that any SDK failure, Errors included, is only printed and
        // entering the app goes on.
        try {
            TCAgent.LOG_ON = false;
            TCAgent.init(BaseApplication.getAppContext());
            TCAgent.setReportUncaughtExceptions(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not used; permissions are read again. If they are still missing, the
        // dialog reappears, so the user cycles between it and settings until they grant them or
        // exit.
        if (requestCode == 102) {
            if (AndPermission.hasPermission(this, permissions)) {
                enterApp();
            } else {
                showPermissionDeniedDialog();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_splash);

        StatusBarUtil.setStatusBarDefault(this);
        // 获得启动Intent中的Extras
        extras = getIntent().getExtras();
        // Shows the splash for 1000 ms; the check is skipped if the activity is already finishing
        // or destroyed.
        startDelayed(1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void startDelayed(long delayMillis) {

        // Created on the main thread in onCreate, so the check later runs on the UI thread.
        new Handler().postDelayed(() -> {
            if (!isFinishing() && !isDestroyed()) {
                checkPermissions();
            }
        }, delayMillis);
    }

    /**
     * "去允许" calls rationale.resume() to go on with the request; "取消" ends the process.
     */
    private void showRationaleDialog(Rationale rationale) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "为了保证您正常、安全地使用应用，当我们申请授权时，请点击允许。\n\n拒绝后应用将无法正常运行。";
        builder.setMessage(message);
        builder.setPositiveButton("去允许", (dialog, which) -> rationale.resume());
        builder.setNegativeButton("取消", (dialog, which) -> System.exit(0));
        builder.setCancelable(false);
        builder.create().show();
    }

}
