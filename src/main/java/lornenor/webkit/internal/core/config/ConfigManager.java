/*
 * Holds the SDK configuration in a static field and serves it through a lazily created singleton
 * whose getters read that shared field. Each getter falls back to a fixed default while no
 * configuration has been set, so setConfig may run before or after getInstance.
 */
package lornenor.webkit.internal.core.config;

import lornenor.webkit.internal.WebConfig;

import com.galdetix.lornenor.FastWebViewCreator;

import lornenor.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒开中SDK配置信息管理中心。
 */
public class ConfigManager {

    /**
     * Created once under the class lock; being volatile, it lets the unlocked null check see a
     * fully built instance.
     */
    public static volatile ConfigManager instance;
    public static volatile WebConfig config; // 秒开配置

    /**
     * @return 获取一个单例的配置中心；
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化。
     */
    public static void setConfig(WebConfig initConfig) {
        // A null argument is only logged, so any configuration set earlier stays in effect.
        if (initConfig != null) {
            config = initConfig;
        } else {
            Logger.info("SDKConfig init fastH5Config is null");
        }
    }

    /**
     * @return Web缓存配置的 url 链接。
     */
    public List<String> getCacheUrlList() {
        if (config == null) {
            return new ArrayList<>();
        }
        return config.getTrustedHosts();
    }

    /**
     * A missing or non-positive size falls back to 12 * 1024 * 1024 = 12,582,912 bytes.
     */
    public int getCacheSizeLimit() {
        if (config != null && config.getCacheSize() > 0) {
            return config.getCacheSize();
        }
        // 默认为 12M；
        return 12 * 1024 * 1024;
    }

    /**
     * @return 禁止缓存的 url 链接设置；
     */
    public List<String> getBlockUrlList() {
        if (config != null) {
            return config.getBlockedHosts();
        }
        return new ArrayList<>();
    }

    /**
     * 获取线程数，默认为 4。
     */
    public int getThreadCount() {
        // Only a positive configured count is used; zero or negative gives 4.
        if (config != null && config.getThreadCount() > 0) {
            return config.getThreadCount();
        }
        return 4;
    }
    
    /**
     * @return 获取主工程传递的 WebViewCreator；
     */
    public FastWebViewCreator getWebViewCreator() {
        // Null until a configuration has been set, so callers must handle a missing creator.
        if (config != null) {
            return config.getCreator();
        }
        return null;
    }

    /**
     * @return 是否启动在线缓存；
     */
    public boolean isPreloadEnabled() {
        if (config != null) {
            return config.isCacheEnabled();
        }
        return false;
    }

    /**
     * @return 获取是否开启了 js 支持
     */
    public boolean isCacheEnabled() {
        // Reports the configuration's javascript flag, and false when there is no configuration.
        if (config != null) {
            return config.isJavascriptEnabled();
        }
        return false;
    }


}
