/*
 * Gathers Android device and process helpers: API-level flags, byte unit conversions, Beijing-time
 * formatting, asset and /proc reads, system-property lookup through reflection, root detection and
 * guarded activity starts. Whether the current process is the main one is found by comparing the
 * running process name, taken from ActivityManager with /proc/<pid>/cmdline as fallback, against
 * the application's declared process name, and the answer is kept in a shared static cache.
 * launchLauncher chains getLauncherComponentName and startActivitySafely, so a missing entry
 * activity or a failed start ends quietly. Most failures are logged or printed and turned into
 * empty strings, false or a default value instead of being thrown.
 */
package app.common.info;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SystemUtils {

    private static final String TAG = SystemUtils.class.getSimpleName();

    // 北京时区
    private static final TimeZone beijingTimeZone = TimeZone.getTimeZone("GMT+8");
    /**
     * Holds the result of the first isMainProcess call made with a non-null context, false
     * included; null means not yet computed, and volatile makes a stored value visible to other
     * threads.
     */
    private static volatile Boolean cachedMainProcess;

    /**
     * Each flag is evaluated once at class load against the running device's SDK level and never
     * changes for the life of the process.
     */
    public static final boolean isAtLeastJellyBean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    /**
     * 18 is the API level of Jelly Bean MR2.
     */
    public static final boolean isAtLeastJellyBeanMr2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean isAtLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean isAtLeastMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean isAtLeastNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean isAtLeastOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /**
     * 29 is the API level of Android Q.
     */
    public static final boolean isAtLeastQ = Build.VERSION.SDK_INT >= 29;

    /**
     * 获取launcher的组件信息
     */
    public static ComponentName getLauncherComponentName(Context context) {
        if (context == null) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        Intent option = new Intent(Intent.ACTION_MAIN);
        option.addCategory(Intent.CATEGORY_LAUNCHER);
        // The query is limited to this app's own package, so the result is the app's own launcher
        // entry activity, not the device home screen.
        option.setPackage(context.getPackageName());
        List<ResolveInfo> list = packageManager.queryIntentActivities(option, 0);
        // An app that declares no MAIN/LAUNCHER activity gets null here.
        if (CollectionUtils.isListEmpty(list)) {
            return null;
        }

        // 取第一个匹配的launcher
        ResolveInfo resolveInfo = list.get(0);
        ActivityInfo info = resolveInfo.activityInfo;
        return new ComponentName(info.packageName, info.name);
    }

    public static long toGigabytes(long bytes){
        // Integer division truncates at each step: 1,610,612,736 bytes (1.5 GiB) gives 1, and
        // anything under 1,073,741,824 gives 0.
        return bytes / 1024 / 1024 / 1024;
    }

    public static long toKilobytes(long bytes){
        return bytes / 1024;
    }

    public static long toMegabytes(long bytes){
        // Uses the same binary 1024 factor, so 1,572,864 bytes gives 1, not 1.5.
        return bytes / 1024 / 1024;
    }

    /**
     * 只针对中国手机号过滤
     */
    public static boolean isPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        if (!StringUtils.isNumeric(number)) {
            return false;
        }

        // Any all-digit string of 11 or more characters passes, such as 12345678901; prefixes and
        // number ranges are not examined, and 10 digits or fewer fail.
        if (number.length() >= 11) {
            return true;
        }

        return false;
    }

    /**
     * 按指定格式格式化时间（北京时区）
     * @param time 毫秒时间戳
     * @param format 日期格式
     */
    public static String formatTime(long time, String format) {
        // 根据format格式化日期
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        // A new SimpleDateFormat is built per call because that class is not safe to share across
        // threads; an invalid pattern makes the constructor throw IllegalArgumentException, which
        // is not caught. With time 0 and yyyy-MM-dd HH:mm the result is 1970-01-01 08:00 because
        // of the GMT+8 zone.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
        df.setTimeZone(beijingTimeZone);
        return df.format(new Date(time));
    }

    public static long getCurrentDays() {
        // Counts whole days since the Unix epoch in UTC, truncated; unlike formatTime no Beijing
        // offset is applied, so the count rolls over at 08:00 Beijing time.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    /**
     * 获取进程的name
     */
    private static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }

        // ActivityManager is asked first; the /proc cmdline file is read only when that gives an
        // empty name, for example when the process list could not be fetched.
        String processName = getProcessNameFromActivityManager(context, android.os.Process.myPid());
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromProcFile(android.os.Process.myPid());
        }

        return processName;
    }

    public static String readAssetFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        // Only IOException is caught, so a null context throws NullPointerException; on a read
        // failure the text gathered so far is returned.
        try {
            is = context.getResources().getAssets().open(fileName);
            inputStreamReader = new InputStreamReader(is);
            bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a file holding a,
                // newline, b comes back as ab.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStreamReader, bufferedReader);
            IoUtils.closeQuietly(is);
        }
        return sb.toString();
    }

    /**
     * 根据package info对象得到进程名
     */
    private static String getProcessNameFromPackage(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);

            // The application's declared process name, which isMainProcess compares with the name
            // of the running process.
            return packageInfo.applicationInfo.processName;
        } catch (Exception ex) {
            // Any lookup failure falls back to the package name, which is also the default process
            // name when the manifest sets none.
            return context.getPackageName();
        }
    }

    /**
     * 根据pid去proc去拿到进程的名字
     * @param pid
     */
    private static String getProcessNameFromProcFile(int pid) {
        String processName = "";
        BufferedReader cmdlineReader = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes with no newline, so
            // readLine takes the whole content and trim removes surrounding characters at or below
            // space, NUL padding included.
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processLine = cmdlineReader.readLine();
            // An empty file makes readLine return null; the resulting exception is caught and
            // logged, and the empty name is returned.
            processName = processLine.trim();
        } catch (Exception e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "getProcessNameFromProcFile pid=%d error", pid);
        } finally {
            IoUtils.closeQuietly(cmdlineReader);
        }
        return processName;
    }

    /**
     * 根据ActivityManager去拿到进程的名字
     */
    private static String getProcessNameFromActivityManager(Context context, int pid) {
        if (context == null || pid == 0) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = null;
        try {
            runningAppProcessInfoList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).
                                                                                    getRunningAppProcesses();
        } catch (Exception ex) {
            // getRunningAppProcesses may throw; ignore it.
        }

        // A null or empty list, including after a failed query, gives an empty name so that
        // getProcessName falls back to the /proc file.
        if (CollectionUtils.isListEmpty(runningAppProcessInfoList)) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcessInfoList) {
            if (process.pid == pid) {
                return process.processName;
            }
        }

        return "";
    }

    /**
     * 获取deviceinfo相关信息
     * @param key
     * @param defaultValue
     */
    public static String getSystemProperty(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            // android.os.SystemProperties is a hidden platform class, so its static get(key,
            // default) is reached through reflection and invoked with a null receiver.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", new Class[]{String.class, String.class});
            return (String) getMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (Exception e) {
            // Any reflection failure, such as the class or method being unavailable, is logged and
            // yields the caller's default.
            TagLogger.getLogger(TAG).errorWithThrowable(e, "getSystemProperty error with key : %s", key);
            return defaultValue;
        }
    }

    /**
     * 返回exception栈信息
     * @param ex exception对象
     */
    public static String stackTraceToString(Throwable ex) {
        if (ex == null) {
            return "";
        }

        // The whole cause chain is walked, so an IOException whose cause is an
        // UnknownHostException also returns an empty string and host-lookup failures produce no
        // trace text.
        Throwable temp = ex;
        while (temp != null) {
            if (temp instanceof UnknownHostException) {
                return "";
            }
            temp = temp.getCause();
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        // The full trace, including its Caused by sections, is rendered into the StringWriter.
        ex.printStackTrace(writer);
        writer.flush();
        return stringWriter.toString();
    }

    /**
     * 检查设备是否root状态
     * @return boolean
     */
    public static boolean isDeviceRooted() {
        File file = new File("/system/bin/su");
        // A su file counts only if it exists and checkSuBinary reads it as executable or setuid;
        // /system/bin is checked before /system/xbin.
        if (file.exists() && checkSuBinary("/system/bin/su")) {
            return true;
        }
        if (new File("/system/xbin/su").exists() && checkSuBinary("/system/xbin/su")) {
            return true;
        }
        return false;
    }

    private static boolean checkSuBinary(String file) {
        Process p = null;
        BufferedReader bufIn = null;
        InputStreamReader isReader = null;
        try {
            // Runs ls -l on the path and looks only at the first line of its output.
            p = Runtime.getRuntime().exec("ls -l " + file);
            isReader = new InputStreamReader(p.getInputStream());
            bufIn = new BufferedReader(isReader);
            String line;
            // In ls -l output, index 3 is the owner execute slot, holding x for executable or s
            // for setuid with execute: -rwsr-xr-x passes, -rw-r--r-- fails, and a line shorter
            // than four characters fails.
            if ((line = bufIn.readLine()) != null
                    && line.length() >= 4
                    && (line.charAt(3) == 's' || line.charAt(3) == 'x')) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The child process is destroyed on every path so it is not left running.
            if (p != null) {
                p.destroy();
            }
            IoUtils.closeQuietly(isReader, bufIn);
        }
        return false;
    }


    /**
     * 安全地启动某个指定的Activity
     * @param context 上下文
     * @param intent 准备启动的Intent
     * @return true 启动成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean isSuccess = false;
        if (context == null || intent == null) {
            return isSuccess;
        }
        try {
            context.startActivity(intent);
            isSuccess = true;
        } catch (Exception e) {
            // Any exception, for example when no activity matches the intent, is logged and
            // reported as false instead of propagating.
            TagLogger.getLogger(TAG).error("startActivitySafely occur error: %s", e.getMessage());
        }
        return isSuccess;
    }


    /**
     * 判断当前是否在主进程中
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }

        // Computed once: the running process name must equal the declared process name, and an
        // empty value on either side counts as not main; a process named pkg:remote compared with
        // pkg gives false.
        if (cachedMainProcess == null) {
            String name1 = getProcessName(context);
            String name2 = getProcessNameFromPackage(context);
            cachedMainProcess = !StringUtils.isAnyEmpty(name1, name2) && name1.equals(name2);
        }

        // Later calls return the cached answer whatever non-null context they pass.
        return cachedMainProcess;
    }

    /**
     * 显示桌面
     */
    public static void launchLauncher(Context context) {
        if (context == null) {
            return;
        }

        // Resolves this app's own launcher activity, so the call brings the app's entry screen
        // forward, or does nothing when none is declared.
        ComponentName launcher = getLauncherComponentName(context);
        if (launcher == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(launcher);
        // NEW_TASK lets a non-Activity context, such as an Application or Service, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * 当前手机开机时间
     * @return 毫秒
     */
    public static long getBootTimeMillis() {
        // Subtracting time since boot, deep sleep included, from wall-clock now gives the boot
        // instant: now 1,000,000 ms with 250,000 ms elapsed gives 750,000 ms. A later wall-clock
        // change shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
