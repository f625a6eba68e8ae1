/*
 * Helpers for WebView setup. Cache configuration sets the cache mode and, below API 33, calls
 * setAppCacheEnabled and setAppCachePath through reflection. On API 28 and above,
 * cleanWebViewDataLock runs before the first WebView use: it gives secondary processes their own
 * data-directory suffix, then takes the first existing webview_data.lock among candidate paths and
 * tests whether it can be locked. If another holder keeps the lock, or the test fails, the file is
 * deleted and recreated empty.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvinex.core.utils.BrandUtil;
import com.melvinex.core.utils.Trace;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

public class WebViewUtil {


    /**
     * isDeleteFile is the result of the caller's delete. The file is recreated empty only when
     * that delete succeeded and the file is now missing.
     */
    private static void recreateFileIfDeleted(File file, boolean isDeleteFile) {
        try {
            if (isDeleteFile && !file.exists()) {
                //不存在继续生成
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置webView缓存策略
     *
     * @param webSettings          webSettings
     * @param cacheMode            缓存模式
     * @param enableAppCachePath   缓存文件
     * @param enableAppCacheEnable 是否开启软件缓存
     */
    public static void configureCache(WebSettings webSettings, int cacheMode, String enableAppCachePath, boolean enableAppCacheEnable) {
        if (null == webSettings) {
            return;
        }
        // The cache mode is always applied. The app-cache pair is applied only below API 33 and
        // only with a non-empty path, so the enable flag is ignored when no path is given.
        webSettings.setCacheMode(cacheMode);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {//33及以上不再设置这两个api
            if (StringUtils.isNotEmpty(enableAppCachePath)) {
                setAppCacheEnabledCompat(webSettings, enableAppCacheEnable);
                setAppCachePathCompat(webSettings, enableAppCachePath);
            }
        }
    }


    /**
     * 9.0系统中Webview的锁LockFile文件为/data/user/0/XXX>/app_webview/webview_data.lock，所以需要先写进清理锁的权限中
     * 解决android 9中,某些机型，如魅族,华为google等手机，Webview的LockFile文件锁未释放导致进程退出，第二次启动APP,WebView白屏的问题
     * 执行时间:在WebView的第一次使用之前
     */

    public static void cleanWebViewDataLock(Context context) {
        // WebView.setDataDirectorySuffix and the lock handling below apply only from API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // Iteration order of a HashSet is unspecified, so when several candidate lock files
            // exist, which one counts as "first" is not defined.
            Set<String> webViewDataDirList = new HashSet<>();
            String cacheDirPath = context.getDataDir().getAbsolutePath();
            String processName = ProcessUtils.getCurrentProcessName();
            //判断是否是多进程
            if (!TextUtils.equals(context.getPackageName(), processName)) {
                //多进程需要设置webview的数据目录后缀，避免不同进程访问同一个文件
                if (TextUtils.isEmpty(processName)) {
                    processName = context.getPackageName();
                }
                // A process whose name differs from the package name is a secondary process and
                // gets its own WebView data directory. An empty name falls back to the package
                // name. The WebView API requires this call before any WebView is created in the
                // process.
                WebView.setDataDirectorySuffix(processName);

                //兼容一些厂商修改了webview的目录，比如华为
                webViewDataDirList.add(cacheDirPath + "/app_webview_" + processName + "/webview_data.lock");
                if (BrandUtil.isHuawei()) {
                    webViewDataDirList.add(cacheDirPath + "/app_hws_webview_" + processName + "/webview_data.lock");
                }
            } else {
                webViewDataDirList.add(cacheDirPath + "/app_webview/webview_data.lock");
                //增加自定义目录
                webViewDataDirList.add(cacheDirPath + "/app_webview_" + processName + "/webview_data.lock");
                //兼容一些厂商修改了webview的目录，比如华为
                if (BrandUtil.isHuawei()) {
                    webViewDataDirList.add(cacheDirPath + "/app_hws_webview/" + "webview_data.lock");
                    webViewDataDirList.add(cacheDirPath + "/app_hws_webview_" + processName + "/webview_data.lock");
                }
            }
            //只处理第一个存在的锁文件
            for (String webViewDataLock : webViewDataDirList) {
                File webviewDataLockFile = new File(webViewDataLock);
                if (!webviewDataLockFile.exists()) {
                    continue;
                }
                // Only one lock file is handled; the loop stops after the first one that exists.
                removeStaleLock(webviewDataLockFile);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAppCacheEnabledCompat(WebSettings webSettings, boolean isEnable) {
        if (null == webSettings) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return;
        try {
            // Reflection lets this code compile against SDK levels where these methods are absent.
            // Catching Throwable also covers linkage errors.
            Class<?> clazzWebSettings = Class.forName("android.webkit.WebSettings");
            Method setAppCacheEnabledMethod = clazzWebSettings.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            setAppCacheEnabledMethod.setAccessible(true);
            setAppCacheEnabledMethod.invoke(webSettings, isEnable);
        } catch (Throwable e) {
            Trace.logVerboseDefault("compileSdk < 33, use reflection to call setAppCacheEnabled method error");
            e.printStackTrace();
        }
    }

    public static void setAppCachePathCompat(WebSettings webSettings, String appCachePath) {
        if (null == webSettings) {
            return;
        }
        if (TextUtils.isEmpty(appCachePath)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return;
        try {
            Class<?> clazzWebSettings = Class.forName("android.webkit.WebSettings");
            Method setAppCachePathMethod = clazzWebSettings.getDeclaredMethod("setAppCachePath", String.class);
            setAppCachePathMethod.setAccessible(true);
            setAppCachePathMethod.invoke(webSettings, appCachePath);
        } catch (Throwable e) {
            Trace.logVerboseDefault("compileSdk < 33, use reflection to call setAppCachePath method error");
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void removeStaleLock(File lockFile) {
        // tryLock does not block. A non-null lock means nobody holds the file, so it is released
        // at once and the file is left as is. A null result means another process holds it, so the
        // file is deleted and recreated empty. An exception, such as an overlapping lock already
        // held in this process, also leads to delete-and-recreate when the file exists.
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw")) {
            FileLock lock = randomAccessFile.getChannel().tryLock();
            if (lock != null) {
                lock.close();
            } else {
                //锁被其它线程或进程持有，tryLock不会阻塞调用的线程
                recreateFileIfDeleted(lockFile, lockFile.delete());
            }
        } catch (Exception e) {
            e.printStackTrace();
            recreateFileIfDeleted(lockFile, lockFile.exists() && lockFile.delete());
        }
    }
}
