package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤日志文件：以序号开头、以日志后缀结尾的文件
 */
public class k implements FileFilter {

	private final b_2 a;

	public k(b_2 a) {
		this.a = a;
	}

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(a.i()) && b_2.f(file) != -1;
	}
}
