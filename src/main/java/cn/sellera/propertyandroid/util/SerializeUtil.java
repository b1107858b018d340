/*
 * Turns a Serializable object into Base64 text of its Java serialization bytes, and back again.
 * Either direction returns null on null or empty input, or if any exception is thrown.
 */
package cn.sellera.propertyandroid.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtil {
	public static String serialize(Serializable obj) {
		if (obj == null) {
			return null;
		}
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		String serString = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			byte[] bytes = baos.toByteArray();
			// Base64.DEFAULT wraps long output into lines; deserialize decodes with the same flag,
			// which accepts those line breaks.
			serString = Base64.encodeToString(bytes, Base64.DEFAULT);
			baos.close();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return serString;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T deserialize(String serialized) {
		if (TextUtils.isEmpty(serialized)) {
			return null;
		}
		T result = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			byte[] rawData = Base64.decode(serialized, Base64.DEFAULT);
			bais = new ByteArrayInputStream(rawData);
			ois = new ObjectInputStream(bais);
			// The cast is unchecked, so a stored object of another class fails only where the
			// caller uses the result as T.
			result = (T) ois.readObject();
			bais.close();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}

}
