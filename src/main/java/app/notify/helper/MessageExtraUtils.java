package app.notify.helper;

import android.text.TextUtils;

import app.util.FloatWindowKeyUtils;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.google.gson.JsonParseException;
import com.zalrevio.notification.bean.DTONotificationExtra;

/**
 * 推送消息的扩展字段解析和描述
 */
public class MessageExtraUtils {

    /**
     * 推送SDK的大图通知样式
     */
    private static final int STYLE_BIG_PICTURE = 3;

    /**
     * 解析消息的扩展字段（json），没有或解析失败时返回null
     */
    public static DTONotificationExtra parseExtra(MNotificationMessage message) {
        if (message == null || TextUtils.isEmpty(message.notificationExtras)) {
            return null;
        }
        try {
            return FloatWindowKeyUtils.fromJson(message.notificationExtras, DTONotificationExtra.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 是否是大图样式的消息
     */
    public static boolean isBigPicture(MNotificationMessage message) {
        return message != null && message.notificationStyle == STYLE_BIG_PICTURE;
    }

    /**
     * 是否是带有大图的大图样式消息
     */
    public static boolean hasBigPicture(MNotificationMessage message) {
        return isBigPicture(message) && !TextUtils.isEmpty(message.notificationBigPicPath);
    }

    /**
     * 下发通道名称：0为极光自有通道，其余为厂商通道
     */
    public static String getPlatformName(MNotificationMessage message) {
        if (message == null) {
            return "unknown";
        }
        switch (message.platform) {
            case 0:
                return "jpush";
            case 1:
                return "xiaomi";
            case 2:
                return "huawei";
            case 3:
                return "meizu";
            case 4:
                return "oppo";
            case 5:
                return "vivo";
            case 8:
                return "fcm";
            default:
                return "platform_" + message.platform;
        }
    }

    public static String getClientName(PushClientType clientType) {
        return String.valueOf(clientType);
    }
}
