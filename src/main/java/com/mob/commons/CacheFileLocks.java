/*
 * Runs file work under two locks: an in-process monitor, then a FileLocker on the file's path.
 * lockFile first makes sure the parent directory and the file exist. It picks the monitor through
 * stripSuffix, takes the FileLocker (blocking or not) and hands it to a callback that decides
 * whether the lock is released at once. Paths with the same known suffix share one monitor, the
 * suffix constant itself.
 */
package com.mob.commons;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.tools.MobLog;
import com.mob.tools.utils.FileLocker;
import com.mob.tools.utils.ResHelper;

import java.io.File;

public class CacheFileLocks {

	private static final String baseSuffix = TextDecoder.decode("");
	public static final String defaultSuffix = baseSuffix + "";
	public static final String backupSuffix = baseSuffix + TextDecoder.decode("");
	public static final String cacheSuffix = baseSuffix + TextDecoder.decode("");
	public static final String dataSuffix = baseSuffix + TextDecoder.decode("");
	public static final String tempSuffix = baseSuffix + TextDecoder.decode("");
	public static final String lockSuffix = baseSuffix + "";
	public static final String logSuffix = baseSuffix + "";

	public static final Object fileLockMonitor = new Object();
	public static final Object fileMonitor = new Object();

	/** 获取数据缓存文件 */
	public static synchronized File getCacheFile(String fileName) {
		// The class-level lock serializes lookups; the application context is taken from the SDK
		// on each call.
		return ResHelper.getDataCacheFile(MobSDK.getContext(), fileName,
				true);
	}

	/** 返回路径所匹配的后缀常量，用作同类文件的同步锁对象；无匹配时返回原路径 */
	private static String stripSuffix(String path) {
		// The order of tests matters: a path that ends in more than one suffix maps to the first
		// match in this chain. When nothing matches, the path string itself is returned and used
		// as the monitor.
		if (!TextUtils.isEmpty(path)) {
			if (path.endsWith(cacheSuffix)) {
				return cacheSuffix;
			} else if (path.endsWith(backupSuffix)) {
				return backupSuffix;
			} else if (path.endsWith(dataSuffix)) {
				return dataSuffix;
			} else if (path.endsWith(tempSuffix)) {
				return tempSuffix;
			} else if (path.endsWith(lockSuffix)) {
				return lockSuffix;
			} else if (path.endsWith(logSuffix)) {
				return logSuffix;
			}
		}
		return path;
	}

	/**
	 * 互斥锁方式操作文件
	 * @param file 传入要操作的文件对象
	 * @param cb 操作回调
	 */
	public static boolean lockFile(File file, FileLockCallback cb) {
		// Blocks until the file lock is obtained.
		return lockFile(file, true, cb);
	}

	/**
	 * 互斥锁方式操作文件
	 * @param file 传入要操作的文件对象
	 * @param block 是否阻塞等待互斥锁
	 * @param cb 操作回调
	 */
	public static boolean lockFile(File file, boolean block, FileLockCallback cb) {
		try {
			// Parent and file are created first, so the locker is always pointed at a file that
			// exists.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			String fileName = file.getAbsolutePath();
			synchronized (stripSuffix(fileName)) {
				FileLocker locker = new FileLocker();
				locker.setLockFile(fileName);
				// This is the only path that returns false, for example when block is false and
				// the lock is held elsewhere.
				if (!locker.lock(block)) {
					return false;
				}
				try {
					// 回调返回 false 时释放锁
					if (!cb.onLocked(locker)) {
						locker.release();
					}
				} catch (Throwable t) {
					// A throwing callback also releases the lock. A callback that returns true
					// keeps the lock and must release it itself.
					locker.release();
				}
			}
		} catch (Throwable t) {
			// Any failure is logged, and the method still returns true.
			MobLog.getInstance().w(t);
		}
		return true;
	}

}
