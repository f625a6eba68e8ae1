/*
 * Builds the collector endpoint URLs once, when the class loads, by appending an action query to a
 * base address.
 */
package log2345.core;

import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;

public class ApiUrls {

    // 系统属性 log2345.collector.url 可把上报地址指向别处（如本机的收集服务替身）
    private static final String baseUrl = System.getProperty("log2345.collector.url", "https://collector.example");
    public static final String sendDataUrl = resolveHost(baseUrl) + "/index.php?action=sendData";
    public static final String logSdkUrl = resolveHost(baseUrl) + "/index.php?action=logSdk";
    public static final String installDataUrl = resolveHost(baseUrl) + "/index.php?action=installData";
    public static final String cheatDataUrl = resolveHost(baseUrl) + "/index.php?action=cheatData";
    public static final String sessionUrl = resolveHost(baseUrl) + "/index.php?action=session";
    public static final String cheatAppListUrl = resolveHost(baseUrl) + "/index.php?action=cheatAppList";
    public static final String serverConfUrl = resolveHost(baseUrl) + "/index.php?action=serverConf";

    private static String resolveHost(String url) {
        String project = EnvSwitcher.getProjectEnv("switch_log2345_project_name");
        if (!TextUtils.isEmpty(project) && !EnvSwitcher.isOnline(project)) {
            return "https://collector." + project + ".env.example";
        }
        return url;
    }

}
