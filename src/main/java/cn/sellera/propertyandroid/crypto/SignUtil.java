/*
 * Builds a request signature from a parameter map and a secret key. Parameter names are sorted,
 * and each name followed by its value is placed between two copies of the secret key. That string
 * is SHA-1 hashed as UTF-8, and the 20-byte digest is returned as 40 uppercase hex characters, or
 * "" if hashing fails.
 */
package cn.sellera.propertyandroid.crypto;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtil {

    public static String sign(Map<String, String> params, String secretKey) {
        return sign(params, null, secretKey);
    }

    public static String sign(Map<String, String> params, List<String> ignoreParamNames, String secretKey) {
        try {
            StringBuilder sb = new StringBuilder();
            // The keys are copied so that removing ignored names leaves the caller's map
            // untouched.
            List<String> keys = new ArrayList<String>(params.size());

            keys.addAll(params.keySet());
            if (ignoreParamNames != null && ignoreParamNames.size() > 0) {
                for (String ignoreParamName : ignoreParamNames) {
                    keys.remove(ignoreParamName);
                }
            }
            // Natural String order is case-sensitive by char value, so "B" sorts before "a".
            Collections.sort(keys);
            sb.append(secretKey);

            // Example: secret "k" with params {b=2, a=1} gives "k" + "a1" + "b2" + "k" = "ka1b2k".
            // A null value is appended as "null".
            for (String key : keys) {
                sb.append(key);
                sb.append(params.get(key));
            }

            sb.append(secretKey);

            byte[] bytes = sha1(sb.toString());

            return bytesToHex(bytes);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The security exception is rethrown as IOException, which sign catches and turns into "".
     */
    private static byte[] sha1(String data) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(data.getBytes("utf-8"));

            return md.digest();
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bytes.length; i ++) {
            // For example byte 0x0F yields "f", which is padded and upper-cased to "0F".
            String s = Integer.toHexString(bytes[i] & 0xff);

            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s.toUpperCase());
        }
        return sb.toString();
    }
}
