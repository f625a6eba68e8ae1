/*
 * Maps requested page URLs to cached resource md5 values using configs fetched from the server,
 * and fills the disk cache ahead of time. loadConfigs fetches the JSON for each block URL into
 * configMap and hands each parsed config to the download thread pool for prefetchResources. It
 * then marks SDK init done. findCache searches configMap and then the offline package configs
 * through matchCache, which tries exact resource URLs first and router patterns second. configMap
 * is shared between the loading thread and lookups, so writes to it and lookups lock on it;
 * pendingCount keeps a second load from starting while one is running.
 */
package lornenor.webkit.internal.core.init;

import android.text.TextUtils;

import com.galdetix.lornenor.internal.api.DownloadCallback;

import lornenor.webkit.internal.core.SdkInitializer;
import lornenor.webkit.internal.core.WebSource;
import app.cache.disk.CacheManager;
import lornenor.webkit.internal.core.config.ConfigManager;
import webcache.download.DownloadThreadPool;
import webcache.download.ResourceDownloader;
import lornenor.config.ConfigLoader;
import lornenor.webkit.internal.core.offline.OfflinePackageLoader;
import lornenor.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ResourceCache {

	/**
	 * 从服务端获取的url和资源的对应配置
	 */
	public static final Map<String, ResourceConfig> configMap = new HashMap<>();

	/**
	 * 用于记录服务端配置中需要读取资源数量
	 */
	public static int pendingCount = 0;

	/**
	 * 去掉协议头
	 */
	public static String stripScheme(String url) {
		return url.replaceFirst("http://", "").replaceFirst("https://", "");
	}

	/**
	 * 资源匹配，返回匹配到的资源md5
	 */
	public static String matchCache(String url, ResourceConfig config) {
		if (TextUtils.isEmpty(config.getBaseUrl())) {
			return null;
		}
		// The request must fall under the base URL or one of the CDN prefixes, ignoring scheme,
		// before any resource or router is tried.
		boolean baseUrlMatch = stripScheme(url).startsWith(stripScheme(config.getBaseUrl()));
		if (config.getCdnUrls() != null) {
			for (String cdnUrl : config.getCdnUrls()) {
				if (stripScheme(url).startsWith(stripScheme(cdnUrl))) {
					baseUrlMatch = true;
				}
			}
		}
		if (baseUrlMatch) {
			for (ResourceConfig.Resource resource : config.getResources()) {
				String fullUrl = null;
				if (resource.url.startsWith("http://") || resource.url.startsWith("https://")) {
					fullUrl = resource.url;
				} else {
					if (resource.cdnIndex >= 0) {
						fullUrl = config.getCdnUrls().get(resource.cdnIndex) + resource.url;
					} else {
						fullUrl = config.getBaseUrl() + resource.url;
					}
				}
				if (stripScheme(url).equals(stripScheme(fullUrl))) {
					Logger.debug("资源可使用缓存:" + url + " md5:" + resource.md5);
					return resource.md5;
				}
			}
			// Routers are tried only when no exact resource matched, and the first router whose
			// pattern matches wins.
			for (ResourceConfig.Router router : config.getRouters()) {
				if (TextUtils.isEmpty(router.getRegx())) {
					continue;
				}
				if (TextUtils.isEmpty(router.getMd5())) {
					continue;
				}
				String prefix = null;
				if (router.cdnIndex >= 0) {
					prefix = config.getCdnUrls().get(router.cdnIndex);
				} else {
					prefix = config.getBaseUrl();
				}
				prefix = stripScheme(prefix);
				String reg = "^" + prefix + router.getRegx();
				if (Pattern.matches(reg, stripScheme(url))) {
					Logger.debug("路由可使用缓存:" + url + " md5:" + router.getMd5());
					return router.getMd5();
				}
			}
		}
		return null;
	}

	/**
	 * 读取服务端配置文件
	 */
	public static void loadConfigs() {
		// Nothing is loaded once SDK init has failed, and a call is ignored while pendingCount
		// shows a load in progress.
		if (SdkInitializer.initFailed) {
			return;
		}
		if (pendingCount != 0) {
			return;
		}
		List<String> urlList = ConfigManager.getInstance().getBlockUrlList();
		pendingCount = urlList.size();
		for (String url : urlList) {
			// Each URL is fetched and parsed in its own try block, so one failing config does not
			// stop the others.
			try {
				JSONObject json = ConfigLoader.fetchConfig(url);
				ResourceConfig config = ResourceConfig.fromJson(json);
				synchronized (configMap) {
					if (config != null) {
						configMap.put(url, config);
					}
				}
				// Prefetching runs on the download pool so the remaining configs are fetched
				// without waiting; a null config returns at once there.
				DownloadThreadPool.executeNormal(() -> {
					prefetchResources(config);
				});
			} catch (Throwable e) {
				e.printStackTrace();
			}
			pendingCount--;
		}
		// Runs after every URL has been tried, even if all failed, and releases any thread waiting
		// on initLatch.
		SdkInitializer.initialized = true;
		SdkInitializer.initLatch.countDown();
	}

	/**
	 * 预缓存
	 */
	public static void prefetchResources(ResourceConfig config) {
		// Without a base URL the router prefixes and cache keys cannot be formed, so nothing is
		// prefetched.
		if (config == null) {
			return;
		}
		if (TextUtils.isEmpty(config.getBaseUrl())) {
			return;
		}
		if (config.getRouters() != null) {
			for (ResourceConfig.Router router : config.getRouters()) {
				if (TextUtils.isEmpty(router.getMd5())) {
					continue;
				}
				if (TextUtils.isEmpty(router.getUrl())) {
					continue;
				}
				// The router prefix follows the same cdnIndex rule as matchCache; only routers not
				// yet cached under this URL and md5 are handled.
				String prefix = null;
				if (router.cdnIndex >= 0) {
					prefix = config.getCdnUrls().get(router.cdnIndex);
				} else {
					prefix = config.getBaseUrl();
				}
				String fullUrl = prefix + router.url;
				if (!CacheManager.containsWebSource(fullUrl, router.getMd5())) {
					// Inline content is written straight to the cache as HTML, encoded with the
					// config charset; a charset the platform does not support skips this router.
					// Routers without content are downloaded instead.
					if (!TextUtils.isEmpty(router.getContent())) {
						WebSource webSource = new WebSource();
						try {
							webSource.setInputStream(new ByteArrayInputStream(router.getContent().getBytes(config.getCharset())));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							continue;
						}
						webSource.setMd5(router.getMd5());
						webSource.setEncoding(config.getCharset());
						webSource.setMimeType("text/html"); // 路由配置的content就是一个HTML
						boolean result = CacheManager.saveWebSource(router.getMd5(), webSource, false);
						Logger.debug("配置资源 content 写入缓存 结果" + result + "url:" + config.getBaseUrl() + router.url);
					} else {
						ResourceDownloader.getInstance().download(router.md5, fullUrl, new DownloadCallback() {
							@Override
							public void onDownloaded(WebSource source) {
								Logger.infoWithTag("LORNENOR-CloudController", "downloadSuccess:" + fullUrl);
							}
							@Override
							public void onDownloadFailed() {
								Logger.infoWithTag("LORNENOR-CloudController", "downloadFail:" + fullUrl);
							}
						}, false, false);
					}
				}
			}
		}
		if (config.getResources() != null) {
			for (ResourceConfig.Resource resource : config.getResources()) {
				if (TextUtils.isEmpty(resource.getMd5())) {
					continue;
				}
				if (TextUtils.isEmpty(resource.getUrl())) {
					continue;
				}
				// The cache check uses baseUrl plus the relative path, and the resource is skipped
				// only when a cached copy has the same md5.
				WebSource source = CacheManager.getWebSource(config.getBaseUrl() + resource.url, resource.md5);
				if (source != null && source.getMd5() != null && resource.getMd5().equals(source.getMd5())) {
					continue;
				}
				String fullUrl;
				if (resource.url.startsWith("http://") || resource.url.startsWith("https://")) {
					fullUrl = resource.url;
				} else {
					if (resource.cdnIndex >= 0) {
						fullUrl = config.getCdnUrls().get(resource.cdnIndex) + resource.url;
					} else {
						fullUrl = config.getBaseUrl() + resource.url;
					}
				}
				// The download is passed the expected md5, and its callbacks only log the outcome.
				ResourceDownloader.getInstance().download(resource.md5, fullUrl, new DownloadCallback() {
					@Override
					public void onDownloaded(WebSource source) {
						Logger.infoWithTag("LORNENOR-CloudController", "downloadSuccess:" + fullUrl);
					}
					@Override
					public void onDownloadFailed() {
						Logger.infoWithTag("LORNENOR-CloudController", "downloadFail:" + fullUrl);
					}
				}, false, false);
			}
		}
	}

	/**
	 * Returns the md5 of the first matching resource or router, or null for an empty URL, no match
	 * or any error. Server configs are searched first; an offline config is searched only when no
	 * server config has the same base URL, so the server config wins for that base.
	 */
	public static String findCache(String url) {
		try {
			synchronized (configMap) {
				if (TextUtils.isEmpty(url)) {
					return null;
				}
				List<String> baseUrlList = new ArrayList<>();
				// 优先使用线上资源配置
				for (ResourceConfig config : configMap.values()) {
					baseUrlList.add(config.getBaseUrl());
					String cacheUrl = matchCache(url, config);
					if (!TextUtils.isEmpty(cacheUrl)) {
						return cacheUrl;
					}
				}
				// 如果没有，再使用离线资源配置
				for (ResourceConfig config : OfflinePackageLoader.loadedPackages.values()) {
					if (baseUrlList.contains(config.getBaseUrl())) {
						continue;
					}
					String cacheUrl = matchCache(url, config);
					if (!TextUtils.isEmpty(cacheUrl)) {
						Logger.debug("在离线资源配置中查找到缓存：" + url);
						return cacheUrl;
					}
				}
				return null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}


}
