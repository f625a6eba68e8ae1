/*
 * Static helpers that read facts about the running app and other packages from PackageManager, and
 * that start an APK install or launch another app through intents. The facts include package name,
 * label, uid, install and update times, manifest meta-data, version code and name, signing
 * certificate data and the launcher activity. Failures are generally caught and turned into
 * defaults such as 0, "" or null instead of being thrown. The channel is worked out once and kept
 * in the static channelCache for later calls. The signature helpers take the first signer from a
 * GET_SIGNATURES lookup and hand its bytes, or its X.509 algorithm name, to DigestUtils.
 */
package app.util;

import app.base.BaseApplication;

import channel.ChannelReader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.melvinex.core.ModuleBridge;
import com.melvinex.core.utils.Trace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppPackageUtils {
    /**
     * Passed to ChannelReader.readChannel together with the context; getChannel caches whatever
     * comes back.
     */
    private static final String UNKNOWN = "unknown";
    /**
     * Shared by all callers; once it holds a non-empty value, getChannel returns it without asking
     * ModuleBridge or ChannelReader again.
     */
    private static String channelCache;

    private AppPackageUtils() {
    }

    /**
     * 获取当前app的包名
     */
    public static String getPackageName2(Context context) {
        String packageName = "";
        try {
            if (context != null) {
                PackageInfo packageInfo =
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageName = packageInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Loads the label through ApplicationInfo.loadLabel; any exception, including the
     * NullPointerException from a null context, is printed and "" is returned.
     */
    public static String getAppLabel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String appName = context.getApplicationInfo().loadLabel(pm).toString();
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前app进程的uid
     */
    public static int getAppUid(Context context) {
        int uid = 0;
        if (context == null) {
            return uid;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            uid = applicationInfo.uid;
        }
        return uid;
    }

    /**
     * 第一次安装时间
     *
     * @param pContext
     * @return
     */
    public static long getFirstInstallTime(Context pContext) {
        // Returns 0 when AppContext.isContextValid rejects the context or the lookup fails;
        // otherwise firstInstallTime, which PackageInfo gives in milliseconds since the epoch.
        if (!AppContext.isContextValid(pContext)) {
            return 0;
        }
        PackageInfo packageInfo = getPackageInfo2(pContext);
        if (packageInfo != null) {
            return packageInfo.firstInstallTime;
        }
        return 0;
    }

    /**
     * 最后一次更新安装时间
     *
     * @param pContext
     * @return
     */
    public static long getLastUpdateTime(Context pContext) {
        // Same guard and 0 fallback as getFirstInstallTime, but reads lastUpdateTime.
        if (!AppContext.isContextValid(pContext)) {
            return 0;
        }
        PackageInfo packageInfo = getPackageInfo2(pContext);
        if (packageInfo != null) {
            return packageInfo.lastUpdateTime;
        }
        return 0;
    }

    /**
     * Reads a manifest meta-data entry by name. A non-empty string value is returned as is.
     * Otherwise the key is read again with getInt and turned into text: an integer entry 42 gives
     * "42". A key holding an empty or non-int value gives "0", because Bundle.getInt returns 0 on
     * a type mismatch. A null context, empty name, absent metaData or absent key gives "".
     */
    public static String getMetaDataValue(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }

        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(getPackageName2(context), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }

        if (appInfo.metaData != null && appInfo.metaData.containsKey(name)) {
            String s = appInfo.metaData.getString(name);
            if (!TextUtils.isEmpty(s)) {
                return s;
            } else {
                return "" + appInfo.metaData.getInt(name);
            }
        }

        return "";
    }

    /**
     * 从signature 中获取签名算法名称，并交由 DigestUtils 处理
     *
     * @param ctx
     */
    public static String getSignatureAlgorithm(Context ctx) {
        String algorithm = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = pi.signatures[0];

            algorithm = DigestUtils.getStringDigest(getCertSigAlgName(signature.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return algorithm;
    }

    /**
     * Flags 0 means only the basic fields are filled (no signatures, activities or other optional
     * arrays); null on failure.
     */
    public static PackageInfo getPackageInfo2(final Context pContext) {
        int flag = 0;
        PackageInfo info = getPackageInfoWithFlags(pContext, flag);
        return info;
    }

    /**
     * Shared lookup behind the version, time and digest helpers; every exception, including one
     * from a null context, is dropped silently and shows up only as a null return.
     */
    private static PackageInfo getPackageInfoWithFlags(Context pContext, int flag) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), flag);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    /**
     * 获取apk文件的包名
     *
     * @param ctx
     * @param apkPath
     * @return
     */
    public static String getArchivePackageName(Context ctx, String apkPath) {
        String packageName = "";
        PackageInfo info = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                packageName = info.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取当前app签名的 charsString 字符串
     *
     * @return
     */
    public static String getSignatureChars(Context ctx) {
        if (ctx == null) {
            return "";
        }
        String pkgName = ctx.getPackageName();

        try {
            PackageInfo pi =
                    ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] sigs = pi.signatures;
            StringBuffer sb = new StringBuffer();
            for (Signature sig : sigs) {
                sb.append(sig.toCharsString());
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Hands the raw bytes of the first signer to DigestUtils.getDigest; "" is returned only when
     * the PackageInfo lookup comes back null.
     */
    public static String getSignatureDigest(Context ctx) {
        String sha1String = "";
        PackageInfo packageInfo = getPackageInfoWithFlags(ctx, PackageManager.GET_SIGNATURES);
        if (packageInfo != null) {
            Signature signature = packageInfo.signatures[0];
            sha1String = DigestUtils.getDigest(signature.toByteArray());
        }
        return sha1String;
    }

    /**
     * 获取一个非正式安装的apk包的icon
     *
     * @param ctx
     * @param archiveFilePath
     * @return
     */
    public static Drawable getArchiveIcon(Context ctx, String archiveFilePath) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo != null) {
                appInfo.sourceDir = archiveFilePath;
                appInfo.publicSourceDir = archiveFilePath;
                return appInfo.loadIcon(pm);
            }
        }
        return null;
    }

    /**
     * Order of sources: the cached value, then a forced channel from the application's
     * ModuleBridge, then ChannelReader. An empty result does not count as a cache hit, so the
     * whole lookup runs again on the next call.
     */
    public static String getChannel(Context context) {
        if (StringUtils.isNotEmpty(channelCache)) {
            return channelCache;
        }

        String configChannel = null;

        ModuleBridge logicProcessor = BaseApplication.getInstance().getModuleBridge();
        if (logicProcessor != null) {
            configChannel = logicProcessor.getForceChannel();
        }
        if (StringUtils.isNotEmpty(configChannel)) {
            channelCache = configChannel;
        } else {
            channelCache = ChannelReader.readChannel(context, UNKNOWN);
        }
        return channelCache;
    }

    /**
     * Reads the int versionCode field of the app's own PackageInfo; 0 means the lookup failed.
     */
    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo2(BaseApplication.getApplication());
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Maps 0 to "" so a failed lookup does not print as "0"; version code 120 gives "120".
     */
    public static String getVersionCodeString() {
        int versionCode = getVersionCode();
        if (versionCode == 0) {
            return "";
        }
        return String.valueOf(versionCode);
    }

    public static void installApk(Context context, File apkFile) {
        if (apkFile != null && apkFile.exists()) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(context, AppContext.getAppContext().getPackageName()
                            + ".android7.fileprovider", apkFile);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns versionName as declared, which may itself be null; "" only when the lookup fails.
     */
    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo2(BaseApplication.getApplication());
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "";
    }

    /**
     * Ignores a null context or an empty path; otherwise defers to installApk, which also skips a
     * path that does not exist.
     */
    public static void installApkFromPath(Context context, String apkPath) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        File apkFile = new File(apkPath);
        installApk(context, apkFile);
    }

    /**
     * 根据应用包名运行应用
     *
     * @param packageName
     */
    public static void launchApp(Context context, String packageName) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from getPackageInfo counts as not installed. The argument order is name then
     * context, the reverse of isPackageExists.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        if (TextUtils.isEmpty(packagename) || context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断包是否存在
     *
     * @param context
     * @param pacName
     * @return
     */
    public static boolean isPackageExists(Context context, String pacName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pacName, 0);
            String packageName = packageInfo.packageName;
            if (!TextUtils.isEmpty(packageName) && packageName.equals(pacName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tests the FLAG_EXTERNAL_STORAGE bit in the package's ApplicationInfo flags; false when the
     * lookup throws.
     */
    public static boolean isInstalledOnExternalStorage(Context context, String pkg) {
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkg, 0);
            ret = (applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Decodes the bytes as an X.509 certificate, writes its algorithm, public key, serial number
     * and subject to Trace.xml, and returns the signature algorithm name; "" if the bytes are not
     * a valid certificate.
     */
    private static String getCertSigAlgName(byte[] certificate) {
        try {
            CertificateFactory fact = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) fact.generateCertificate(new ByteArrayInputStream(certificate));

            String signName = cert.getSigAlgName();
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();

            Trace.xml("signName:" + signName);
            Trace.xml("pubKey:" + pubKey);
            Trace.xml("signNumber:" + signNumber);
            Trace.xml("subjectDN:" + cert.getSubjectDN().toString());
            return cert.getSigAlgName();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The class name of this app's launcher activity (as in ComponentName.getClassName); "" when
     * there is none.
     */
    public static String getLauncherActivityName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            android.content.Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            // Both the intent and its component are checked because either may be null.
            if (intent != null && intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
