/*
 * Provides a per-install identifier that is cached in a static field after the first call. That
 * call reads an encoded value from a file in the app's files directory and decodes it with
 * UuidCodec. If the file is missing or empty, or decoding gives an empty result, it generates a
 * random UUID and writes its encoded form back, so later runs get the same id.
 */
package cn.sellera.propertyandroid.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sellera.propertyandroid.crypto.UuidCodec;
import cn.sellera.propertyandroid.log.LogUtils;

import java.io.File;
import java.util.UUID;

public class UuidUtil {
	private static String uuidFileName = File.separator + ".D";
	private static String uuid;

	private static void saveToFile(Context context, String uuid) {
		String filePath = getFilesDirPath(context) + uuidFileName;
		FileUtil.writeFile(filePath, uuid);
	}

	public static String getUuid(Context context) {
		// Once set, the cached id is returned without touching the file.
		if (!TextUtils.isEmpty(uuid))
			return uuid;
		try {
			String filePath = getFilesDirPath(context);
			filePath += uuidFileName;
			String fileUuid = FileUtil.readFile(filePath);
			if (TextUtils.isEmpty(fileUuid)) {
				// 之前没有保存
				uuid = UUID.randomUUID().toString();
				if (!TextUtils.isEmpty(uuid)) {
					saveToFile(context, UuidCodec.encode(uuid));
				}
			} else {
				String decodeUuid = UuidCodec.decode(fileUuid);
				if (!TextUtils.isEmpty(decodeUuid)) {
					// 之前有保存在文件中
					uuid = decodeUuid;
				} else {
					uuid = UUID.randomUUID().toString();
					if (!TextUtils.isEmpty(uuid)) {
						saveToFile(context, UuidCodec.encode(uuid));
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// If the exception came after uuid was set, that value is kept. Otherwise a fresh UUID
			// is returned without being saved, so a later process may get a different id.
			if (TextUtils.isEmpty(uuid)) {
				uuid = UUID.randomUUID().toString();
				LogUtils.error("Exception uuid " + uuid);
				return uuid;
			}
		}
		LogUtils.error("uuid " + uuid);
		return uuid;
	}

	public static String getFilesDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

}
