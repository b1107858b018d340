/*
 * Robolectric tests of ScanActivity with native graphics. image writes a 300-pixel PNG of a QR
 * code, or a blank square for null, to the cache directory for the gallery result. The first test
 * follows a scan from the page's scanQRCode call through ScanActivity's gallery pick back to the
 * page's callback. The second gives the camera shadow raw preview frames and checks that a code in
 * one opens its equipment page.
 */
package cn.sellera.propertyandroid.module.workbench;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.ActivityNavigator;
import cn.sellera.propertyandroid.inject.ApiUrls;
import cn.sellera.propertyandroid.module.web.EbWebActivity;
import cn.sellera.propertyandroid.module.web.EbWebFragment;
import cn.sellera.propertyandroid.module.web.WebJsBridgeTest;
import web.bridge.js.core.view.BridgeWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A QR image from the gallery reaches the page that asked; a code in a preview frame opens its equipment page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** A PNG file of the text's QR code, or of a blank square for null. */
    static Uri image(String text) throws Exception {
        // A new BitMatrix has every bit clear, so the blank image is all white.
        BitMatrix m = text == null ? new BitMatrix(300) : qr(text, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // The file is named after the text, so a null text gives "null.png".
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), text + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void galleryCodeReachesThePage() throws Exception {
        EbWebActivity web = WebJsBridgeTest.open();
        BridgeWebView page = ((EbWebFragment) web.getSupportFragmentManager().findFragmentById(R.id.webViewFragment)).getWebView();
        // scanQRCode starts ScanActivity for a result with request code 100 and evaluates no reply
        // until that result comes back.
        WebJsBridgeTest.js(page, "scanQRCode", "{}");
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(100, scan.requestCode);
        assertNull(shadowOf(page).getLastEvaluatedJavascript());

        ScanActivity a = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        a.tvGallery.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An image with no code: the scan goes on.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(null)));
        assertFalse(a.isFinishing());
        // An image holding "EQ-42" finishes the scan with RESULT_OK.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image("EQ-42")));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // A cancelled scan tells the page nothing; a result goes to its callback.
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled result evaluates no script in the page.
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(web).receiveResult(scan.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The scan's result reaches the page's callback "cb" with the decoded text as data.
        assertEquals("JSBridge.invokeJsCallback('cb', {\"code\":\"200\",\"data\":\"EQ-42\"});",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void previewFrameCodeOpensEquipmentPage() throws Exception {
        // The camera permission is granted first, so ScanActivity can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openScan(home);
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The camera is read from the view's field mCamera to drive its preview callback.
        Camera camera = ReflectionHelpers.getField(a.mZxingview, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // One YUV 4:2:0 frame: a width-by-height plane of brightness bytes followed by half as
        // many colour bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A frame of even grey holds no code, so the scan stays open; it gets a copy because the
        // array is reused below.
        Arrays.fill(frame, (byte) 200);
        shadowOf(camera).invokePreviewCallback(frame.clone());
        assertFalse(a.isFinishing());

        BitMatrix m = qr("EQ-7", 400);
        // The 400-module code goes into the brightness plane at x 120 and y 40, dark as 0 and
        // light as 255, which needs a preview at least 520 wide and 440 high.
        for (int y = 0; y < 400; y++) for (int x = 0; x < 400; x++) frame[(y + 40) * size.width + x + 120] = (byte) (m.get(x, y) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(a.isFinishing());
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(EbWebActivity.class.getName(), page.getComponent().getClassName());
        // The decoded text is appended to the equipment page URL.
        assertEquals(ApiUrls.viewEquipmentInfoUrl + "EQ-7", page.getStringExtra("webview-index-url"));
    }
}
