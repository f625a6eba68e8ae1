/*
 * Carries the SDK's settings: host lists, JavaScript and cache switches, cache size, thread count
 * and a WebView creator callback. Callers normally fill a WebConfig.Builder with chained setters
 * and call build(), whose constructor copies each builder field through the builder's static
 * getters. The no-argument constructor instead leaves every field at its Java default.
 */
package lornenor.webkit.internal;

import com.galdetix.lornenor.FastWebViewCreator;

import java.util.Arrays;
import java.util.List;

public class WebConfig {

    public static final int POOL_SIZE = 4;

    /**
     * 默认缓存大小
     */
    public static final int DEFAULT_CACHE_SIZE = 1024 * 1024;
    /**
     * 12MB硬盘缓存
     */
    public static final int MAX_DISK_CACHE = 1024 * 1024 * 12;
    /**
     * 信任的域名列表
     */
    public List<String> trustedHosts;

    /**
     * 屏蔽的域名列表
     */
    public List<String> blockedHosts;

    /**
     * 是否启用JavaScript
     */
    public boolean javascriptEnabled;

    /**
     * 是否启用缓存
     */
    public boolean cacheEnabled;

    /**
     * webview创建方法回调
     */
    public FastWebViewCreator creator;

    /**
     * 缓存大小
     */
    public int cacheSize;

    /**
     * 线程数
     */
    public int threadCount;

    public List<String> getTrustedHosts() {
        return trustedHosts;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public List<String> getBlockedHosts() {
        return blockedHosts;
    }

    public FastWebViewCreator getCreator() {
        return creator;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public boolean isJavascriptEnabled() {
        return javascriptEnabled;
    }

    public void setTrustedHosts(List<String> trustedHosts) {
        this.trustedHosts = trustedHosts;
    }

    /**
     * Leaves both lists null, both flags false (JavaScript included, unlike the Builder's default)
     * and both sizes at 0.
     */
    public WebConfig() {

    }

    /**
     * Copies values once, so later builder setters do not change this config. The list fields,
     * however, hold the same list objects the builder holds.
     */
    public WebConfig(Builder builder) {
        cacheSize = Builder.getCacheSize(builder);
        threadCount = Builder.getThreadCount(builder);
        blockedHosts = Builder.getBlockedHosts(builder);
        setTrustedHosts(Builder.getTrustedHosts(builder));
        cacheEnabled = Builder.isCacheEnabled(builder);
        javascriptEnabled = Builder.isJavascriptEnabled(builder);
        creator = Builder.getCreator(builder);
    }

    public static final class Builder {
        public int cacheSize;
        public int threadCount;

        public List<String> blockedHosts;

        public List<String> trustedHosts;

        public boolean cacheEnabled;

        public FastWebViewCreator creator;

        /**
         * Starts as true, so a plain new Builder().build() has JavaScript on while the cache stays
         * off, and the sizes are 0 with both host lists null.
         */
        public boolean javascriptEnabled = true;

        public Builder() {

        }

        public static int getCacheSize(Builder builder) {
            return builder.cacheSize;
        }

        public static int getThreadCount(Builder builder) {
            return builder.threadCount;
        }

        public static List getBlockedHosts(Builder builder) {
            return builder.blockedHosts;
        }

        public static List getTrustedHosts(Builder builder) {
            return builder.trustedHosts;
        }

        public static boolean isJavascriptEnabled(Builder builder) {
            return builder.javascriptEnabled;
        }

        public static boolean isCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static FastWebViewCreator getCreator(Builder builder) {
            return builder.creator;
        }

        /**
         * Can be called more than once, and each call returns a new config. Those configs share
         * the builder's current host lists.
         */
        public WebConfig build() {
            return new WebConfig(this);
        }

        public WebConfig.Builder setTrustedHosts(String... hosts) {
            // Arrays.asList returns a fixed-size list backed by the varargs array, so add or
            // remove on it throws UnsupportedOperationException. Calling with no arguments gives
            // an empty list, not null, and replaces any earlier list.
            trustedHosts = Arrays.asList(hosts);
            return this;
        }

        public WebConfig.Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public WebConfig.Builder setBlockedHosts(String... hosts) {
            blockedHosts = Arrays.asList(hosts);
            return this;
        }

        public Builder setCreator(FastWebViewCreator creator) {
            this.creator = creator;
            return this;
        }

        public Builder setJavascriptEnabled(boolean javascriptEnabled) {
            this.javascriptEnabled = javascriptEnabled;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }
    }

}
