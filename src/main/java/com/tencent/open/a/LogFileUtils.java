/*
 * Helpers for LogFileManager. createFormat builds a new SimpleDateFormat on each call.
 * deleteRecursively removes a folder's contents depth first before the folder itself, and returns
 * only whether the top item was deleted.
 */
package com.tencent.open.a;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 日志文件管理用到的工具
 */
public class LogFileUtils {

	/**
	 * 日期格式
	 */
	public static class DateUtils {
		public static SimpleDateFormat createFormat(String pattern) {
			return new SimpleDateFormat(pattern);
		}
	}

	/**
	 * 文件操作
	 */
	public static class FileUtils {
		/**
		 * 删除文件，文件夹连同其中的内容一起删除
		 */
		public static boolean deleteRecursively(File file) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursively(child);
				}
			}
			return file.delete();
		}
	}
}
