package com.galdetix.env;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 测试包的服务端环境切换：各项目（以开关 key 区分）登记后，可在设置页为其选择环境，
 * 业务按 key 读取所选环境拼接域名；未选择时为线上环境
 */
public class EnvSwitcher {

    public static final String ENV_ONLINE = "online";
    /** 设置页可选的环境 */
    static final String[] ENVS = {ENV_ONLINE, "test", "dev", "st1", "st2", "st3"};

    private static final String PREF_NAME = "env_switcher";

    private static Application sApplication;
    /** key -> 项目名 */
    static final Map<String, String> sProjects = new LinkedHashMap<>();

    public static void init(Application application) {
        if (application != null) {
            sApplication = application;
        }
    }

    public static void register(String projectName, String switchKey) {
        if (!TextUtils.isEmpty(switchKey)) {
            sProjects.put(switchKey, projectName);
        }
    }

    private static SharedPreferences prefs() {
        return sApplication == null ? null : sApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 项目当前选择的环境
     */
    public static String getProjectEnv(String switchKey) {
        SharedPreferences sp = prefs();
        if (sp == null || TextUtils.isEmpty(switchKey)) {
            return ENV_ONLINE;
        }
        return sp.getString(switchKey, ENV_ONLINE);
    }

    static void setProjectEnv(String switchKey, String env) {
        SharedPreferences sp = prefs();
        if (sp != null && !TextUtils.isEmpty(switchKey)) {
            sp.edit().putString(switchKey, env).apply();
        }
    }

    public static boolean isOnline(String env) {
        return TextUtils.isEmpty(env) || ENV_ONLINE.equals(env);
    }

    /**
     * 打开环境选择页
     */
    public static void openEnvSettings() {
        if (sApplication == null) {
            return;
        }
        Intent intent = new Intent(sApplication, EnvSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplication.startActivity(intent);
    }
}
