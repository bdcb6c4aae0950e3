package com.tencent.open.a;

import java.io.File;
import java.util.Comparator;

/**
 * 日志文件按文件名中的序号排序
 */
public class l implements Comparator<File> {

	private final b_2 a;

	public l(b_2 a) {
		this.a = a;
	}

	@Override
	public int compare(File x, File y) {
		return b_2.f(x) - b_2.f(y);
	}
}
