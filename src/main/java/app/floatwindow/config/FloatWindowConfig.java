package app.floatwindow.config;

import android.os.Build;
import android.text.TextUtils;

import app.prefs.SharedPrefsAccessor;
import app.storage.KeyValueStore;
import app.util.AppContext;

import com.google.gson.Gson;
import com.zalrevio.module.floatwindow.bean.DTOFloatWindowModel;
import com.zalrevio.utils.overlays.OverlaysUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 桌面悬浮窗的设置：总开关、降水与预警提醒、只在桌面展示、播报声音，以及展示/点击记录和解锁、引导时间
 */
public class FloatWindowConfig {

    private static final String KEY_ENABLED = "float_window_enabled";
    private static final String KEY_RAIN = "float_window_rain_enabled";
    private static final String KEY_WARNING = "float_window_warning_enabled";
    private static final String KEY_HOME_SHOW = "float_window_only_show_on_home";
    private static final String KEY_VOICE = "float_window_voice_enabled";
    private static final String KEY_LAST_SHOW_TYPE = "float_window_last_show_type";
    private static final String KEY_LAST_UNLOCK = "float_window_last_unlock_time";
    private static final String KEY_LAST_GUIDE = "float_window_last_guide_time";
    private static final String KEY_RECORDS = "float_window_show_click_records";

    /**
     * 系统支持悬浮窗（Android 6.0起可申请悬浮窗权限）
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isEnabled() {
        return SharedPrefsAccessor.getInstance().getBoolean(KEY_ENABLED, false);
    }

    public static void saveFloatWindowEnabled(boolean enabled) {
        SharedPrefsAccessor.getInstance().saveBoolean(KEY_ENABLED, enabled);
    }

    /**
     * 悬浮窗实际可用：已开启且有悬浮窗权限
     */
    public static boolean isFloatWindowOpen() {
        return isEnabled() && OverlaysUtils.canDrawOverlays(AppContext.getContext());
    }

    public static boolean isRainEnabled() {
        return SharedPrefsAccessor.getInstance().getBoolean(KEY_RAIN, false);
    }

    public static void saveRainEnabled(boolean enabled) {
        SharedPrefsAccessor.getInstance().saveBoolean(KEY_RAIN, enabled);
    }

    public static boolean isRainOpen() {
        return isFloatWindowOpen() && isRainEnabled();
    }

    public static boolean isWarningEnabled() {
        return SharedPrefsAccessor.getInstance().getBoolean(KEY_WARNING, false);
    }

    public static void saveWarningEnabled(boolean enabled) {
        SharedPrefsAccessor.getInstance().saveBoolean(KEY_WARNING, enabled);
    }

    public static boolean isAlertOpen() {
        return isFloatWindowOpen() && isWarningEnabled();
    }

    public static boolean isOnlyShowOnHome() {
        return SharedPrefsAccessor.getInstance().getBoolean(KEY_HOME_SHOW, true);
    }

    public static void saveHomeShowEnabled(boolean enabled) {
        SharedPrefsAccessor.getInstance().saveBoolean(KEY_HOME_SHOW, enabled);
    }

    public static boolean isVoiceEnabled() {
        return SharedPrefsAccessor.getInstance().getBoolean(KEY_VOICE, true);
    }

    public static void setVoiceEnabled(boolean enabled) {
        SharedPrefsAccessor.getInstance().saveBoolean(KEY_VOICE, enabled);
    }

    public static void saveLastShowType(String type) {
        SharedPrefsAccessor.getInstance().saveString(KEY_LAST_SHOW_TYPE, type);
    }

    public static String getLastViewWindowType() {
        return SharedPrefsAccessor.getInstance().getString(KEY_LAST_SHOW_TYPE);
    }

    /**
     * 记录屏幕解锁时间
     */
    public static void onScreenUnlocked() {
        SharedPrefsAccessor.getInstance().saveLong(KEY_LAST_UNLOCK, System.currentTimeMillis());
    }

    public static long getLastUnlockTime() {
        return SharedPrefsAccessor.getInstance().getLong(KEY_LAST_UNLOCK, 0L);
    }

    public static long getLastGuideTime() {
        return SharedPrefsAccessor.getInstance().getLong(KEY_LAST_GUIDE, 0L);
    }

    /**
     * 开启悬浮窗权限的引导语音（assets中的文件名）
     */
    public static String getOverlayGuideAudio() {
        return "float_window_overlay_guide.mp3";
    }

    /**
     * 悬浮窗使用引导语音（assets中的文件名）
     */
    public static String getUsageGuideAudio() {
        return "float_window_usage_permission_guide.mp3";
    }

    /**
     * 记录一次展示（shown为true）或点击，按弹窗类型和标识累计当天的次数
     */
    public static void updateExpandState(DTOFloatWindowModel model, boolean shown) {
        if (model == null) {
            return;
        }
        Map<String, DTOFloatWindowModel.ShowClickRecord> records = KeyValueStore.getMap(KEY_RECORDS,
                DTOFloatWindowModel.ShowClickRecord.class);
        String key = model.getCacheKey();
        DTOFloatWindowModel.ShowClickRecord record = records.get(key);
        if (record == null) {
            record = new DTOFloatWindowModel.ShowClickRecord();
            record.setType(model.getType());
            record.setSign(model.getSign());
        }
        long now = System.currentTimeMillis();
        if (shown) {
            record.setShowCount(record.getShowCount() + 1);
            record.setShowTimestamp(now);
        } else {
            record.setClickCount(record.getClickCount() + 1);
            record.setClickTimestamp(now);
        }
        records.put(key, record);
        KeyValueStore.put(KEY_RECORDS, records);
    }

    /**
     * 展示和点击记录（json数组），随悬浮窗请求上报
     */
    public static String getViewClickRecord() {
        Map<String, DTOFloatWindowModel.ShowClickRecord> records = KeyValueStore.getMap(KEY_RECORDS,
                DTOFloatWindowModel.ShowClickRecord.class);
        if (records == null || records.isEmpty()) {
            return "";
        }
        String json = new Gson().toJson(new ArrayList<>(records.values()));
        return TextUtils.isEmpty(json) ? "" : json;
    }
}
