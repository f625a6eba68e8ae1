/*
 * Installs offline web packages shipped in assets into the disk cache. For each configured asset
 * directory, loadPackage reads md5 and config.json and records the parsed config in
 * loadedPackages. If that md5 is not yet listed in the filesDir/assetMd5s file, it unzips dist.zip
 * to a temp folder, saves each local router and resource file into CacheManager keyed by its MD5,
 * and then appends the md5 to the list. Once the md5 file has been opened, the temp folder is
 * always deleted and the md5 stream closed at the end.
 */
package lornenor.webkit.internal.core.offline;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import lornenor.webkit.internal.WebViewManager;
import lornenor.webkit.internal.core.WebSource;
import app.cache.disk.CacheManager;
import app.cache.disk.MarkedInputStream;
import lornenor.webkit.internal.core.config.ConfigManager;
import lornenor.webkit.internal.core.init.ResourceConfig;
import lornenor.util.AppUtils;
import lornenor.util.FileUtils2;
import lornenor.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 离线包加载
 */
public class OfflinePackageLoader {

    /**
     * Keyed by asset path. It is filled for every package whose config parses, even one installed
     * earlier, and it is written from the init background thread.
     */
    public static Map<String, ResourceConfig> loadedPackages = new HashMap<>();

    /**
     * 获取之前安装过的离线包md5 列表
     *
     * @return list
     */
    public static String readCachedMd5s() {
        // Creates the file on first use; returns an empty string when there is no context or an
        // I/O error occurs.
        try {
            if (WebViewManager.getContext() == null) {
                return "";
            }
            File fast_h5 = new File(WebViewManager.getContext().getFilesDir() + "/assetMd5s");
            if (!fast_h5.exists()) {
                fast_h5.createNewFile();
            }
            return AppUtils.streamToString(new FileInputStream(fast_h5), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void loadAll(Context context) {
        // A null list means there are no packages; any Throwable that escapes loadPackage ends the
        // loop, so the remaining paths are skipped.
        List<String> cacheUrlList = ConfigManager.getInstance().getCacheUrlList();
        if (cacheUrlList == null) {
            return;
        }
        try {
            for (String path : cacheUrlList) {
                loadPackage(context, path);
            }
        } catch (Throwable e) {
            Logger.debug("离线包解压出现异常" + e);
        }
    }

    ///加载assets中指定目录的离线包
    public static void loadPackage(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        AssetManager assetManager = context.getAssets();
        Logger.debugWithTag("AssetsManager", "start deal =>" + path);
        String subAssetsPath = path + "/";
        // The temp path mirrors the asset path, e.g. path "h5/app" unzips to
        // filesDir/fast_h5/temp/h5/app/.
        String subTempPath = context.getFilesDir().getPath() + "/fast_h5/temp/" + subAssetsPath;
        String[] files;
        InputStream md5InputStream;
        try {
            files = assetManager.list(path);
        } catch (IOException e) {
            return;
        }
        // A missing or empty asset directory ends processing without touching the md5 list.
        if (files == null || files.length == 0) {
            Logger.debugWithTag("AssetsManager", "==========================");
            Logger.debugWithTag("AssetsManager", "=离线资源包内容为空，请添加离线包或去除配置 path=>" + path + "<===========");
            Logger.debugWithTag("AssetsManager", "==========================");
            return;
        }
        //读取完整包的MD5值，并解压
        try {
            // The md5 file is opened before the main try so that the finally block can close it;
            // without this file the package is skipped.
            md5InputStream = assetManager.open(path + "/md5");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            String configJson = AppUtils.streamToString(assetManager.open(path + "/config.json"), false);
            if (TextUtils.isEmpty(configJson)) {
                Logger.debugWithTag("AssetsManager", "==========================");
                Logger.debugWithTag("AssetsManager", "=离线资源配置信息有误，请检查config.json>" + path + "<===========");
                Logger.debugWithTag("AssetsManager", "==========================");
                return;
            }

            ResourceConfig resourceConfig = ResourceConfig.fromJson(new JSONObject(configJson));
            // 记录包
            loadedPackages.put(path, resourceConfig);
            String source = AppUtils.streamToString(md5InputStream, true);
            String alreadyDeal = readCachedMd5s();
            // Installed md5s are stored comma-joined, e.g. "a1,b2,", and matched with contains();
            // an empty md5 file never triggers unzipping.
            if (!TextUtils.isEmpty(source) && !alreadyDeal.contains(source)) {
                InputStream inputStream = null;
                Logger.debugWithTag("AssetsManager", "离线包解压开始 =>" + resourceConfig.toString());
                inputStream = assetManager.open(path + "/dist.zip");
                // A failed unzip returns before any caching or md5 recording, so the next start
                // retries it; finally still removes the temp folder.
                if (!FileUtils2.unzip(inputStream, subTempPath)) {
                    Logger.debugWithTag("AssetsManager", "==========================");
                    Logger.debugWithTag("AssetsManager", "=离线资源解压失败>" + path + "<===========");
                    Logger.debugWithTag("AssetsManager", "==========================");
                    return;
                }
                //加载路由文件
                for (ResourceConfig.Router router : resourceConfig.getRouters()) {
                    // Absolute http(s) router URLs are skipped; relative ones get baseUrl prefixed
                    // for the cache key and are resolved against the temp folder for the file.
                    if (router.getUrl().startsWith("http://") || router.getUrl().startsWith("https://")) {
                        continue;
                    }
                    // Inline router content takes precedence over the unzipped file.
                    if (!TextUtils.isEmpty(router.getContent())) {
                        saveToCacheFromContent(resourceConfig.getBaseUrl() + router.getUrl(), router.getMd5(), router.getContent(), resourceConfig.getCharset());
                    } else {
                        saveToCacheFromFile(resourceConfig.getBaseUrl() + router.getUrl(), router.getMd5(), subTempPath + router.getUrl(), resourceConfig.getCharset());
                    }
                }
                //加载资源文件
                for (ResourceConfig.Resource resource : resourceConfig.getResources()) {
                    saveToCacheFromFile(resourceConfig.getBaseUrl() + resource.getUrl(), resource.getMd5(), subTempPath + resource.getUrl(), resourceConfig.getCharset());
                }
                Logger.debugWithTag("AssetsManager", "==========================");
                Logger.debugWithTag("AssetsManager", "=离线资源解压成功>" + path + "<===========");
                Logger.debugWithTag("AssetsManager", "==========================");
                // Recorded only after every entry has been attempted; a single entry's failure is
                // logged by the save helpers and does not stop the recording.
                writeCachedMd5s(alreadyDeal + source + ",");
            } else {
                Logger.debugWithTag("AssetsManager", "该预置包已经解压过了，无需解压 path =>" + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 解压完成删除文件夹
            FileUtils2.deleteRecursively(subTempPath);
            // Reached on every exit after the md5 file opened, including early returns and
            // exceptions.
            try {
                md5InputStream.close();
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Overwrites the whole file, so callers must pass the full list; the bytes use the platform
     * default charset.
     */
    public static void writeCachedMd5s(String dealMd5s) {
        try {
            if (WebViewManager.getContext() == null) {
                return;
            }
            File assetMd5s = new File(WebViewManager.getContext().getFilesDir() + "/assetMd5s");
            if (!assetMd5s.exists()) {
                assetMd5s.createNewFile();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(assetMd5s)) {
                fileOutputStream.write(dealMd5s.getBytes());
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存文件
     *
     * @param url      key
     * @param md5      不一定有
     * @param filePath path
     */
    public static void saveToCacheFromFile(String url, String md5, String filePath, String encoding) {
        Logger.debugWithTag("AssetsManager", "save2Cache => " + url + "md5=>" + md5);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            WebSource webSource = new WebSource();
            // byteCount is the stream's available() estimate at open time; the stream is handed on
            // still open, wrapped together with the url.
            webSource.setByteCount(inputStream.available());
            webSource.setInputStream(new MarkedInputStream(inputStream, url));
            webSource.setEncoding(encoding);
            webSource.setMd5(md5);
            // md5 is the key argument to saveWebSource; the url travels only inside the
            // MarkedInputStream.
            Logger.debug("离线资源写入缓存 结果" + CacheManager.saveWebSource(md5, webSource, false) + url);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("资源写入缓存失败：" + url);
        }
    }

    /**
     * 存文件
     *
     * @param url  key
     * @param md5  不一定有
     * @param file 文件内容
     */
    public static void saveToCacheFromContent(String url, String md5, String file, String charset) {
        Logger.debugWithTag("AssetsManager", "save2CacheUseContent => " + url + "md5=>" + md5);
        try {
            // Content is encoded with the package charset, which is also set as the encoding; an
            // unsupported charset name throws and is logged.
            InputStream inputStream = new ByteArrayInputStream(file.getBytes(charset));
            WebSource webSource = new WebSource();
            webSource.setByteCount(inputStream.available());
            webSource.setInputStream(new MarkedInputStream(inputStream, url));
            webSource.setEncoding(charset);
            webSource.setMd5(md5);
            // Inline content is always typed text/html, while file-based entries leave mimeType
            // unset.
            webSource.setMimeType("text/html");
            Logger.debug("离线资源写入缓存 结果" + CacheManager.saveWebSource(md5, webSource, false) + url);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("资源写入缓存失败：" + url);
        }
    }

}
