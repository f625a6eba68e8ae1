/*
 * Loads a plugin APK into the running host app: it builds a DexClassLoader over the APK, reads the
 * package metadata and broadcast receivers, builds Resources and a PluginContext, confirms a
 * bridge object the plugin exposes, then runs the plugin's setup, registers its receivers and
 * starts its Application. install parses through PackageManager and reuses PluginInfoCache entries
 * when PluginStateStore reports the same version. fastInstall parses through PluginManifestParser
 * and hands over to install when that yields no PackageInfo. Both paths share two static
 * collections, pluginInfos and installedPlugins, and report results through InstallCallback codes
 * and PluginEventReporter status strings.
 */
package host.plugin.core.install;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetix.host.library.InstallCallback;
import com.galdetix.host.library.PluginInfo;
import com.galdetix.host.library.parser.ComponentBean;
import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.host.IHostComponentBridge;
import com.galdetix.plugin.api.plugin.IPluginCheckBridge;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import host.plugin.core.install.parser.PluginManifestParser;
import host.plugin.core.install.parser.ReceiverParser;
import host.plugin.core.install.util.FileUtils;
import host.plugin.core.install.util.PluginInstallStatus;
import host.plugin.core.install.util.PluginLog;
import host.plugin.core.install.util.PluginVersionStore;

/**
 * <p>
 * 插件安装器
 * 1、创建ClassLoader
 * 2、创建PackageInfo，解析组件
 * 3、创建Resources、Context
 * 4、检测插件是否正常运行，安装成功与否
 */
public class PluginInstaller {
    /**
     * Ids marked by createClassLoader when the stored status for the APK path hash is 0, and by
     * deleteOatFile after it removes a stale oat directory. A concurrent set, so marks from
     * parallel installs do not need outside locking.
     */
    private static CopyOnWriteArraySet<String> installedPlugins = new CopyOnWriteArraySet<>();
    /**
     * Successfully checked plugins keyed by the version string passed to install or fastInstall.
     * An entry is put only after the bridge check passes, and it is removed again if setup,
     * receiver registration or the plugin Application throws.
     */
    private static ConcurrentHashMap<String, PluginInfo> pluginInfos = new ConcurrentHashMap<>();

    /**
     * Reports only the marks held in installedPlugins, so a true result does not by itself mean an
     * install finished; getPluginInfo is the lookup that reflects a passed bridge check.
     */
    public static boolean isInstalled(String pluginId) {
        return installedPlugins.contains(pluginId);
    }

    /**
     * 初始化插件桥接
     */
    private static boolean initBridgeProvider(ClassLoader classLoader, PluginInfo pluginInfo) {
        if (classLoader == null || pluginInfo == null) {
            return false;
        }

        boolean checkBridgeOK = false;
        try {

            // The class is loaded through the plugin loader, whose parent is the host class
            // loader, so parent-first delegation makes IBridgeProvider resolve to the host's copy
            // and the instanceof check below can succeed.
            Class<?> pluginBridgeProvider = classLoader.loadClass("com.galdetix.plugin.library.PluginBridgeProvider");
            Method getInstance = pluginBridgeProvider.getDeclaredMethod("getInstance");
            Object providerInstance = getInstance.invoke(null);
            // A singleton that does not implement the host's IBridgeProvider, or a missing class
            // or method, leaves checkBridgeOK false and fails the install with code -3.
            if (providerInstance instanceof IBridgeProvider) {
                IBridgeProvider bridgeProvider = (IBridgeProvider) providerInstance;
                IPluginCheckBridge checkBridge = bridgeProvider.getBridge(IPluginCheckBridge.KEY,
                        IPluginCheckBridge.class);
                // The plugin is accepted only when its check bridge exists and returns exactly
                // "success"; only then is the provider stored on pluginInfo, which the later setup
                // step dereferences.
                if (checkBridge != null && "success".equals(checkBridge.checkValue())) {
                    pluginInfo.pluginBridgeProvider = bridgeProvider;
                    checkBridgeOK = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return checkBridgeOK;
    }

    /**
     * 检查插件AndroidX支持和宿主是否一致
     */
    private static boolean checkAndroidXSupport(PackageInfo packageInfo, boolean isFastInstall) {
        // The host side is fixed at true, so this returns true only when the plugin's meta-data
        // sets support_androidx to true; a missing key reads as false and fails, as does a null
        // packageInfo or applicationInfo.
        boolean hostSupportAndroidX = true;
        boolean pluginSupportAndroidX = false;
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            Bundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData != null) {
                pluginSupportAndroidX = metaData.getBoolean("support_androidx");
            }
            if (isFastInstall) {
                PluginLog.log("正在快速安装插件【" + packageInfo.packageName + "】，判断宿主与插件对AndroidX的支持是否一致：" +
                        "宿主【" + hostSupportAndroidX
                        + "】，插件【" + pluginSupportAndroidX + "】");
            } else {
                PluginLog.log("正在安装插件【" + packageInfo.packageName + "】，判断宿主与插件对AndroidX的支持是否一致：" +
                        "宿主【" + hostSupportAndroidX
                        + "】，插件【" + pluginSupportAndroidX + "】");
            }
            if (hostSupportAndroidX == pluginSupportAndroidX) {
                return true;
            }

        }
        return false;
    }

    /**
     * 创建插件的Application
     */
    private static Application createPluginApplication(PluginInfo pluginInfo, ClassLoader classLoader) {
        // Needs pluginInfo.context to be set already, because that context becomes the
        // Application's base context below; both install paths set it before calling here.
        if (pluginInfo == null || classLoader == null) {
            return null;
        }

        Application application = null;

        if (pluginInfo.packageInfo != null && pluginInfo.packageInfo.applicationInfo != null) {
            String applicationClass = pluginInfo.packageInfo.applicationInfo.name;
            // An empty android:name in the plugin manifest skips reflection, and a class that
            // fails to load, lacks a no-arg constructor or is not an Application leaves
            // application null.
            if (!TextUtils.isEmpty(applicationClass)) {
                try {
                    Class<?> aClass = classLoader.loadClass(applicationClass);
                    Object appInstance = aClass.newInstance();
                    if (appInstance instanceof Application) {
                        application = (Application) appInstance;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Falls back to a plain Application, so with non-null arguments this method never returns
        // null and the caller's onCreate runs either way.
        if (application == null) {
            application = new Application();
        }
        try {
            // attachBaseContext is protected on ContextWrapper, so reflection with setAccessible
            // is used to bind the plugin context; if that fails the error is only printed and the
            // Application is returned unattached.
            Method attachBaseContext = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attachBaseContext.setAccessible(true);
            attachBaseContext.invoke(application, pluginInfo.context);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return application;
    }

    /**
     * 获取插件资源
     */
    private static Resources getPluginResources(Context context, PackageInfo pluginPackageInfo) {
        // Asks PackageManager to build Resources from the ApplicationInfo, which reads the APK
        // named by sourceDir and publicSourceDir; parsePackageInfo sets those fields to apkPath
        // for this purpose. Returns null for null input or when the lookup throws.
        Resources resources = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null && pluginPackageInfo != null && pluginPackageInfo.applicationInfo != null) {
                resources = pm.getResourcesForApplication(pluginPackageInfo.applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resources;
    }

    /**
     * 宿主版本变化时，删除OAT文件
     */
    private static void deleteOatFile(String pluginId, String apkVersion, File oatDir) {
        // Compares the status stored for the APK path hash with the current status; any mismatch
        // counts as a change and triggers cleanup.
        boolean installed = PluginVersionStore.getStatus(apkVersion) == PluginInstallStatus.getCurrentStatus();
        if (!installed) {
            // Drops the cached parse results for this id so install reparses rather than reusing
            // entries from before the change.
            PluginInfoCache.remove(pluginId);
            // The oat directory is deleted only on Android 10 and later, and only when it exists
            // as a directory; on older releases only the cache entry is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (oatDir != null && oatDir.exists() && oatDir.isDirectory()) {
                    FileUtils.delete(oatDir);
                    installedPlugins.add(pluginId);
                    PluginLog.log("正在安装插件【" + pluginId + "】，因宿主版本变化，删除OAT文件：" + oatDir.getAbsolutePath());
                }
            }
        }
    }

    private static Resources createAssetResources(Context context, String apkPath) {
        Resources resources = null;
        try {
            // AssetManager has no public constructor or addAssetPath, so both are reached by
            // reflection; any failure yields null and fastInstall reports code -2.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(assetManager, apkPath);
            // On Android 7.0 and later the APK is also added through addAssetPathAsSharedLibrary,
            // the reflective call made for this case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Method addAssetAsLib = AssetManager.class.getDeclaredMethod("addAssetPathAsSharedLibrary", String.class);
                addAssetAsLib.setAccessible(true);
                addAssetAsLib.invoke(assetManager, apkPath);
            }
            Resources hostRes = context.getResources();
            // Uses the host's display metrics and configuration so plugin resources resolve
            // against the same screen density and locale as the host.
            resources = new Resources(assetManager, hostRes.getDisplayMetrics(), hostRes.getConfiguration());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resources;
    }

    /**
     * 安装插件
     */
    public static boolean install(Application application, String version,
                                  String apkPath, InstallCallback callback) {
        // Rejects a null application or an empty version or path before any work, with callback
        // code -1 and the install_failed_03 status.
        if (application == null || TextUtils.isEmpty(version) || TextUtils.isEmpty(apkPath)) {
            if (callback != null) {
                callback.onFailed(-1);
            }
            PluginLog.log("正在安装插件，安装失败，未初始化");
            PluginEventReporter.reportStatus(version,"install_failed_03");
            PluginEventReporter.reportEvent(version,"event_install_failed_03");
            return false;
        }

        long t1 = System.currentTimeMillis();

        // 1、创建ClassLoader（DexClassLoader）
        ClassLoader classLoader = createClassLoader(application, version, apkPath);

        long t2 = System.currentTimeMillis();
        PluginLog.log("正在安装插件【" + version + "】，创建ClassLoader完成，耗时：" + (t2 - t1));

        // 2、解析PackageInfo（解析包信息）
        long t3 = System.currentTimeMillis();

        PackageInfo packageInfo;
        // With the same version, a cached PackageInfo avoids reparsing the APK; a cache miss
        // clears that version's cache entries, parses and stores the fresh result.
        boolean isSameVersion = PluginStateStore.isSameVersion(version);
        if (isSameVersion) {
            packageInfo = PluginInfoCache.getPackageInfo(version);
            if (packageInfo == null) {
                PluginInfoCache.remove(version);
                packageInfo = parsePackageInfo(application, apkPath);
                PluginInfoCache.putPackageInfo(version, packageInfo);
            }
        } else {
            packageInfo = parsePackageInfo(application, apkPath);
        }

        // Resources are built from the parsed PackageInfo; getPluginResources already tolerates
        // null, so a failed parse and a failed Resources build share code -2 below.
        Resources resources = getPluginResources(application, packageInfo);
        if (packageInfo == null || resources == null) {
            if (callback != null) {
                callback.onFailed(-2);
            }
            PluginLog.log("正在安装插件【" + version + "】，安装失败，解析PackageInfo或创建Resource失败");
            PluginEventReporter.reportStatus(version,"install_failed_04");
            PluginEventReporter.reportEvent(version,"event_install_failed_04");
            return false;
        }

        // Runs after parsing because the AndroidX flag is read from the PackageInfo meta-data; a
        // mismatch gives code -5.
        boolean hasAndroidXSupport = checkAndroidXSupport(packageInfo, false);
        if (!hasAndroidXSupport) {
            if (callback != null) {
                callback.onFailed(-5);
            }
            PluginLog.log("正在安装插件【" + version + "】，安装失败，宿主插件对AndroidX支持不一致");
            PluginEventReporter.reportStatus(version,"install_failed_06");
            PluginEventReporter.reportEvent(version,"event_install_failed_06");
            return false;
        }

        // A fresh PluginInfo per install; receivers are attached only when a list was produced,
        // otherwise pluginInfo.receivers stays unset and registerReceivers registers nothing.
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.packageInfo = packageInfo;
        long t5 = System.currentTimeMillis();
        List<ComponentBean> receiverComponentList;
        // Receivers follow the same cache rule as PackageInfo: reuse on the same version, parse
        // and store on a miss, always parse otherwise.
        if (PluginStateStore.isSameVersion(version)) {
            receiverComponentList = PluginInfoCache.getReceivers(version);
            if (receiverComponentList == null) {
                receiverComponentList = ReceiverParser.parseReceivers(apkPath);
                PluginInfoCache.putReceivers(version, receiverComponentList);
            }
        } else {
            receiverComponentList = ReceiverParser.parseReceivers(apkPath);
        }


        if (receiverComponentList != null) {
            for (ComponentBean componentBean : receiverComponentList) {
                if (componentBean != null) {
                    PluginLog.log("正在安装插件，解析Receiver = " + componentBean.name + ", intent-filter = " +
                            ReceiverParser.formatIntentFilters(componentBean.intentFilters));
                }
            }
            pluginInfo.receivers = receiverComponentList;
        }

        long t6 = System.currentTimeMillis();

        PluginLog.log("正在安装插件【" + version + "】，解析插件包完成，总耗时：" + (t6 - t3) + "，" +
                " 其中解析AndroidManifest耗时：" + (t6 - t5));

        // The host bridge is created once and shared, both inside the PluginContext and, after
        // setup, handed to the plugin's setup bridge.
        PluginHostBridge hostBridge = new PluginHostBridge(version);
        PluginContext context = new PluginContext(
                application, classLoader, resources, hostBridge
        );
        pluginInfo.context = context;

        // 3、检测使用，正常运行
        if (!initBridgeProvider(classLoader, pluginInfo)) {
            // A failed bridge check happens before pluginInfos is written, so nothing needs
            // undoing here.
            PluginLog.log("正在安装插件【" + version + "】，安装失败，检测插件运行失败");
            PluginEventReporter.reportStatus(version,"install_failed_05");
            PluginEventReporter.reportEvent(version,"event_install_failed_05");
            if (callback != null) {
                callback.onFailed(-3);
            }
            return false;
        }

        PluginLog.log("正在安装插件【" + version + "】，检查插件运行成功");

        // Registered before the setup steps so getPluginInfo can find this plugin while its setup
        // and Application.onCreate run.
        pluginInfos.put(version, pluginInfo);

        PluginLog.log("插件安装成功【" + version + "】");

        // onSuccess is sent before setup, receiver registration and the plugin Application run, so
        // a caller can receive onSuccess and then onFailed(-4); onReady marks the point where all
        // steps finished.
        PluginEventReporter.reportStatus(version, "success");
        PluginEventReporter.reportEvent(version, "event_install_success");

        if (callback != null) {
            callback.onSuccess();
        }

        // pluginBridgeProvider is non-null here because initBridgeProvider returned true only
        // after storing it.
        try {
            IPluginSetupBridge setupBridge = pluginInfo.pluginBridgeProvider.getBridge(IPluginSetupBridge.KEY,
                    IPluginSetupBridge.class);
            if (setupBridge != null) {
                Bundle params = new Bundle();
                // Fixed host version name and code passed to the plugin together with the plugin
                // context and the host application.
                params.putString("EXTRA_HOST_VERSION_NAME", "3.0.3");
                params.putInt("EXTRA_HOST_VERSION_CODE", 30003);
                setupBridge.setupPlugin(params, pluginInfo.context, application);
                //设置宿主的组件桥接
                setupBridge.putHostBridge(IHostComponentBridge.KEY, hostBridge);
            }

            // 4、注册插件静态广播
            registerReceivers(application, pluginInfo, classLoader);

            // 5、创建插件的Application，并调用其onCreate()方法
            Application pluginApplication = createPluginApplication(pluginInfo, classLoader);
            // Always true with the arguments passed here; the instanceof test guards
            // setPluginApplication against a context that is not a PluginContext.
            if (pluginApplication != null) {
                if (pluginInfo.context instanceof PluginContext) {
                    ((PluginContext) pluginInfo.context).setPluginApplication(pluginApplication);
                }
                long t7 = System.currentTimeMillis();
                // The plugin's onCreate runs on the caller's thread, and its duration is logged.
                pluginApplication.onCreate();
                PluginLog.log("正在运行插件【" + version + "】，运行插件Application" + ".OnCreate()，耗时：" +
                        (System.currentTimeMillis() - t7));
            }
        } catch (Throwable e) {
            // Any error from setup, receivers or the plugin Application undoes the pluginInfos
            // entry and reports -4; receivers already registered and setup already done stay in
            // effect.
            e.printStackTrace();
            pluginInfos.remove(version);
            if (callback != null) {
                callback.onFailed(-4);
            }
            return false;
        }

        // 6、告诉宿主插件准备完成
        if (callback != null) {
            callback.onReady();
        }
        return true;
    }

    /**
     * 快速安装插件
     */
    public static boolean fastInstall(Application application, String version,
                                      String apkPath, InstallCallback callback) {
        // Same argument check and code -1 as install.
        if (application == null || TextUtils.isEmpty(version) || TextUtils.isEmpty(apkPath)) {
            if (callback != null) {
                callback.onFailed(-1);
            }
            PluginLog.log("正在安装插件，安装失败，未初始化");
            PluginEventReporter.reportStatus(version,"install_failed_03");
            PluginEventReporter.reportEvent(version,"event_install_failed_03");
            return false;
        }

        long t1 = System.currentTimeMillis();

        // 1、创建ClassLoader（DexClassLoader）
        ClassLoader classLoader = createClassLoader(application, version, apkPath);

        long t2 = System.currentTimeMillis();
        PluginLog.log("正在快速安装插件【" + version + "】，创建ClassLoader完成，耗时：" + (t2 - t1));

        // 2、解析Manifest，提取静态广播等组件
        long t3 = System.currentTimeMillis();
        PluginInfo pluginInfo = new PluginInfo();

        // Fills pluginInfo from the plugin through its class loader, including packageInfo and
        // possibly receivers; the null check below decides between continuing and the slower path.
        PluginManifestParser.parse(classLoader, pluginInfo);
        if (pluginInfo.packageInfo == null) {
            PluginEventReporter.reportStatus(version,"install_failed_07");
            PluginEventReporter.reportEvent(version,"event_install_failed_07");
            PluginLog.log("正在快速安装插件，解析包失败，使用普通安装模式");
            // Falls back to the normal install with the same arguments and callback, after
            // reporting install_failed_07; install builds its own class loader again.
            return install(application, version, apkPath, callback);
        }
        // 3、创建Resources
        Resources resources = createAssetResources(application, apkPath);

        // Unlike install, resources come from a reflectively built AssetManager over the APK
        // rather than from PackageManager.
        if (resources == null) {
            if (callback != null) {
                callback.onFailed(-2);
            }
            PluginLog.log("正在快速安装插件【" + version + "】，安装失败，解析PackageInfo或创建Resource失败");
            PluginEventReporter.reportStatus(version,"install_failed_04");
            PluginEventReporter.reportEvent(version,"event_install_failed_04");
            return false;
        }

        // Same AndroidX rule as install, with log text marked as a fast install.
        boolean hasAndroidXSupport = checkAndroidXSupport(pluginInfo.packageInfo, true);
        if (!hasAndroidXSupport) {
            if (callback != null) {
                callback.onFailed(-5);
            }
            PluginLog.log("正在快速安装插件【" + version + "】，安装失败，宿主插件对AndroidX支持不一致");
            PluginEventReporter.reportStatus(version,"install_failed_06");
            PluginEventReporter.reportEvent(version,"event_install_failed_06");
            return false;
        }

        if (pluginInfo.receivers != null) {
            for (ComponentBean componentBean : pluginInfo.receivers) {
                if (componentBean != null) {
                    PluginLog.log("正在快速安装插件，Receiver = " + componentBean.name + ", intent-filter = " +
                            ReceiverParser.formatIntentFilters(componentBean.intentFilters));
                }
            }
        }

        long t5 = System.currentTimeMillis();
        PluginLog.log("正在快速安装插件【" + version + "】，解析插件包完成，总耗时：" + (t5 - t3));

        PluginHostBridge hostBridge = new PluginHostBridge(version);
        PluginContext context = new PluginContext(
                application, classLoader, resources, hostBridge
        );

        pluginInfo.context = context;

        // 4、检测使用，正常运行
        if (!initBridgeProvider(classLoader, pluginInfo)) {
            PluginLog.log("正在快速安装插件【" + version + "】，安装失败，检测插件运行失败");
            PluginEventReporter.reportStatus(version,"install_failed_05");
            PluginEventReporter.reportEvent(version,"event_install_failed_05");
            if (callback != null) {
                callback.onFailed(-3);
            }
            return false;
        }

        PluginLog.log("正在快速安装插件【" + version + "】，检查插件运行成功");

        // From here the flow matches install, except that success is reported as fast_success and
        // event_fast_install_success.
        pluginInfos.put(version, pluginInfo);

        PluginLog.log("插件快速安装成功【" + version + "】");

        PluginEventReporter.reportStatus(version,"fast_success");

        PluginEventReporter.reportEvent(version,"event_fast_install_success");

        if (callback != null) {
            callback.onSuccess();
        }

        // pluginBridgeProvider was set by the passing bridge check, so the getBridge call cannot
        // hit a null provider.
        try {
            IPluginSetupBridge setupBridge = pluginInfo.pluginBridgeProvider.getBridge(IPluginSetupBridge.KEY,
                    IPluginSetupBridge.class);
            if (setupBridge != null) {
                Bundle params = new Bundle();
                params.putString("EXTRA_HOST_VERSION_NAME", "3.0.3");
                params.putInt("EXTRA_HOST_VERSION_CODE", 30003);
                setupBridge.setupPlugin(params, pluginInfo.context, application);
                //设置宿主的组件桥接
                setupBridge.putHostBridge(IHostComponentBridge.KEY, hostBridge);
            }
            // 5、注册插件静态广播
            registerReceivers(application, pluginInfo, classLoader);

            // 6、创建插件的Application，并调用其onCreate()方法
            Application pluginApplication = createPluginApplication(pluginInfo, classLoader);
            if (pluginApplication != null) {
                if (pluginInfo.context instanceof PluginContext) {
                    ((PluginContext) pluginInfo.context).setPluginApplication(pluginApplication);
                }
                long t7 = System.currentTimeMillis();
                pluginApplication.onCreate();
                PluginLog.log("正在运行插件【" + version + "】，运行插件Application.OnCreate()，耗时：" +
                        (System.currentTimeMillis() - t7));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            pluginInfos.remove(version);
            if (callback != null) {
                callback.onFailed(-4);
            }
            return false;
        }

        // 7、告诉宿主插件准备完成
        if (callback != null) {
            callback.onReady();
        }
        return true;
    }

    /**
     * 创建Plugin Class Loader
     */
    private static ClassLoader createClassLoader(Context context, String pluginId, String apkPath) {
        // Returns null only for a null context or empty path, both of which install and
        // fastInstall reject first.
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }
        // The hash of the path string, not of the file contents, keys the stored status, so
        // rewriting the APK at the same path keeps the same key.
        String apkVersion = String.valueOf(apkPath.hashCode());
        // A status of 0 for this path hash marks the id in installedPlugins.
        if (PluginVersionStore.getStatus(apkVersion) == 0) {
            installedPlugins.add(pluginId);
        }
        File apkFile = new File(apkPath);
        File hostPluginDir = apkFile.getParentFile();
        // Optimized dex output goes to an "opt" directory beside the APK, created if missing; the
        // mkdirs result is not checked.
        File oatCacheDir = new File(hostPluginDir, "opt");
        if (!oatCacheDir.exists() || !oatCacheDir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            oatCacheDir.mkdirs();
        }
        // Must run before updateStatus so deleteOatFile compares against the status stored before
        // this call.
        deleteOatFile(pluginId, apkVersion, new File(hostPluginDir, "oat"));
        PluginVersionStore.updateStatus(apkVersion);
        // No native library path is given, and the host's class loader is the parent, so host
        // classes take precedence under parent-first delegation.
        return new DexClassLoader(apkPath, oatCacheDir.getAbsolutePath(), null, context.getClassLoader());
    }

    public static PluginInfo getPluginInfo(String pluginId) {
        return pluginInfos.get(pluginId);
    }

    /**
     * 注册插件广播
     */
    private static void registerReceivers(Context context, PluginInfo pluginInfo, ClassLoader classLoader) {
        // Every receiver is registered on pluginInfo.context, so that context must already be set;
        // both install paths set it before calling here.
        if (context == null || pluginInfo == null || classLoader == null) {
            return;
        }

        List<ComponentBean> receivers = pluginInfo.receivers;
        if (receivers != null) {
            for (ComponentBean componentBean : receivers) {
                if (componentBean == null) {
                    continue;
                }
                String receiverName = componentBean.name;
                List<IntentFilter> intentFilters = componentBean.intentFilters;

                // Entries without a class name or without any intent filter are skipped, because
                // there is nothing to register them for.
                if (TextUtils.isEmpty(receiverName) || intentFilters == null || intentFilters.size() == 0) {
                    continue;
                }
                try {
                    Class<?> aClass = classLoader.loadClass(receiverName);
                    // Needs a public no-arg constructor; a failure for one receiver is printed and
                    // the loop moves on to the next.
                    Object receiverInstance = aClass.newInstance();
                    if (receiverInstance instanceof BroadcastReceiver) {
                        BroadcastReceiver receiver = (BroadcastReceiver) receiverInstance;
                        // One receiver instance is registered once per non-null filter, so a
                        // receiver with two filters receives broadcasts matching either.
                        for (IntentFilter intentFilter : intentFilters) {
                            if (intentFilter == null) {
                                continue;
                            }
                            //进行插件广播注册
                            pluginInfo.context.registerReceiver(receiver, intentFilter);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析包信息
     */
    private static PackageInfo parsePackageInfo(Context context, String apkPath) {
        // Returns null for bad input, a missing PackageManager or an archive the PackageManager
        // cannot parse, and install maps that null to code -2.
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }

        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            packageInfo = null;
        } else {
            // Requests activities, receivers, services, providers and meta-data; meta-data is what
            // checkAndroidXSupport reads.
            packageInfo = packageManager.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES |
                            PackageManager.GET_RECEIVERS |
                            PackageManager.GET_SERVICES |
                            PackageManager.GET_PROVIDERS |
                            PackageManager.GET_META_DATA);
        }
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            // An archive's ApplicationInfo has no install location, so both source paths are
            // pointed at the APK to let getResourcesForApplication load its resources.
            packageInfo.applicationInfo.sourceDir = apkPath;
            packageInfo.applicationInfo.publicSourceDir = apkPath;
            return packageInfo;
        } else {
            return null;
        }
    }

    /**
     * 删除插件缓存
     */
    public static void removePluginInfo(String version) {
        // Only forgets the stored PluginInfo; registered receivers, the plugin Application and the
        // installedPlugins mark are left as they are.
        pluginInfos.remove(version);
    }
}
