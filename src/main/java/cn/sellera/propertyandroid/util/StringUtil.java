/*
 * Small string checks built on TextUtils.
 */
package cn.sellera.propertyandroid.util;

import android.text.TextUtils;

public class StringUtil {
	public static boolean isEmpty(String str)
	{
		return TextUtils.isEmpty(str);
	}

	public static boolean isPhoneNumber(String account) {
		// Needs exactly eleven digits with a leading 1, so a ten-digit string fails; a null
		// account throws.
		if (account.matches("1\\d{10}")) {
			return true;
		}
		return false;
	}

	public static boolean isEmptyOrNull(String str) {
		// Also treats the text null, in any letter case, as empty.
		return isEmpty(str) || str.equalsIgnoreCase("null");
	}
}
