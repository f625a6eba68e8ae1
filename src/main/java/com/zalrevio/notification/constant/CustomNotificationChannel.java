/*
 * Each enum constant holds the fixed parameters of one notification channel and can create or
 * delete that channel through ChannelUtils. Below Android O, where channels do not exist, create
 * reports true and delete does nothing. All constants name the WEATHER group, but the static
 * create attaches a group only as BrandUtil allows. The RESIDENT channel also gets extra settings,
 * keyed by its id. Its importance is chosen by BrandUtil once, when the enum is initialised.
 */
package com.zalrevio.notification.constant;

import app.notify.ChannelUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import com.melvinex.core.utils.BrandUtil;

/**
 * 对通知渠道的抽象封装，不只是通知栏
 * 可以对通知渠道的交互渠道进行统一定义
 */
public enum CustomNotificationChannel {

    //渠道名称和描述，用户能够看到
    RESIDENT("resident", "常驻天气通知", "桌面天气", CustomNotificationChannelGroup.WEATHER.getGroupId(), getResidentChannelImportance(), false, false),
    WEATHER_ALERT("weather_alert", "天气预警", "异常天气提醒", CustomNotificationChannelGroup.WEATHER.getGroupId(), NotificationManager.IMPORTANCE_HIGH, false, false),
    WEATHER_INFORMATION("weather_information", "天气资讯", "热点天气资讯", CustomNotificationChannelGroup.WEATHER.getGroupId(), NotificationManager.IMPORTANCE_DEFAULT, false, false),
    OTHER("other", "其它", "运营、活动等消息提醒", CustomNotificationChannelGroup.WEATHER.getGroupId(), NotificationManager.IMPORTANCE_DEFAULT, false, false),

    /**
     * The V2 constants carry their own ids. A channel is identified by its id, so they are
     * distinct channels from WEATHER_ALERT, WEATHER_INFORMATION and OTHER.
     */
    WEATHER_ALERT_V2("104223", "天气预警通知", "异常天气提醒", CustomNotificationChannelGroup.WEATHER.getGroupId(), NotificationManager.IMPORTANCE_HIGH, false, false),
    WEATHER_INFORMATION_V2("104228", "天气资讯通知", "热点天气资讯", CustomNotificationChannelGroup.WEATHER.getGroupId(), NotificationManager.IMPORTANCE_DEFAULT, false, false),
    OTHER_V2("104645", "其它通知", "运营、活动等消息提醒", CustomNotificationChannelGroup.WEATHER.getGroupId(), NotificationManager.IMPORTANCE_DEFAULT, false, false);

    private final String id;//渠道id，定义不能变
    private final String name;//渠道名称
    private final String description;//渠道描述
    private final String groupId;//分组id，它既是可选的，也支持动态跟着渠道创建，当然也支持只定义分组，不定义渠道
    private final int importance;//渠道类型，与用户设置时的类型对应（当做整体的水平，而不是单个渠道的水平）
    private final boolean lights;//灯光
    private final boolean vibrate;//震动

    CustomNotificationChannel(String id, String name, String description, String groupId, int importance, boolean lights, boolean vibrate) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.groupId = groupId;
        this.importance = importance;
        this.lights = lights;
        this.vibrate = vibrate;
    }

    //部分机型下常驻渠道使用默认重要性，其余使用高重要性
    private static int getResidentChannelImportance() {
        // HIGH only when both BrandUtil checks are false; either one true gives DEFAULT. This is
        // evaluated once, as a constructor argument of RESIDENT.
        if (!BrandUtil.prefersQuietResident() && !BrandUtil.prefersQuietChannels()) {
            return NotificationManager.IMPORTANCE_HIGH;
        }
        return NotificationManager.IMPORTANCE_DEFAULT;
    }

    //创建渠道
    public boolean create() {
        // Delegates to the static overload with this constant's own fields.
        return create(id, name, description, groupId, importance, lights, vibrate);
    }

    //删除渠道
    public void delete() {
        // The channel API exists only from API 26, so older devices have nothing to delete.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ChannelUtils.deleteChannel(id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    //分组id可以没有，也可以已经创建了，也可以随着渠道一起创建
    public static boolean create(String id, String name, String description, String groupId, int importance, boolean lights, boolean vibrate) {
        // Pre-O notifications need no channel, so callers treat the channel as available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.enableLights(lights);
        notificationChannel.enableVibration(vibrate);
        // The match is by id, so any call to the static create with RESIDENT's id gets these
        // settings, whatever the other arguments.
        if (TextUtils.equals(id, RESIDENT.id)) {
            notificationChannel.setLockscreenVisibility(1);
            // A null sound makes the resident channel post silently.
            notificationChannel.setSound(null, null);
        }
        if (!TextUtils.isEmpty(groupId)) {
            //常驻渠道总是归组，其它渠道视机型归组
            if (TextUtils.equals(id, RESIDENT.id) || !BrandUtil.skipsChannelGroups()) {
                notificationChannel.setGroup(groupId);
            }
        }
        return ChannelUtils.createChannel(notificationChannel);
    }
}
