package cn.sellera.propertyandroid.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
	/**
	 * 写入文件
	 *
	 * @param filepath
	 * @param text
	 * @param ifAppend
	 */
	public static boolean writeFile(String filepath, String text,
									boolean ifAppend)
	{
		// Null or empty path returns false; IO failures throw RuntimeException, so true is the
		// only other result.
		if (filepath == null || filepath.length() == 0)
			return false;
		FileWriter writer = null;
		try {
			createParentDirs(filepath);
			// With ifAppend false an existing file is truncated and overwritten.
			writer = new FileWriter(filepath, ifAppend);
			writer.write(text);
			// Closing here and again in finally does no harm, since a second close on an already
			// closed Writer has no effect.
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("IOException occurred. ", e);
		}
		finally
		{
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
		return true;
	}

	/**
	 * 创建父目录.
	 * 
	 * @param dstPath
	 *            目录
	 * @return 创建成功
	 */
	public static boolean createParentDirs(String dstPath) {
		String p = getParentDir(dstPath);
		if (dstPath == null || dstPath.length() == 0)
			return false;
		File f = new File(p);
		// True when the parent is already a directory or mkdirs succeeds.
		return (f.exists() && f.isDirectory()) ? true : f.mkdirs();
	}

	/**
	 * read file
	 *
	 * @param filepath
	 * @return null if the path is not a file; on a read error, what was read so far
	 */
	public static String readFile(String filepath) {
		BufferedReader reader = null;
		// An existing empty file returns an empty string, not null.
		String strRead = "";
		File f = new File(filepath);
		if (!f.isFile())
			return null;
		try {
			InputStreamReader streamReader = new InputStreamReader(
					new FileInputStream(f));
			reader = new BufferedReader(streamReader);
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Line endings are dropped and every line, the last included, gets a trailing
				// space: lines a and b read back as "a b ".
				strRead += line + " ";
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return strRead;
	}

	/**
	 * write file, if exists overwrite.
	 *
	 * @param filepath
	 * @param text
	 * @return
	 */
	public static boolean writeFile(String filepath, String text) {
		return writeFile(filepath, text, false);
	}

	/**
	 * 获取父目录.
	 * 
	 * @param path
	 *            路径
	 * @return 父目录
	 */
	public static String getParentDir(String path) {
		if (path == null || path.length() == 0)
			return path;
		// Splits at the last separator: /data/x/.D gives /data/x, and a path without a separator
		// gives an empty string.
		int idx = path.lastIndexOf(File.separator);
		return idx == -1 ? "" : path.substring(0, idx);
	}
}
