/*
 * Decodes camera-preview frames for QRCodeView. Each frame's luminance plane is cropped to the
 * scan box when one is given, binarized with HybridBinarizer, and decoded by the one reader
 * created in the constructor. The reader keeps the hints from QRCodeDecoder and is reset after
 * each frame, whether decoding succeeded or not.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZXingView extends QRCodeView {
    private MultiFormatReader mMultiFormatReader;

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupReader();
    }

    private void setupReader() {
        mMultiFormatReader = new MultiFormatReader();
        // The reader keeps the shared hint map from QRCodeDecoder for every frame it decodes.
        mMultiFormatReader.setHints(QRCodeDecoder.ALL_HINT_MAP);
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        PlanarYUVLuminanceSource source = null;
        try {
            // Only decode the part of the preview inside the scan box, if there is one
            Rect rect = mScanBoxView.getScanBoxAreaRect(height);
            if (rect != null) {
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height(), false);
            } else {
                source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            }

            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // decodeWithState reuses the hints set in setupReader instead of passing them again; a
            // frame with no code throws, and the catch turns that into null.
            Result result = mMultiFormatReader.decodeWithState(binaryBitmap);
            return result != null ? result.getText() : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Resetting in finally clears per-frame reader state even after an exception.
            mMultiFormatReader.reset();
        }

        return null;
    }
}
