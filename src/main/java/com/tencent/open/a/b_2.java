package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Log文件的管理器，如文件名、数量、大小等
 * 
 */
public class b_2 {
	
	// 日志文件夹名用日期分隔
	private static SimpleDateFormat a = d.e.a("yyyy-MM-dd");
	
	// 过滤日期文件夹
	private static FileFilter b = new j();
	
	// Log写入的文件夹
	private File h;
	
	private String c = "Tracer.File";
	
	// 日志文件最大大小
	private int d_3 = Integer.MAX_VALUE;
	
	// 最多存在的文件数量
	private int e_2 = Integer.MAX_VALUE;
	
	private int f = 4096;
	
	private long g = 10 * 1000;
	
	private int i = 10;
	
	// 日志文件的后缀
	private String j = ".log";
	
	// 文件过期时间
	private long k = Long.MAX_VALUE;
	
	// 过滤日志文件
	private FileFilter l = new k(this);
	
	/**
	 * 根据文件名获取创建日期
	 */
	public static long a(File f) {
		try {
			return a.parse(f.getName()).getTime();
		} catch(Exception e) {
			
		}
		return -1;
	}
	
	/**
	 * 获取日志文件夹
	 */
	public File g() {
		return h;
	}

	/**
	 * 设置日志文件的文件夹
	 */
	public void c(File h) {
		this.h = h;
	}
	
	/**
	 * 日志文件排序用的Comparator
	 */
	private Comparator<? super File> m = new l(this);
	
	public b_2(File h, int e_2, int d_3, int f, String c, long g, int i, String j, long k) {
		c(h);
		b(e_2);
		a(d_3);
		c(f);
		a(c);
		b(g);
		d(i);
		b(j);
		c(k);
	}
	
	
	
	/**
	 * 获取当前可用的日志文件
	 * 
	 */
	public File a() {
		return d(System.currentTimeMillis());
	}
	
	/**
	 * 获取指定时间可用的日志文件
	 */
	private File d(long time) {
		File dir = a(time);
		return e(dir);
	}
	
	/**
	 * 获取日期文件夹,同时确保文件夹被创建
	 */
	public File a(long time) {
		File dir = new File(g(), a.format(time));
		dir.mkdirs();
		return dir;
	}
	
	/**
	 * 从日期文件夹中选出可用的日志文件 
	 */
	private File e(File dir) {
		File log;
		File[] logs = b(dir);
		if(logs == null || logs.length == 0) {
			log = new File(dir, "1" + i());
		} else {
			int count;
			a(logs);
			log = logs[logs.length - 1];
			count = logs.length - e();
			if((int)log.length() > d()) {
				int index = f(log);
				log = new File(dir, (index + 1) + i());
				count++;
			}
			for(int i = 0; i < count; i++) {
				logs[i].delete();
			}
		}
		return log;
	}
	
	/**
	 * 列举出日期文件夹下的日志文件
	 * 
	 */
	public File[] b(File dir) {
		return dir.listFiles(l);
	}
	
	
	/**
	 * 删除所有的过期文件
	 */
	public void b() {
		if(g() != null) {
			File[] dirs = g().listFiles(b);
			if(dirs == null)
				return;
			
			for(File dir : dirs) {
				long time = a(dir);
				if((System.currentTimeMillis() - time) > j()) {
					d.b_2.a((dir));
				}
			}
		}
	}
	
	/**
	 * 文件排序
	 */
	public File[] a(File[] files) {
		Arrays.sort(files, m);
		return files;
	}
	
	/**
	 * 获取文件名中的索引，如1.log 获得1
	 */
	/*package*/ static int f(File f) {
		String fileName;
		String indexStr;
		int dot;
		try {
			fileName = f.getName();
			dot = fileName.indexOf('.');
			indexStr = fileName.substring(0,dot);
			return Integer.parseInt(indexStr);
		} catch(Exception e) {
			
		}
		return -1;
	}

	public String c() {
		return c;
	}

	public void a(String c) {
		this.c = c;
	}

	public int d() {
		return d_3;
	}

	public void a(int d_3) {
		this.d_3 = d_3;
	}

	public int e() {
		return e_2;
	}

	public void b(int e_2) {
		this.e_2 = e_2;
	}

	public int f() {
		return f;
	}

	public void c(int f) {
		this.f = f;
	}

	public void b(long g) {
		this.g = g;
	}

	public int h() {
		return i;
	}

	public void d(int i) {
		this.i = i;
	}

	public String i() {
		return j;
	}

	public void b(String j) {
		this.j = j;
	}

	public long j() {
		return k;
	}

	public void c(long k) {
		this.k = k;
	}
	
}
