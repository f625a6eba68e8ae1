/*
 * Holds one resource config parsed from server JSON: a base URL, optional CDN prefixes, a charset,
 * exact-URL resources and pattern routers, each tied to an md5. fromJson creates every list before
 * parsing and builds each Resource and Router through its own fromJson. Fields stay public, so
 * callers read them directly or through getters.
 */
package lornenor.webkit.internal.core.init;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资源配置
 */
public class ResourceConfig {

    /**
     * Prefix for relative resource and router URLs; ResourceCache treats an empty value as a
     * config with nothing to match.
     */
    public String baseUrl;
    /**
     * Read through cdnIndex in resources and routers; a negative index means baseUrl is used
     * instead.
     */
    public List<String> cdnUrls;
    public List<Resource> resources;
    public List<Router> routers;
    /**
     * Charset name used to turn inline router content into bytes.
     */
    public String charset;

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<String> getCdnUrls() {
        return cdnUrls;
    }

    public String getCharset() {
        return charset;
    }

    public List<Router> getRouters() {
        return routers;
    }

    public List<Resource> getResources() {
        return resources;
    }

    /**
     * 从服务端获取的JSON创建ResourceConfig
     */
    public static ResourceConfig fromJson(JSONObject json) {
        ResourceConfig config = new ResourceConfig();
        json.optString("lastModified");
        String baseUrl = json.optString("baseUrl");
        // The lists are created before parsing, so a parsed config never has null lists, even when
        // the JSON leaves out the arrays.
        config.resources = new ArrayList<>();
        config.routers = new ArrayList<>();
        config.cdnUrls = new ArrayList<>();
        config.baseUrl = baseUrl;
        // optString reads a missing key as an empty string rather than null, so the isEmpty checks
        // in ResourceCache treat absent fields as empty.
        config.charset = json.optString("charset");

        JSONArray cdnUrls = json.optJSONArray("cdnUrls");
        if (cdnUrls != null) {
            for (int j = 0; j < cdnUrls.length(); j++) {
                config.cdnUrls.add(cdnUrls.optString(j));
            }
        }

        JSONArray routers = json.optJSONArray("routers");
        if (routers != null) {
            // Entries keep their JSON order, and that order decides which router matches first in
            // ResourceCache.
            for (int j = 0; j < routers.length(); j++) {
                config.routers.add(Router.fromJson(routers.optJSONObject(j)));
            }
        }

        JSONArray resources = json.optJSONArray("resources");
        if (resources != null) {
            for (int j = 0; j < resources.length(); j++) {
                config.resources.add(Resource.fromJson(resources.optJSONObject(j)));
            }
        }
        return config;
    }

    /**
     * 资源
     */
    public static class Resource {
        /**
         * An exact resource URL, either absolute or relative to baseUrl or a CDN prefix, with the
         * md5 it is cached under.
         */
        public String url;
        public String md5;
        public int cdnIndex;

        public Resource(String url, String md5, int cdnIndex) {
            this.url = url;
            this.md5 = md5;
            this.cdnIndex = cdnIndex;
        }

        /**
         * 从服务端获取的JSON创建Resource
         */
        public static Resource fromJson(JSONObject obj) {
            String url = obj.optString("url");
            String md5 = obj.optString("md5");
            // Defaults to -1 when absent, so the URL is resolved against baseUrl.
            int cdnIndex = obj.optInt("cdnIndex", -1);
            return new Resource(url, md5, cdnIndex);
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }
    }

    /**
     * 路由
     */
    public static class Router {
        /**
         * url is the path prefetched for this router, regx the pattern matched after the prefix,
         * content optional inline HTML cached instead of a download, and md5 the value returned on
         * a match.
         */
        public String url;
        public String regx;
        public String content;
        public String md5;
        public int cdnIndex;

        public Router(String url, String regx, String content, String md5, int cdnIndex) {
            this.url = url;
            this.regx = regx;
            this.content = content;
            this.md5 = md5;
            this.cdnIndex = cdnIndex;
        }

        public static Router fromJson(JSONObject obj) {
            String url = obj.optString("url");
            String regx = obj.optString("regx");
            String content = obj.optString("content");
            String md5 = obj.optString("md5");
            // Same -1 default as Resource, so a router without a CDN index uses baseUrl.
            int cdnIndex = obj.optInt("cdnIndex", -1);
            Router router = new Router(url, regx, content, md5, cdnIndex);
            return router;
        }

        public String getUrl() {
            return url;
        }

        public String getRegx() {
            return regx;
        }

        public String getContent() {
            return content;
        }

        public String getMd5() {
            return md5;
        }

    }
}
