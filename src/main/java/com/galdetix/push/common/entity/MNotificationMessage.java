package com.galdetix.push.common.entity;

import java.io.Serializable;

/**
 * 通道无关的通知消息
 */
public class MNotificationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public String appkey;
    public String msgId;
    public String context;
    public String notificationContent;
    public int notificationAlertType;
    public String notificationTitle;
    public String notificationSmallIcon;
    public String notificationLargeIcon;
    public String notificationExtras;
    public int notificationStyle;
    public int notificationBuilderId;
    public String notificationBigText;
    public String notificationBigPicPath;
    public String notificationInbox;
    public int notificationPriority;
    public String notificationCategory;
    public int notificationId;
    public String developerArg0;
    /** 下发平台，0 为通道自身 */
    public int platform;
    public String appId;
    public int notificationType;
    public String notificationChannelId;
    /** 推送通道名 */
    public String pushChannel;
    /** 本设备在通道上的注册 id */
    public String regId;

    @Override
    public String toString() {
        return "MNotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", title='" + notificationTitle + "', content='" + notificationContent
                + "', extras='" + notificationExtras + "', platform=" + platform
                + ", pushChannel='" + pushChannel + "', regId='" + regId + "'}";
    }
}
