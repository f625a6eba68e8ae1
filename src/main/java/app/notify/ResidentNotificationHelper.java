/*
 * Static entry points for the resident notification: every refresh passes through
 * isResidentEnabled and is then handed to the NotifyBarManager singleton. The enable check
 * combines privacy consent, a brand restriction, platform support and a saved switch that defaults
 * to on. refreshResident and refreshResidentLocal differ only in whether NotifyBarManager is asked
 * to fetch from the network. cacheAlertInfo stores each alert's id and publish time in a map in
 * KeyValueStore and then forces a network refresh.
 */
package app.notify;

import app.notify.bar.NotifyBarManager;
import app.storage.KeyValueStore;
import app.prefs.SharedPrefsAccessor;

import android.app.Notification;

import com.melvinex.core.utils.BrandUtil;
import com.zalrevio.notification.bean.DTONotifyItemInfo;
import com.zalrevio.privacy.PrivacyStateManager;

import java.io.Serializable;
import java.util.Map;

/**
 * 通知助手
 */
public class ResidentNotificationHelper {

    /**
     * 初始化常驻通知栏：启动常驻通知栏的定时刷新以及广播监听。
     */
    public static void initResidentNotification() {
        NotifyBarManager.getInstance().start();
    }

    /**
     * 缓存预警信息并刷新通知栏
     *
     * @param object 预警消息，缓存预警的ID和发布时间
     */
    public static void cacheAlertInfo(Serializable object) {
        if (object == null) {
            return;
        }

        // A non-alert object skips the caching step but still triggers the forced refresh below.
        if (object instanceof DTONotifyItemInfo.DTONotifyAlert) {
            DTONotifyItemInfo.DTONotifyAlert alertParcel = (DTONotifyItemInfo.DTONotifyAlert) object;
            // Reads, changes and writes back the whole map, so an alert id seen before has its
            // stored publish time overwritten.
            Map<String, String> alertInfos = KeyValueStore.getMap("notification_alert_info_cache_key", String.class);
            alertInfos.put(alertParcel.getId(), alertParcel.getPublishTime());
            KeyValueStore.put("notification_alert_info_cache_key", alertInfos);
        }
        refreshResident(true);
    }

    /**
     * 取消常驻通知栏
     */
    public static void cancelNotification() {
        // Uses the same id, 100000, that NotifyBarManager passes to NotificationSupport.show.
        NotificationSupport.cancel(100000);
    }

    /**
     * 获取通知栏
     */
    public static Notification getResidentNotification() {
        return NotifyBarManager.getInstance().getNotification();
    }

    /**
     * 判断常驻通知栏是否启用
     */
    public static boolean isResidentEnabled() {
        // 隐私开关是否同意
        if (!PrivacyStateManager.isPrivacyAgreed()) {
            return false;
        }
        if (BrandUtil.isNotifyRestrictedBrand()) {
            return false;
        }
        if (!NotificationSupport.isSupported()) {
            return false;
        }
        // 设置开关
        return isResidentSettingOn();
    }

    /**
     * 设置通知栏开关
     *
     * @param isChecked 是否开启
     */
    public static void setResidentEnabled(boolean isChecked) {
        SharedPrefsAccessor.getInstance().saveBoolean("sp_resident_notification_setting_key", isChecked);
    }

    /**
     * 通知栏设置开关
     *
     * @return 常驻通知栏开关是否打开
     */
    public static boolean isResidentSettingOn() {
        // Defaults to true, so the switch reads as on until setResidentEnabled stores false.
        return SharedPrefsAccessor.getInstance().getBoolean("sp_resident_notification_setting_key", true);
    }

    /**
     * 刷新通知栏，不强制从网络更新。
     */
    public static void refreshResidentLocal() {
        refreshResident(false);
    }

    /**
     * 刷新通知栏
     *
     * @param isNetRequest 是否强制从网络更新
     */
    public static void refreshResident(boolean isNetRequest) {
        // When the notification is disabled this does nothing, so callers such as the broadcast
        // receiver and the periodic timer need not check first.
        if (isResidentEnabled()) {
            NotifyBarManager.getInstance().refresh(isNetRequest);
        }
    }
}
