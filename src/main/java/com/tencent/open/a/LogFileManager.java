/*
 * Decides which file log output goes into: one folder per day under rootFolder, with numbered
 * files inside it. getCurrentFile creates today's folder, lists its numbered files through
 * LogFileFilter and sorts them by index with LogFileComparator. It then returns the newest file,
 * or the next number when the newest has grown past maxFileSize, and deletes the oldest files
 * beyond maxFileCount. deleteExpiredFolders removes whole day folders older than keepPeriod.
 */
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
public class LogFileManager {
	
	// 日志文件夹名用日期分隔
	private static SimpleDateFormat folderDateFormat = LogFileUtils.DateUtils.createFormat("yyyy-MM-dd");
	
	// 过滤日期文件夹
	private static FileFilter dateFolderFilter = new DateFolderFilter();
	
	// Log写入的文件夹
	private File rootFolder;
	
	private String name = "Tracer.File";
	
	// 日志文件最大大小
	private int maxFileSize = Integer.MAX_VALUE;
	
	// 最多存在的文件数量
	private int maxFileCount = Integer.MAX_VALUE;
	
	private int bufferSize = 4096;
	
	private long flushInterval = 10 * 1000;
	
	private int priority = 10;
	
	// 日志文件的后缀
	private String fileSuffix = ".log";
	
	// 文件过期时间
	private long keepPeriod = Long.MAX_VALUE;
	
	// 过滤日志文件
	private FileFilter logFileFilter = new LogFileFilter(this);
	
	/**
	 * 根据文件名获取创建日期
	 */
	public static long getFolderTime(File folder) {
		try {
			// parse reads from the start of the name and ignores any trailing characters; a name
			// that does not begin with a date throws and gives -1.
			return folderDateFormat.parse(folder.getName()).getTime();
		} catch(Exception e) {
			
		}
		return -1;
	}
	
	/**
	 * 获取日志文件夹
	 */
	public File getRootFolder() {
		return rootFolder;
	}

	/**
	 * 设置日志文件的文件夹
	 */
	public void setRootFolder(File rootFolder) {
		this.rootFolder = rootFolder;
	}
	
	/**
	 * 日志文件排序用的Comparator
	 */
	private Comparator<? super File> logFileComparator = new LogFileComparator(this);
	
	/**
	 * Each limit comes from the caller and replaces the field default. The filter and comparator
	 * built in the field initializers already hold this instance.
	 */
	public LogFileManager(File rootFolder, int maxFileCount, int maxFileSize, int bufferSize, String name, long flushInterval, int priority, String fileSuffix, long keepPeriod) {
		setRootFolder(rootFolder);
		setMaxFileCount(maxFileCount);
		setMaxFileSize(maxFileSize);
		setBufferSize(bufferSize);
		setName(name);
		setFlushInterval(flushInterval);
		setPriority(priority);
		setFileSuffix(fileSuffix);
		setKeepPeriod(keepPeriod);
	}
	
	
	
	/**
	 * 获取当前可用的日志文件
	 * 
	 */
	public File getCurrentFile() {
		return getFile(System.currentTimeMillis());
	}
	
	/**
	 * 获取指定时间可用的日志文件
	 */
	private File getFile(long time) {
		File dir = getDateFolder(time);
		return pickLogFile(dir);
	}
	
	/**
	 * 获取日期文件夹,同时确保文件夹被创建
	 */
	public File getDateFolder(long time) {
		// SimpleDateFormat uses the default time zone, so a new folder starts at local midnight.
		// mkdirs leaves an existing folder unchanged.
		File dir = new File(getRootFolder(), folderDateFormat.format(time));
		dir.mkdirs();
		return dir;
	}
	
	/**
	 * 从日期文件夹中选出可用的日志文件 
	 */
	private File pickLogFile(File dir) {
		File log;
		File[] logs = listLogFiles(dir);
		// listFiles gives null when dir cannot be listed; in that case, or when dir is empty, the
		// first file is 1 plus the suffix, for example 1.log.
		if(logs == null || logs.length == 0) {
			log = new File(dir, "1" + getFileSuffix());
		} else {
			int count;
			sortFiles(logs);
			log = logs[logs.length - 1];
			// Example: with maxFileCount 3 and files 1 to 5, count is 2 and files 1 and 2 are
			// deleted. If 5 is also over maxFileSize, the new name is 6 and count becomes 3,
			// leaving 4, 5 and 6.
			count = logs.length - getMaxFileCount();
			// Only the newest file's size is checked, and the next file is only named here, not
			// created.
			if((int)log.length() > getMaxFileSize()) {
				int index = getFileIndex(log);
				log = new File(dir, (index + 1) + getFileSuffix());
				count++;
			}
			// The array is sorted, so the lowest indexes are deleted first; a zero or negative
			// count deletes nothing.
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
	public File[] listLogFiles(File dir) {
		return dir.listFiles(logFileFilter);
	}
	
	
	/**
	 * 删除所有的过期文件
	 */
	public void deleteExpiredFolders() {
		if(getRootFolder() != null) {
			File[] dirs = getRootFolder().listFiles(dateFolderFilter);
			if(dirs == null)
				return;
			
			for(File dir : dirs) {
				long time = getFolderTime(dir);
				// Age is measured from the start of the folder's day. With the default keepPeriod
				// of Long.MAX_VALUE, nothing ever expires.
				if((System.currentTimeMillis() - time) > getKeepPeriod()) {
					LogFileUtils.FileUtils.deleteRecursively(dir);
				}
			}
		}
	}
	
	/**
	 * 文件排序
	 */
	public File[] sortFiles(File[] files) {
		Arrays.sort(files, logFileComparator);
		return files;
	}
	
	/**
	 * 获取文件名中的索引，如1.log 获得1
	 */
	/*package*/ static int getFileIndex(File file) {
		String fileName;
		String indexStr;
		int dot;
		try {
			fileName = file.getName();
			// The index is the text before the first dot, so 12.log gives 12. A name without a dot
			// makes substring throw and a non-number fails parseInt; both give -1.
			dot = fileName.indexOf('.');
			indexStr = fileName.substring(0,dot);
			return Integer.parseInt(indexStr);
		} catch(Exception e) {
			
		}
		return -1;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public int getMaxFileCount() {
		return maxFileCount;
	}

	public void setMaxFileCount(int maxFileCount) {
		this.maxFileCount = maxFileCount;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public void setFlushInterval(long flushInterval) {
		this.flushInterval = flushInterval;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}

	public void setFileSuffix(String fileSuffix) {
		this.fileSuffix = fileSuffix;
	}

	public long getKeepPeriod() {
		return keepPeriod;
	}

	public void setKeepPeriod(long keepPeriod) {
		this.keepPeriod = keepPeriod;
	}
	
}
