package cn.sellera.propertyandroid.module.statist;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import web.bridge.js.core.view.BridgeWebChromeClient;
import web.bridge.js.core.view.BridgeWebView;
import web.bridge.js.core.view.BridgeWebViewClient;

import butterknife.BindView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.base.BaseFragment;
import cn.sellera.propertyandroid.module.MainsActivity;
import cn.sellera.propertyandroid.module.web.EbWebFragment;
import cn.sellera.propertyandroid.ui.dialog.LoadingDialog;

import java.util.Objects;

/**
 * 数据统计界面
 *
 */
public class StatistFragment extends BaseFragment {

    @BindView(R.id.iv_actionbar_oval)
    ImageView iv_actionbar_oval;
    @BindView(R.id.iv_actionbar_logo)
    ImageView iv_actionbar_logo;
    @BindView(R.id.webErrorView)
    LinearLayout webErrorView;
    @BindView(R.id.webViewParent)
    FrameLayout webViewParent;
    @BindView(R.id.retryBtn)
    TextView retryBtn;

    protected EbWebFragment webFragment;
    protected BridgeWebView webView;
    Dialog loadingDialog;
    Runnable retryRunnable = () -> showWebContent();

    /**
     * The dialog is shown only if it exists and is hidden, so a retry never stacks a second show.
     */
    private void reloadWebView() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        webView.clearView();
        webView.reload();
        // The error view is hidden 200 ms after reload starts, unless the reload has failed by then.
        webView.postDelayed(retryRunnable, 200);

    }

    private void showWebContent() {
        webView.setVisibility(View.VISIBLE);
        webErrorView.setVisibility(View.GONE);
    }

    /**
     * A retry that fails again only cancels its pending reveal; otherwise the error view replaces
     * the web view, which keeps its size.
     */
    private void showErrorView() {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        if (webErrorView.getVisibility() == View.VISIBLE) {
            webView.removeCallbacks(retryRunnable);
        } else {
            webView.setVisibility(View.INVISIBLE);
            webErrorView.setVisibility(View.VISIBLE);
        }
    }

    public StatistFragment() {
    }

    public static StatistFragment newInstance() {
        StatistFragment fragment = new StatistFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    /**
     * The layout must hold an EbWebFragment under webViewFragment. The dialog shown here is
     * dismissed in onPageFinished or when the page fails to load.
     */
    @Override
    public void initViews() {
        webFragment = (EbWebFragment) getChildFragmentManager().findFragmentById(R.id.webViewFragment);
        retryBtn.setOnClickListener(v -> reloadWebView());
        webView = webFragment.getWebView();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        webView.setWebChromeClient(new BridgeWebChromeClient() {
        });
        webView.setWebViewClient(new BridgeWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Guarded so a finished page with no visible dialog skips dismiss.
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            }

            // Reached for the main page only: from M on, the newer overload passes on just main-frame errors.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) showErrorView();
            }
        });
        webView.loadUrl(ApiUrls.dataCenterUrl);
        // The host must be a MainsActivity or the cast throws; a null getActivity() makes requireNonNull
        // throw.
        iv_actionbar_oval.setOnClickListener(v -> ((MainsActivity) Objects.requireNonNull(getActivity())).openDrawer());
        iv_actionbar_logo.setOnClickListener(v -> ((MainsActivity) Objects.requireNonNull(getActivity())).openDrawer());
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_fragment_statist;
    }


}
