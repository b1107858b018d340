/*
 * Scan screen: the ZXingView runs the camera while the screen is visible and reports a decoded
 * code through onScanQRCodeSuccess. A picture picked from the gallery is decoded from its file by
 * QRCodeDecoder and reported the same way. Each success ends the screen, after either opening the
 * equipment page or setting the "qrResult" result.
 */
package cn.sellera.propertyandroid.module.workbench;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.base.BaseAppCompatActivity;
import cn.sellera.propertyandroid.inject.ApiUrls;

/**
 * 扫一扫. From the workbench (extra "scans") a scanned equipment id opens its page; otherwise the
 * text goes back to the caller as "qrResult".
 */
public class ScanActivity extends BaseAppCompatActivity implements QRCodeView.Delegate {
    /**
     * Request code that onActivityResult checks to tell the gallery pick apart from other results.
     */
    private static final int REQUEST_GALLERY = 1;

    @BindView(R.id.zxingview)
    ZXingView mZxingview;
    @BindView(R.id.toolbar_zxingstart)
    Toolbar mToolbarZxingstart;
    @BindView(R.id.FAB_left_zxingstart)
    FloatingActionButton mFABLeftZxingstart;
    @BindView(R.id.FAB_right_zxingstart)
    FloatingActionButton mFABRightZxingstart;
    @BindView(R.id.tvGallery)
    TextView tvGallery;
    @BindView(R.id.llBack)
    LinearLayout llBack;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_scan);
    }

    @Override
    public void initViews() {
        // Makes this screen the receiver of the view's decoded results, delivered to
        // onScanQRCodeSuccess.
        mZxingview.setDelegate(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera and recognition start each time the screen becomes visible, so coming back from
        // the gallery without a result resumes scanning.
        mZxingview.startCamera();
        mZxingview.startSpot();
    }

    @Override
    protected void onStop() {
        // The camera is released while the screen is hidden, for example while the gallery is in
        // front.
        mZxingview.stopCamera();
        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Only whether the extra is present matters, not its value.
        if (getIntent().hasExtra("scans")) {
            // The decoded text is appended to the equipment URL unchanged: a scan of 123 opens
            // viewEquipmentInfoUrl followed by 123.
            ActivityNavigator.openWebPage(this, ApiUrls.viewEquipmentInfoUrl + result, "");
        } else {
            Intent intent = new Intent();
            intent.putExtra("qrResult", result);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    void tvGallery() {
        // Asks the system to pick one image from the shared media store; the answer comes back in
        // onActivityResult under REQUEST_GALLERY.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    void llBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and the camera scan goes on.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            // An image with no code decodes to null: no result, and the scan goes on.
            String result = QRCodeDecoder.syncDecodeQRCode(getImagePath(data.getData()));
            if (result != null) {
                onScanQRCodeSuccess(result);
            }
        }
    }

    /**
     * The file of a picked image: a media store entry's file, or a file URI's path.
     */
    private String getImagePath(Uri uri) {
        // The DATA column holds the file path of a media store image.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // With no cursor the resolver has nothing for this URI, so the URI's own path is used,
            // which fits a file URI.
            return uri.getPath();
        }
        // An empty cursor gives a null path.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
}
