/*
 * Accepts only directories whose names parse with LogFileManager's yyyy-MM-dd folder format.
 */
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤日期文件夹：名字是日期的文件夹
 */
public class DateFolderFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory() && LogFileManager.getFolderTime(file) != -1;
	}
}
