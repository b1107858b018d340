/*
 * Shows a web page in a BridgeWebView taken from the EbWebFragment in its layout, with a toolbar,
 * a loading dialog and an error page with a retry button. onCreate wires the views and installs a
 * web client. That client records each started URL in currentUrl, closes the dialog when a page
 * finishes, and shows the error page when a connection, host lookup or timeout error hits that
 * same URL. Back presses ask the page's script first and fall back to the fragment and then the
 * activity. The public methods change the toolbar alpha, visibility, title and nav buttons, and
 * start a QR scan whose result goes back through scanCallback in onActivityResult.
 */
package cn.sellera.propertyandroid.module.web;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import web.bridge.js.core.JsCallResult;
import web.bridge.js.core.call.JsCaller;
import web.bridge.js.core.view.BridgeWebChromeClient;
import web.bridge.js.core.view.BridgeWebView;
import web.bridge.js.core.view.BridgeWebViewClient;

import cn.sellera.base.web.jscalljava.JsCallback;
import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.log.LogUtils;
import cn.sellera.propertyandroid.module.workbench.ScanActivity;
import cn.sellera.propertyandroid.ui.dialog.LoadingDialog;
import cn.sellera.propertyandroid.util.StatusBarUtil;
import cn.sellera.propertyandroid.util.StatusBarUtils;

@SuppressWarnings("ConstantConditions")
public class EbWebActivity extends AppCompatActivity {
    /**
     * onCreate overwrites this with the intent extra before loading, so this initial value is
     * never loaded by the code here.
     */
    String indexUrl = "http://elemefe.github.io/mint-ui/#/datetime-picker";
    /**
     * Null until the first onPageStarted. The error callbacks compare it with the failing URL.
     */
    String currentUrl;
    protected BridgeWebView webView;
    protected EbWebFragment webFragment;

    // Set once the fallback has run, so a late JS reply is ignored.
    abstract class BackPressTimeout implements Runnable {
        boolean timedOut = false;
    }

    /**
     * 进度条
     */
    Dialog loadingDialog;
    /**
     * Runs the 300 ms back-press fallback used below KitKat.
     */
    Handler handler = new Handler();

    /**
     * Kept in a field so that showErrorPage can remove the same instance that reloadPage posted.
     */
    Runnable reloadTask = this::showWebView;

    /**
     * Shows the dialog, reloads, and after 200 ms swaps the error view back for the web view. If
     * the reload fails within 200 ms, the error view is still visible, so showErrorPage only
     * removes the pending task and the error page stays up. If it fails later, the swap has
     * already happened, and showErrorPage shows the error page again.
     */
    private void reloadPage() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        webView.clearView();
        webView.reload();
        webView.postDelayed(reloadTask, 200);
    }

    /**
     * 隐藏加载失败页面
     */
    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    View appBarParent;
    View appBarLayout;
    Toolbar toolbar;
    TextView titleView;

    private void initToolbar() {
        appBarParent = findViewById(R.id.appBarParentLayout);
        appBarLayout = findViewById(R.id.appBarLayoutWhiteText);
        // On API 19 and up the bar is padded down by the status bar height so its content sits
        // below the status bar; below that there is no padding.
        appBarLayout.setPadding(0, Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 0 : StatusBarUtil.getStatusBarHeight(this), 0, 0);

        toolbar = findViewById(R.id.toolbarWhiteText);
        toolbar.setNavigationIcon(R.drawable.icon_navi_back_white);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        titleView = findViewById(R.id.appTitleWhiteTextTv);
    }

    View errorView;
    View retryButton;
    View reportView;
    View detailView;

    /**
     * Always closes the dialog. If the error view is already showing, it only removes a pending
     * reloadTask; otherwise it blanks and hides the web view and shows the error view.
     */
    private void showErrorPage() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (errorView.getVisibility() == View.VISIBLE) {
            webView.removeCallbacks(reloadTask);
        } else {
            webView.clearView();
            webView.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both nav buttons that setNavClickListener may have shown.
     */
    public void hideNavButtons() {
        reportView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
    }

    private JsCallback scanCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches startQrScan. Only RESULT_OK reaches the callback, so a
        // cancelled scan never answers the page, and data is read without a null check.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String qrResult = data.getStringExtra("qrResult");
            if (scanCallback != null) {
                scanCallback.sendResult(JsCallResult.Factory.success(qrResult));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // evaluateJavascript returns the script result as a string. Only a string that parses as
        // true, such as "true", means the page handled the press. "null", "false" or "" let the
        // fragment try handleBack and then fall back to the default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            webView.evaluateJavascript("GLOBAL.onBackPressed()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.debug(value);
                    if (TextUtils.isEmpty(value) || !Boolean.parseBoolean(value)) {
                        // handleBack returning true consumes the press, and the activity is not
                        // closed.
                        if (webFragment != null && webFragment.handleBack()) {
                            return;
                        }
                        EbWebActivity.super.onBackPressed();
                    }
                }
            });
        } else {
            // Time out in 300 ms
            BackPressTimeout timeout = new BackPressTimeout() {
                @Override
                public void run() {
                    this.timedOut = true;
                    if (webFragment != null && webFragment.handleBack()) {
                        return;
                    }
                    EbWebActivity.super.onBackPressed();
                }
            };
            // The fallback is posted before the script is called. If no reply comes within 300 ms,
            // it does the default back handling and sets timedOut so that a late reply is dropped.
            // A reply in time removes the fallback instead.
            handler.postDelayed(timeout, 300);
            JsCaller.callJs(webView, "onBackPressed", null, new JsCaller.Callback() {
                @Override
                public void onResult(JsCallResult result) {
                    if (timeout.timedOut) {
                        return;
                    }
                    handler.removeCallbacks(timeout);

                    // The page counts as having handled the press only when the result code
                    // contains "200" and the data parses as true. Anything else falls through to
                    // the fragment and then the activity.
                    if (result.getCode().contains("200") && Boolean.parseBoolean(result.getData())) {
                        // If the web code has handled the back press itself.

                    } else {
                        if (webFragment != null && webFragment.handleBack()) {
                            return;
                        }
                        EbWebActivity.super.onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.web_activity);
        // Registers this activity with the application's list of activities.
        BaseApplication.addActivity(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The fragment must be in web_activity, because its web view is read from it further down
        // in onCreate.
        webFragment = (EbWebFragment) getSupportFragmentManager().findFragmentById(R.id.webViewFragment);

        initToolbar();

        errorView = findViewById(R.id.webErrorView);

        retryButton = findViewById(R.id.retryBtn);
        retryButton.setOnClickListener(v -> reloadPage());

        reportView = findViewById(R.id.nav_report);
        detailView = findViewById(R.id.nav_detail);

        this.webView = webFragment.getWebView();

        // create and show loading dialog
        loadingDialog = new LoadingDialog(this);
        // Shown before any load starts. It is closed by onPageFinished or by showErrorPage.
        loadingDialog.show();

        webView.setWebChromeClient(new BridgeWebChromeClient() {
        });
        webView.setWebViewClient(new BridgeWebViewClient() {
            // Used on API 23 and up. Failures of subresources are ignored because their URL
            // differs from currentUrl.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                String failingUrl = request.getUrl().toString();

                com.orhanobut.logger.Logger.d("onReceivedError errorCode=" + errorCode + " failingUrl=" + failingUrl + " webViewUrl=" + view.getUrl() + " mCurrentUrl=" + currentUrl);
                //显示加载失败
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                    // Only a failure of the main page shows the error page
                    if (currentUrl.equals(failingUrl)) {
                        showErrorPage();
                    }
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // already handled in the other onReceivedError
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                com.orhanobut.logger.Logger.d("onReceivedError errorCode=" + errorCode + " failingUrl=" + failingUrl + " webViewUrl=" + view.getUrl() + " mCurrentUrl=" + currentUrl);
                //显示加载失败
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                    // Only a failure of the main page shows the error page
                    if (currentUrl.equals(failingUrl)) {
                        showErrorPage();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every started navigation replaces currentUrl, so only the latest main page can
                // trigger the error view.
                currentUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Restore the page URL from the saved state
        if (savedInstanceState != null) {
            String url = savedInstanceState.getString("savedInstanceStateUrl");
            if (url != null) {
                webView.loadUrl(url);
                return;
            }
        }

        // If the extra is missing, indexUrl becomes null and nothing is loaded, although the
        // dialog stays shown.
        indexUrl = getIntent().getStringExtra("webview-index-url");
        setTitleText(getIntent().getStringExtra("webview-index-title"));
        if (indexUrl != null) {
            webView.loadUrl(indexUrl);
        }
    }

    /**
     * @param alpha 0.0 to 1.0
     */
    public void setToolbarAlpha(double alpha) {
        // Mutated so the alpha stays on this bar, not on every view that shares the colour's drawable.
        Drawable drawable = appBarLayout.getBackground().mutate();
        // For example, alpha 0.5 gives (int) 127.5 = 127. Values outside 0.0 to 1.0 are passed on
        // without clamping.
        drawable.setAlpha((int) (alpha * 255));
    }

    public void setAppBarVisible(boolean visible) {
        if (visible) {
            appBarParent.setVisibility(View.VISIBLE);
        } else {
            appBarParent.setVisibility(View.GONE);
        }
    }

    /**
     * Only the latest callback is kept, so a second scan started before a result replaces the
     * first one.
     */
    public void startQrScan(JsCallback callback) {
        scanCallback = callback;
        Intent intent = new Intent(this, ScanActivity.class);
        startActivityForResult(intent, 100);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * "report" maps to reportView and "materielDetail" to detailView. Any other id is ignored, and
     * a button becomes visible only once it has a listener.
     */
    public void setNavClickListener(String navId, View.OnClickListener listener) {
        View navView = null;
        if ("report".equals(navId)) {
            navView = reportView;
        } else if ("materielDetail".equals(navId)) {
            navView = detailView;
        }
        if (navView != null) {
            navView.setOnClickListener(listener);
            navView.setVisibility(View.VISIBLE);
        }
    }

}
