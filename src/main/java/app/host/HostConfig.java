/*
 * Chooses the server base urls for the api, wap and waptianqi hosts. In a test environment the env
 * comes from EnvSwitcher under the api project key, falling back to the process name when that is
 * st1, st2 or st3; each env selects a test host per service, and any other value maps to the
 * production host. Outside a test environment the production hosts are used directly.
 * replaceHostInUrl rewrites production hosts inside a full url to the current env's hosts.
 */
package app.host;

import app.base.BaseApplication;
import app.util.StringUtils;

import android.app.Application;

import com.melvinex.core.utils.Trace;
import com.galdetix.env.EnvSwitcher;

import java.util.Arrays;
import java.util.List;

public class HostConfig {
    private static final String TAG = "HostConfig";
    private static final String API_PROJECT_KEY = "weather2345Api";
    private static final String WAP_PROJECT_KEY = "weather2345Wap";
    private static final String ENV_ST1 = "st1";
    private static final String ENV_ST2 = "st2";
    private static final String ENV_ST3 = "st3";
    private static final String ENV_ONLINE = "online";
    private static final String PROTOCOL_PREFIX = "https://";
    /**
     * A test environment of its own: this JVM system property names the base url of a local
     * stand-in server (for example -Dweather.host=http://127.0.0.1:8080). When it is set, every
     * api request goes there, in any build.
     */
    private static final String LOCAL_HOST_PROPERTY = "weather.host";

    /**
     * A test environment means debug mode or multi-process enabled; the env-dependent methods
     * below go through this check, so without either flag EnvSwitcher is never consulted.
     */
    public static boolean isTestEnv() {
        return BaseApplication.getInstance().isDebugMode() || BaseApplication.getInstance().isMultiProcessEnabled();
    }

    /**
     * 获取服务器环境地址
     */
    public static String getApiHost() {
        String host;
        String env = getProjectEnv();
        // Switching on a null env throws NullPointerException; only replaceHostInUrl catches it.
        switch (env) {
            case ENV_ST1:
                host = "tianqi.st1.weather-test.example";
                break;
            case ENV_ST2:
                host = "tianqi.st2.weather-test.example";
                break;
            case ENV_ST3:
                host = "tianqi.st3.weather-test.example";
                break;
            // Any value other than st1 to st3, including "online" from getProjectEnv, selects the
            // production host.
            default:
                host = "tianqi.weather.example";
                break;
        }
        Trace.info(TAG, "env =" + env + ",host = " + host);
        return host;
    }

    /**
     * 获取服务器环境地址
     */
    private static String getWapHost() {
        String host;
        String env = getProjectEnv();
        switch (env) {
            case ENV_ST1:
                host = "tianqi-app.st1.weather-test.example";
                break;
            case ENV_ST2:
                host = "tianqi-app.st2.weather-test.example";
                break;
            case ENV_ST3:
                host = "tianqi-app.st3.weather-test.example";
                break;
            default:
                host = "tianqi-app.weather.example";
                break;
        }
        Trace.info(TAG, " wap env =" + env);
        Trace.info(TAG, " wap host = " + host);
        return host;
    }

    public static String getApiBaseUrl() {
        String baseUrl;
        String localHost = System.getProperty(LOCAL_HOST_PROPERTY);
        if (StringUtils.isNotEmpty(localHost)) {
            baseUrl = localHost;
        } else if (isTestEnv()) {
            baseUrl = PROTOCOL_PREFIX + getApiHost();
        } else {
            baseUrl = PROTOCOL_PREFIX + "tianqi.weather.example";
        }
        return baseUrl;
    }

    public static String getWapBaseUrl() {
        String baseUrl;
        if (isTestEnv()) {
            baseUrl = PROTOCOL_PREFIX + getWapHost();
        } else {
            baseUrl = PROTOCOL_PREFIX + "tianqi-app.weather.example";
        }
        return baseUrl;
    }

    private static String getProjectEnv() {
        String env;
        if (isTestEnv()) {
            env = EnvSwitcher.getProjectEnv(API_PROJECT_KEY);
            if (BaseApplication.getInstance().isDebugMode() || BaseApplication.getInstance().isMultiProcessEnabled()) {
                List<String> envs = Arrays.asList(ENV_ST1, ENV_ST2, ENV_ST3);
                // When the stored value is not one of st1 to st3, a process name equal to one of
                // them is used instead; otherwise the stored value is kept. Example: stored
                // "online" and process name "st3" gives "st3".
                if (!envs.contains(env)) {
                    if (envs.contains(BaseApplication.getInstance().getProcessName())) {
                        env = BaseApplication.getInstance().getProcessName();
                    }
                }
            }
        } else {
            // "online" falls to the default branch of every host switch.
            env = ENV_ONLINE;
        }
        return env;
    }

    public static String getWaptianqiBaseUrl() {
        String baseUrl;
        if (isTestEnv()) {
            baseUrl = PROTOCOL_PREFIX + getWaptianqiHost();
        } else {
            baseUrl = PROTOCOL_PREFIX + "waptianqi.weather.example";
        }
        return baseUrl;
    }

    private static String getWaptianqiHost() {
        String host;
        String env = getProjectEnv();
        switch (env) {
            case ENV_ST1:
                host = "waptianqi.st1.weather-test.example";
                break;
            case ENV_ST2:
                host = "waptianqi.st2.weather-test.example";
                break;
            case ENV_ST3:
                host = "waptianqi.st3.weather-test.example";
                break;
            default:
                host = "waptianqi.weather.example";
                break;
        }
        Trace.info(TAG, " wap env =" + env);
        Trace.info(TAG, " wap host = " + host);
        return host;
    }

    /**
     * Registers both project keys only in a test environment; getProjectEnv reads back only the
     * api key, so the wap and waptianqi hosts follow the api setting as well.
     */
    public static void initEnvSwitcher(Application application) {
        if (isTestEnv()) {
            EnvSwitcher.init(application);
            EnvSwitcher.register("天气王api", API_PROJECT_KEY);
            EnvSwitcher.register("天气王wap", WAP_PROJECT_KEY);
        }
    }

    public static void openEnvSettings() {
        if (isTestEnv()) {
            EnvSwitcher.openEnvSettings();
        }

    }

    /**
     * Outside a test environment, or for a null or empty url, the input is returned unchanged.
     */
    public static String replaceHostInUrl(String url) {
        if (isTestEnv()) {
            try {
                if (StringUtils.isNotEmpty(url)) {
                    url = url.replace("waptianqi.weather.example", getWaptianqiHost());
                    url = url.replace("tianqi.weather.example", getApiHost());
                    url = url.replace("tianqi-app.weather.example", getWapHost());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
