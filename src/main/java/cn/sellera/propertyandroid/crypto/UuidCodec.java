package cn.sellera.propertyandroid.crypto;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reversible encoding of the stored device id: Base64 of its UTF-8 bytes.
 */
public class UuidCodec {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Surrounding whitespace (FileUtil.readFile adds a trailing space) is dropped; text that is not
     * Base64 decodes to an empty string.
     */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text.trim(), Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
