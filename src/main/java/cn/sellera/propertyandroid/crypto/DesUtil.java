/*
 * DES encryption of strings with one shared static key. encrypt turns UTF-8 text into lowercase
 * hex of the cipher bytes, and decrypt reverses that. Both rebuild the key from key.getBytes() on
 * each call and return null on any failure. HexUtil handles the byte/hex conversion both ways.
 */
package cn.sellera.propertyandroid.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
    /**
     * Public and mutable: changing it affects all later calls, and encrypt and decrypt only
     * round-trip under the same value. DESKeySpec needs at least 8 bytes and uses the first 8.
     */
    public static String key = "YOUR_DES_KEY_HERE";

    /**
     * Builds a DES SecretKey from the first eight bytes of keyData.
     */
    public static Key generateDesKey(byte []keyData) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        DESKeySpec dks = new DESKeySpec(keyData);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(dks);
    }

    public static String encrypt(String data) {
        // If key generation fails, the error is printed and desKey stays null; cipher.init below
        // then throws and encrypt returns null.
        Key desKey = null;
        try {
            desKey = generateDesKey(key.getBytes());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, desKey);
            // A null data also ends here as null, through the catch.
            byte value[] = cipher.doFinal(data.getBytes("utf8"));
            return HexUtil.toHex(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, generateDesKey(key.getBytes()));
            // Expects hex as produced by encrypt; malformed hex or a wrong key makes doFinal or
            // parsing throw, and null is returned.
            return new String(cipher.doFinal(HexUtil.toBytes(data)), "utf8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class HexUtil {
        /**
         * Each byte becomes exactly two lowercase hex digits.
         */
        public static final String toHex(byte[] buffer) {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < buffer.length; i ++) {
                // The mask turns the signed byte into 0..255; for example byte -1 gives 255 and
                // then "ff", and byte 10 gives 10, which is padded to "0a".
                int intVal = buffer[i] & 0xff;
                if (intVal < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(intVal));
            }
            return sb.toString();
        }

        public static final byte[] toBytes(String hex) {
            // An odd length rounds down, so a trailing single digit is ignored. "ff" parses to
            // 255, and the cast turns it back to byte -1.
            byte[] buffer = new byte[hex.length() / 2];
            for (int i = 0; i < buffer.length; i ++) {
                buffer[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return buffer;
        }

    }
}
