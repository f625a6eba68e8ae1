/*
 * Resolves A/B experiment values from a JSON list of configs stored in shared preferences and
 * memoizes each result by experiment name in a static map. getExperimentValue finds an available
 * config with the requested name. When multi-process is enabled and force is not ignored, a forced
 * value from preferences may replace it. The result, even null, is cached. saveConfigs writes or
 * removes the stored list and clears the cache, so the next lookup re-reads preferences. Every
 * method that touches the cache is synchronized on the class.
 */
package app.config;

import app.base.BaseApplication;
import app.base.RxBus;
import app.prefs.SharedPrefsAccessor;
import app.util.FloatWindowKeyUtils;
import app.util.ListUtils;

import android.text.TextUtils;
import android.util.Pair;

import com.zalrevio.event.EventHub;
import com.zalrevio.midware.config.AbConfigEntity;
import com.zalrevio.midware.config.DTOAbTestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AB实验管理
 */
public class AbTestManager {

    /**
     * Caches null values too, so an experiment with no config is not looked up again until the
     * cache is cleared.
     */
    private static HashMap<String, String> experimentCache = new HashMap<>();

    public synchronized static void clearCache() {
        experimentCache.clear();
    }

    /**
     * 获取实验值
     */
    public static String getExperimentValue(AbConfigEntity abConfigEntity) {
        return getExperimentValue(abConfigEntity, false);
    }

    public synchronized static String getExperimentValue(AbConfigEntity abConfigEntity, boolean ignoreForce) {
        if (abConfigEntity == null) {
            return null;
        }
        String experimentValue = null;
        // Uses containsKey rather than a null check from get, so a cached null still counts as a
        // hit.
        if (!experimentCache.containsKey(abConfigEntity.abExperimentName)) {
            DTOAbTestConfig abTestConfig = findConfig(abConfigEntity.abExperimentName);
            if (abTestConfig != null) {
                experimentValue = abTestConfig.getExperimentConfig();
            }
            // The cache is keyed by name only, so the first call for a name decides whether the
            // forced value is included, and later calls get that result whatever their
            // ignoreForce.
            if (!ignoreForce && BaseApplication.getInstance().isMultiProcessEnabled()) {
                String cachedValue = SharedPrefsAccessor.getInstance().getString(abConfigEntity.abForceCacheKey);
                // The forced value wins only if it is one of the entity's allowed values. With
                // allowed values [a, b], a stored "b" gives "b", while a stored "c" keeps the
                // config value.
                if (abConfigEntity.abValueList.contains(cachedValue)) {
                    experimentValue = cachedValue;
                }
            }
            experimentCache.put(abConfigEntity.abExperimentName, experimentValue);
        }
        return experimentCache.get(abConfigEntity.abExperimentName);
    }

    /**
     * 获取默认值
     */
    public static String getDefaultValue() {
        return null;
    }

    /**
     * 创建AB实验参数
     */
    public static Pair<List<AbConfigEntity>, List<String>> createEmptyLists() {
        ArrayList<AbConfigEntity> abConfigList = new ArrayList<>();
        ArrayList<String> experimentValueList = new ArrayList<>();
        return new Pair<>(abConfigList, experimentValueList);
    }

    /**
     *  获取实验内容
     */
    private static DTOAbTestConfig findConfig(String abExperimentName) {
        if (TextUtils.isEmpty(abExperimentName)) {
            return null;
        }
        String jsonString = SharedPrefsAccessor.getInstance().getString("ab_test_config");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // Each cache miss parses the whole stored JSON list again.
        List<DTOAbTestConfig> configList = FloatWindowKeyUtils.fromJsonList(jsonString, DTOAbTestConfig.class);
        if (!ListUtils.allNotEmpty(configList)) {
            return null;
        }
        for (DTOAbTestConfig config : configList) {
            // The first available config with a matching name wins; unavailable entries with the
            // same name are skipped.
            if (config != null && config.isAvailable() && TextUtils.equals(config.getExperimentName(), abExperimentName)) {
                return config;
            }
        }
        return null;
    }

    /**
     *  保存AB实验
     */
    public synchronized static void saveConfigs(List<DTOAbTestConfig> configList) {
        String calendarAbKeyOld = null;
        String calendarAbKeyNew = null;
        if (ListUtils.allNotEmpty(configList)) {
            SharedPrefsAccessor.getInstance().saveString("ab_test_config", FloatWindowKeyUtils.listToJson(configList));
        } else {
            SharedPrefsAccessor.getInstance().remove("ab_test_config");
        }
        // Cleared after the preferences write, so no cached value from the old list survives.
        experimentCache.clear();

        if (!TextUtils.equals(calendarAbKeyOld, calendarAbKeyNew)) {
            RxBus.getInstance().post(new EventHub.AbTestChangedEvent());
        }

    }

    public static void updateConfigs(List<DTOAbTestConfig> configList) {
        saveConfigs(configList);
    }
}
