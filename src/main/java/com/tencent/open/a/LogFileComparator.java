/*
 * Orders log files by the number before the first dot, so 2.log sorts before 10.log, unlike plain
 * name order.
 */
package com.tencent.open.a;

import java.io.File;
import java.util.Comparator;

/**
 * 日志文件按文件名中的序号排序
 */
public class LogFileComparator implements Comparator<File> {

	private final LogFileManager manager;

	public LogFileComparator(LogFileManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(File x, File y) {
		return LogFileManager.getFileIndex(x) - LogFileManager.getFileIndex(y);
	}
}
