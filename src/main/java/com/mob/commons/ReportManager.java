/*
 * Stores report events as JSON records in per-code LogCache stores and, under server policy,
 * uploads or trims those stores. report fills a pooled ReportTask, which runs inline for type 1
 * and on the shared executor otherwise. The task writes its record inside runWithLock, which holds
 * a file lock on one shared file in the app files directory, and then schedules a CachePolicyTask
 * if the SDK is active. CachePolicyTask asks DH for the network type, then for stores 1 and 2
 * either uploads through ReportPayload (gzip, Base64, HTTP POST) or trims to a size cap.
 * notifyService separately delivers an RSA/AES-encrypted payload to another package through an
 * Intent.
 */
package com.mob.commons;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.mob.MobSDK;
import com.mob.tools.LogCache;
import com.mob.tools.MobLog;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.FileLocker;
import com.mob.tools.utils.HashonHelper;
import com.mob.tools.utils.MobRSA;
import com.mob.tools.utils.ReflectHelper;
import com.mob.tools.utils.SafeRunnable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

public class ReportManager {
	
	/**
	 * Lazily assigned in runWithLock and reused for every later lock.
	 */
	private File cacheFile;
	/**
	 * Hex-parsed RSA public key parts, used only by encryptPayload to wrap the random AES key.
	 */
	private BigInteger rsaModulus = new BigInteger("", 16);
	private BigInteger rsaExponent = new BigInteger("", 16);
	/**
	 * Gates notifyService; nothing is sent while false.
	 */
	public static volatile boolean sendEnabled;

	/**
	 * Carries one report from report() into the cache; it is pooled, so init must follow obtain
	 * because reused instances keep old fields.
	 */
	public static class ReportTask implements Runnable {

		// 最多复用两个实例
		private static final ReportTask[] pool = new ReportTask[2];

		private int type;
		private int code;
		private String payload;
		private String extra;

		private ReportTask() {}

		public static ReportTask obtain() {
			return acquire();
		}

		/**
		 * Takes the first filled slot and clears it; with both slots empty a new instance is made.
		 */
		private static ReportTask acquire() {
			ReportTask[] slots = pool;
			synchronized (slots) {
				for (int i = 0; i < 2; ++i) {
					ReportTask task = pool[i];
					if (task != null) {
						pool[i] = null;
						return task;
					}
				}

				return new ReportTask();
			}
		}

		/**
		 * Stores this in the first empty slot; with both slots full the instance is simply
		 * dropped.
		 */
		private void release() {
			try {
				ReportTask[] slots = pool;
				synchronized (slots) {
					for (int i = 0; i < 2; ++i) {
						if (pool[i] == null) {
							pool[i] = this;
							return;
						}
					}

				}
			} catch (Throwable t) {
			}

		}

		@Override public void run() {
			try {
				// send runs its write synchronously inside runWithLock using copies of the fields
				// as parameters, so releasing afterwards cannot disturb the write.
				send(this.type, this.code, this.payload, this.extra);
			} catch (Throwable t) {
				try {
					MobLog.getInstance().w(t);
				} finally {
					this.release();
				}
				return;
			}

			this.release();
		}

		public ReportTask init(int type, int code, String payload, String extra) {
			this.type = type;
			this.code = code;
			this.payload = payload;
			this.extra = extra;
			return this;
		}

		private void send(final int type, final int code, final String payload, final String extra) {
			SafeRunnable r = new SafeRunnable() {
				@Override
				public void safeRun() {
					try {
						HashMap<String, Object> e = new HashMap<String, Object>();
						e.put(StrDecoder.decode(""), type);
						e.put(StrDecoder.decode(""), payload);
						e.put(StrDecoder.decode(""), code);
						e.put(StrDecoder.decode(""), System.currentTimeMillis());
						// If encoding yields an empty string, the raw extra is used. A null extra
						// throws here, which is logged below and appends nothing.
						String str = URLEncoder.encode(extra);
						if (TextUtils.isEmpty(str)) str = extra;
						e.put(StrDecoder.decode(""), Base64.encodeToString(str.getBytes(""), Base64.NO_WRAP));
						e.put(StrDecoder.decode(""), 1);
						// The code picks the target store, so each code has its own directory.
						LogCache cache = ReportManager.getCache(code);
						cache.append(HashonHelper.fromHashMap(e));
					} catch (Throwable t) {
						MobLog.getInstance().d(t);
					}
				}
			};
			// A cache policy pass is scheduled only after the write and only while the SDK is
			// active.
			if (runWithLock(ReportManager.getInstance(), r) && SdkState.isActive()) {
				ThreadPools.executor.execute(CachePolicyTask.obtain());
			}
		}
	}

	/**
	 * Collects records through parseResponse and sends them in one POST from upload.
	 */
	public static class ReportPayload implements LogCache.Uploader {

		public String reportType;
		public int status;
		public ArrayList<HashMap<String, Object>> records;

		private ReportPayload() {
			this.records = new ArrayList<HashMap<String, Object>>();
			// -1 marks that no record has supplied a status yet.
			this.status = -1;
		}

		/** gzip 压缩后做 Base64 编码 */
		private String gzipEncode(String str) throws Throwable {
			ByteArrayInputStream bais = null;
			ByteArrayOutputStream baos = null;
			GZIPOutputStream zip = null;
			try {
				// Uses the platform default charset. Closing the gzip stream before toByteArray
				// writes the gzip trailer, so the Base64 output covers a complete stream.
				bais = new ByteArrayInputStream(str.getBytes());
				baos = new ByteArrayOutputStream();
				try {
					zip = new GZIPOutputStream(baos);
					byte[] buffer = new byte[1024];

					int count;
					while ((count = bais.read(buffer, 0, 1024)) != -1) {
						zip.write(buffer, 0, count);
					}
				} catch (Throwable t) {
					// On a read or write failure the gzip stream is closed and the error rethrown;
					// the finally block still closes the byte streams.
					StreamCloser.close(zip);
					throw t;
				}

				try {
					zip.flush();
				} catch (Throwable t) {
				}

				StreamCloser.close(zip);
				byte[] data = baos.toByteArray();
				baos.flush();
				return Base64.encodeToString(data, Base64.NO_WRAP);
			} finally {
				StreamCloser.close(baos, bais);
			}
		}

		@Override
		public void parseResponse(String content) {
			HashMap<String, Object> res = HashonHelper.fromJson(content);
			try {
				// A missing or non-numeric status keeps the previous value. Status and reportType
				// come from the most recently parsed record.
				this.status = Integer.parseInt(String.valueOf(res.get(StrDecoder.decode(""))));
			} catch (Throwable t) {
			}
			this.reportType = (String) res.get(StrDecoder.decode(""));
			this.records.add(res);
		}

		@Override
		public boolean upload(DH.DHResponse dr) {
			HashMap<String, Object> e = this.buildParams(dr, this.status, this.reportType);
			e.put(StrDecoder.decode(""), this.records);
			String content;
			try {
				content = HashonHelper.fromHashMap(e);
				// Records are cleared once serialized, so a later upload with this object does not
				// resend them.
				records.clear();
				String gzip = gzipEncode(content);
				String ex = dr.getDetailNetworkTypeForStatic();
				// A network type equal to this decoded value aborts through the catch block, and
				// the upload returns false.
				if (StrDecoder.decode("").equals(ex)) {
					throw new IllegalStateException("");
				}
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("", gzip);
				NetworkHelper.NetworkTimeOut er = new NetworkHelper.NetworkTimeOut();
				// Read and connect timeouts are both 10 s.
				er.readTimout = 10000;
				er.connectionTimeout = 10000;
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put(StrDecoder.decode(""), AppIdentity.get());
				headers.put(StrDecoder.decode(""), dr.getODH());
				NetworkHelper networkHelper = new NetworkHelper();
				String url = ApiUrls.get("") + "";
				String res = networkHelper.httpPostNew(url, params, headers, er);
				MobLog.getInstance().d(String.format("", new Object[]{url, res}));
				HashMap<String, Object> result = HashonHelper.fromJson(res);
				Object status = result.get(StrDecoder.decode(""));
				// Success only if the response status is 200; a missing status counts as 0, which
				// means failure.
				return (status == null ? 0 : (Integer) status) == 200;
			} catch (Throwable t) {
				MobLog.getInstance().d(t);
			}

			return false;
		}

		private HashMap<String, Object> buildParams(DH.DHResponse dr, int status, String module) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(StrDecoder.decode(""), SdkInfo.get());
			map.put(StrDecoder.decode(""), ProductInfo.get((MobProduct) null));
			String str = DH.SyncMtd.getPlatformCode();
			map.put(StrDecoder.decode(""), str);
			map.put(StrDecoder.decode(""), module);
			map.put(StrDecoder.decode(""), status);
			map.put(StrDecoder.decode(""), dr.getAppName());
			map.put(StrDecoder.decode(""), DH.SyncMtd.getPackageName());
			map.put(StrDecoder.decode(""), String.valueOf(DH.SyncMtd.getAppVersion()));
			String model = DH.SyncMtd.getModel();
			map.put(StrDecoder.decode(""), model);
			// Device key and id are included only while the policy is on.
			if (PolicyManager.isPolicyOn()) {
				map.put(StrDecoder.decode(""), dr.getDeviceKey());
				map.put(StrDecoder.decode(""), dr.getDeviceId());
			}
			map.put(StrDecoder.decode(""), String.valueOf(DH.SyncMtd.getOSVersionInt()));
			map.put(StrDecoder.decode(""), dr.getDetailNetworkTypeForStatic());
			return map;
		}
	}

	/**
	 * One policy pass over caches 1 and 2; pooled the same way as ReportTask.
	 */
	public static class CachePolicyTask implements Runnable {

		// 最多复用两个实例
		private static final CachePolicyTask[] pool = new CachePolicyTask[2];

		/**
		 * Each upload uses a new ReportPayload, so no records carry over between passes.
		 */
		private Runnable logPolicyTask = new SafeRunnable() {
			@Override
			public void safeRun() {
				LogCache cache = getCache(1);
				cache.upload(new ReportPayload());
			}
		};
		private Runnable cacheSizeTask = new SafeRunnable() {
			@Override
			public void safeRun() {
				LogCache cache = getCache(2);
				cache.upload(new ReportPayload());
			}
		};

		private CachePolicyTask() {}

		public static CachePolicyTask obtain() {
			return acquire();
		}

		private static CachePolicyTask acquire() {
			CachePolicyTask[] slots = pool;
			synchronized (slots) {
				for (int i = 0; i < 2; ++i) {
					CachePolicyTask task = pool[i];
					if (task != null) {
						pool[i] = null;
						return task;
					}
				}

				return new CachePolicyTask();
			}
		}

		private void release() {
			try {
				CachePolicyTask[] slots = pool;
				synchronized (slots) {
					for (int i = 0; i < 2; ++i) {
						if (pool[i] == null) {
							pool[i] = this;
							return;
						}
					}

				}
			} catch (Throwable t) {
			}

		}

		@Override
		public void run() {
			if (!PolicyManager.isPolicyAllowed()) {
				return;
			}
			// The lookup answers asynchronously, and the responder returns this task to the pool
			// on every path it takes.
			DH.requester(MobSDK.getContext()).getDetailNetworkTypeForStatic().request(new DH.DHResponder() {
				@Override
				public void onResponse(DH.DHResponse dr) {
					try {
						String ex = dr.getDetailNetworkTypeForStatic();
						if (StrDecoder.decode("").equals(ex)) {
							release();
							return;
						}
						// 策略开启时上传缓存，否则按上限裁剪缓存
						if (PolicyManager.getValue(StrDecoder.decode(""), Integer.valueOf(1)).intValue() == 1) {
							ReportManager.runWithLock(ReportManager.getInstance(), logPolicyTask);
						} else {
							// The default cap is 104857600 bytes = 100 × 1024 × 1024 (100 MiB).
							long size = PolicyManager.getValue("", Long.valueOf(104857600L)).longValue();
							getCache(1).trim(size);
						}
						// Defaults differ: cache 1 uploads unless policy says otherwise, while
						// cache 2 is trimmed, to 20971520 bytes (20 MiB) by default.
						if (PolicyManager.getValue(StrDecoder.decode(""), Integer.valueOf(0)).intValue() == 1) {
							ReportManager.runWithLock(ReportManager.getInstance(), cacheSizeTask);
						} else {
							long size = PolicyManager.getValue("", Long.valueOf(20971520L)).longValue();
							getCache(2).trim(size);
						}
					} catch (Throwable t) {
						try {
							MobLog.getInstance().w(t);
						} finally {
							release();
						}
						return ;
					}

					release();
				}
			});
		}
	}

	/**
	 * The directory name is the decoded prefix followed by the code, so code 2 maps to prefix +
	 * "2". Each call builds a new LogCache.
	 */
	private static LogCache createCache(int code) {
		String fileName = StrDecoder.decode("");
		String dirName = StrDecoder.decode("");
		dirName = dirName + code;
		return new LogCache(fileName, dirName, 50);
	}

	public static LogCache getCache(int code) {
		return createCache(code);
	}

	private static ReportManager instance = null;

	/**
	 * Lazily created singleton, guarded by the class lock.
	 */
	public static synchronized ReportManager getInstance() {
		if (instance == null) instance = new ReportManager();

		return instance;
	}

	private ReportManager() {}

	/**
	 * Two SecureRandom longs written big-endian give 16 bytes, the AES-128 key used in
	 * encryptPayload.
	 */
	private byte[] randomBytes() throws Throwable {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(baos);
			SecureRandom random = new SecureRandom();
			dos.writeLong(random.nextLong());
			dos.writeLong(random.nextLong());
			dos.flush();
		} finally {
			StreamCloser.close(dos, baos);
		}
		return baos.toByteArray();
	}

	public void start() {
		ThreadPools.executor.execute(CachePolicyTask.obtain());
	}

	public void report(int type, String payload, int code, String extra) {
		// Type 1 is written on the calling thread; every other type is handed to the executor.
		if (type == 1) {
			ReportTask r = ReportTask.obtain().init(type, code, payload, extra);
			r.run();
		} else {
			ReportTask r = ReportTask.obtain().init(type, code, payload, extra);
			ThreadPools.executor.execute(r);
		}
	}

	private boolean runWithLock(final Runnable run) {
		// The assignment sits inside the condition, so cacheFile is set whether or not the file
		// exists. Creation errors are ignored because lockFile creates the file again.
		if (cacheFile == null && !(cacheFile = new File(MobSDK.getContext().getFilesDir(), StrDecoder.decode(""))).exists()) {
			try {
				cacheFile.createNewFile();
			} catch (Throwable t) {
			}
		}
		return CacheFileLocks.lockFile(cacheFile, new FileLockCallback() {
			@Override
			public boolean onLocked(FileLocker locker) {
				try {
					run.run();
				} catch (Throwable t) {
					MobLog.getInstance().i(t);
				}

				// Returning false makes lockFile release the lock as soon as run finishes or
				// throws.
				return false;
			}
		});
	}

	/**
	 * Static entry point that the nested task classes use to reach the singleton's lock.
	 */
	public static boolean runWithLock(ReportManager rm, Runnable run) {
		return rm.runWithLock(run);
	}

	public int notifyService(int type, String payload) {
		// Sends nothing without a context or with sendEnabled false; every failure is swallowed,
		// and the method always returns 0.
		if (MobSDK.getContextSafely() != null && sendEnabled) {
			try {
				Intent e = new Intent();
				e.setPackage(StrDecoder.decode(""));
				String e1 = MobSDK.getContext().getPackageName();
				e.putExtra(StrDecoder.decode(""), e1);
				e.putExtra(StrDecoder.decode(""), type);
				e.putExtra("", MobSDK.SDK_VERSION_CODE);
				e.putExtra(StrDecoder.decode(""), encryptPayload(payload));
				// The Intent carries the host package name, type, SDK version code and encrypted
				// payload, and is passed to a context method invoked by reflection.
				ReflectHelper.invokeInstanceMethod(MobSDK.getContextSafely(), StrDecoder.decode(""), new Object[]{e}, new Class[]{Intent.class});
			} catch (Throwable t) {
			}
		}

		return 0;
	}

	/** 随机密钥经 RSA 加密后写入，内容用该密钥做 AES 加密 */
	private String encryptPayload(String payload) {
		// Output layout: int length and the RSA-encrypted 16-byte key, then int length and the
		// AES-encrypted payload, all Base64 without wrapping. The result is null for an empty
		// payload or on any failure.
		if (TextUtils.isEmpty(payload)) return null;
		String result = null;
		try {
			byte[] e = this.randomBytes();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = null;
			try {
				dos = new DataOutputStream(baos);
				MobRSA rsa = new MobRSA(1024);
				byte[] encrypted = rsa.encode(e, rsaModulus, rsaExponent);
				dos.writeInt(encrypted.length);
				dos.write(encrypted);
				encrypted = Data.AES128Encode(e, payload.getBytes(""));
				dos.writeInt(encrypted.length);
				dos.write(encrypted);
				dos.flush();
			} finally {
				StreamCloser.close(dos, baos);
			}
			result = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		} catch (Throwable e) {
			MobLog.getInstance().d(e);
		}
		return  result;
	}

}
