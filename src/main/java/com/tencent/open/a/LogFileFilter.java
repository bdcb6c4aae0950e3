/*
 * Accepts regular files that end with the manager's current suffix and whose name starts with a
 * parseable index before the first dot.
 */
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤日志文件：以序号开头、以日志后缀结尾的文件
 */
public class LogFileFilter implements FileFilter {

	private final LogFileManager manager;

	public LogFileFilter(LogFileManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(manager.getFileSuffix()) && LogFileManager.getFileIndex(file) != -1;
	}
}
