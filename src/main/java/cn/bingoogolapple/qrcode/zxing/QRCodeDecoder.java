/*
 * Decodes barcode text from an Android Bitmap, or from an image file that is first loaded at
 * reduced size, using ZXing's MultiFormatReader with one shared hint map. The Bitmap's ARGB pixels
 * become an RGBLuminanceSource that is binarized with HybridBinarizer. When that decode throws,
 * the same source is tried again with GlobalHistogramBinarizer. Every failure is printed and
 * yields null rather than an exception. ALL_HINT_MAP is filled once by the static initializer and
 * is also the hint set ZXingView gives its reader.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class QRCodeDecoder {
    /**
     * Public and mutable, so any change made to it alters decoding here and in ZXingView alike.
     */
    public static final Map<DecodeHintType, Object> ALL_HINT_MAP = new EnumMap<>(DecodeHintType.class);

    static {
        // These seventeen formats become POSSIBLE_FORMATS, so the reader only tries the formats in
        // this list.
        List<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.CODABAR);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.ITF);
        allFormats.add(BarcodeFormat.MAXICODE);
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.RSS_14);
        allFormats.add(BarcodeFormat.RSS_EXPANDED);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        ALL_HINT_MAP.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        ALL_HINT_MAP.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        // CHARACTER_SET tells the reader to turn the decoded bytes into text as UTF-8.
        ALL_HINT_MAP.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public static String syncDecodeQRCode(Bitmap bitmap) {
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel in row order, so a 1000x800 bitmap needs 800,000 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The source is declared outside the try so the fallback below can reuse it without
            // reading the pixels again.
            source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            return reader.decode(binaryBitmap, ALL_HINT_MAP).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // Retry with the global histogram binarizer
            if (source != null) {
                try {
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    MultiFormatReader reader = new MultiFormatReader();
                    return reader.decode(binaryBitmap, ALL_HINT_MAP).getText();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * An unreadable file gives a null bitmap, and syncDecodeQRCode(Bitmap) turns that into a null result.
     */
    public static String syncDecodeQRCode(String path) {
        Bitmap bitmap = getDecodeAbleBitmap(path);
        return syncDecodeQRCode(bitmap);
    }

    private static Bitmap getDecodeAbleBitmap(String path) {
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Integer division aims for about 400 pixels of height: a 1600-pixel-tall image gives
            // 4, while a 300-pixel one gives 0, which the check below raises to 1.
            options.inSampleSize = options.outHeight / 400;
            if (options.inSampleSize <= 0) {
                options.inSampleSize = 1; // 防止出现小于0的情况
            }
            // 缩放了之后记得要改回来，要不然解码出来的图片是空
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            // Any exception while reading the file yields a null bitmap instead of propagating.
            return null;
        }
    }
}
