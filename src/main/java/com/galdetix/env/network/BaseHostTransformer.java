/*
 * Rewrites API host names to per-environment test hosts. Subclasses supply the host whitelist
 * through supportHostList(), which the constructor copies into mSupportHost. convertHost returns
 * the host unchanged for an online env or a host that support() rejects. Otherwise
 * convertInternalHost strips a known top-level suffix, turns the remaining dots into dashes and
 * appends ".<env>.2345.cn".
 */
package com.galdetix.env.network;

import envsdk.core.util.log.Logger;

import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHostTransformer implements IHostTransform {

    /**
     * Filled once in the constructor from supportHostList(); support() scans it on every
     * convertHost call.
     */
    public final List<String> mSupportHost = new ArrayList<>();

    /**
     * supportHostList() runs here, before any subclass constructor body, so the list it returns
     * must not depend on subclass instance fields set in that constructor.
     */
    public BaseHostTransformer() {
        this.mSupportHost.clear();
        this.mSupportHost.addAll(supportHostList());
    }

    /**
     * An empty env yields "", so callers end up returning the stripped host with no environment
     * domain.
     */
    private String getEnvDomainName(String env) {
        if (TextUtils.isEmpty(env)) {
            return "";
        }
        return "." + env + ".2345.cn";
    }

    /**
     * Only a trailing occurrence is removed; a host without the suffix comes back unchanged.
     */
    private static String stripSuffix(String host, String suffix) {
        return host.endsWith(suffix) ? host.substring(0, host.length() - suffix.length()) : host;
    }

    private String get2345Host(String originalHost, String target, String env) {
        if (TextUtils.isEmpty(originalHost)) {
            return "";
        }
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(env)) {
            return originalHost;
        }
        return stripSuffix(originalHost, target) + getEnvDomainName(env);
    }

    private String getNormalHost(String originalHost, String target, String env) {
        if (TextUtils.isEmpty(originalHost)) {
            return "";
        }
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(env)) {
            return originalHost;
        }
        // Example: "productV2.personal.info.2345.com" with target ".2345.com" becomes
        // "productV2.personal.info" and then "productV2-personal-info".
        String tempHost = stripSuffix(originalHost, target).replace(".", "-");
        return tempHost + getEnvDomainName(env);
    }

    @Override
    public String convertHost(String originalHost, String env) {
        Logger.log(new String[]{"originalHost:" + originalHost});
        Logger.log(new String[]{"env:" + env});

        // isOnline is checked first, so online environments skip the whitelist lookup entirely.
        if (EnvSwitcher.isOnline(env) || !support(originalHost)) {
            return originalHost;
        }

        return convertInternalHost(originalHost, env);
    }

    /**
     * 获取测试环境、开发环境的接口调用域名
     *
     * @param host
     *         原域名
     * @param env
     *         测试环境或开发环境
     *
     * @return 去掉原后缀、其余的"."改为"-"，再拼接环境域名，类似"productV2-personal-info.test.2345.cn"
     */
    private String convertInternalHost(String host, String env) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        if (TextUtils.isEmpty(env)) {
            return host;
        }

        try {
            // The ".2345.com" and ".2345.cn" branches must come before ".com" and ".cn"; otherwise
            // "a.2345.com" would only lose ".com" and become "a-2345.test.2345.cn". A host with
            // none of these suffixes is returned as is.
            if (host.endsWith(".2345.com")) {
                host = getNormalHost(host, ".2345.com", env);
            } else if (host.endsWith(".2345.cn")) {
                host = getNormalHost(host, ".2345.cn", env);
            } else if (host.endsWith(".com")) {
                host = getNormalHost(host, ".com", env);
            } else if (host.endsWith(".cn")) {
                host = getNormalHost(host, ".cn", env);
            } else if (host.endsWith(".org")) {
                host = getNormalHost(host, ".org", env);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }


    public boolean support(String host) {
        for (String tempHost : mSupportHost) {
            // The test is substring containment of the given host inside a list entry, so an entry
            // "api.x.com" also accepts host "x.com".
            if (tempHost.contains(host)) {
                return true;
            }
        }
        return false;
    }

    public abstract List<String> supportHostList();
}
