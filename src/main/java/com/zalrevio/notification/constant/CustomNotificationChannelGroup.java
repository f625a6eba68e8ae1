/*
 * Defines notification channel groups, here only WEATHER, and creates or deletes them through
 * ChannelUtils on Android O and later. Its group id is the value CustomNotificationChannel passes
 * to setGroup.
 */
package com.zalrevio.notification.constant;

import app.notify.ChannelUtils;

import android.app.NotificationChannelGroup;
import android.os.Build;
import android.text.TextUtils;

// 渠道分组区，可以根据实际情况灵活定义
public enum CustomNotificationChannelGroup {
    WEATHER("weather", "天气提醒", "天气变化及时提醒");

    private final String groupId;// 分组id
    private final String groupName;// 分组名称
    private final String groupDescription;// 分组描述

    //渠道分组
    CustomNotificationChannelGroup(String groupId, String groupName, String groupDescription) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
    }

    //创建渠道分组
    public boolean create() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // No channel groups exist before O, so creation is reported as done.
            return true;
        }
        // Refuses with false, creating nothing, when the id or the name is empty.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName)) {
            return false;
        }
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(groupId, groupName);
        if (!TextUtils.isEmpty(groupDescription) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//分组描述只有android 9.0才能设置
            notificationChannelGroup.setDescription(groupDescription);
        }
        return ChannelUtils.createChannelGroup(notificationChannelGroup);
    }

    //删除指定渠道分组
    public void delete() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ChannelUtils.deleteChannelGroup(groupId);
    }

    public String getGroupId() {
        return groupId;
    }

}
