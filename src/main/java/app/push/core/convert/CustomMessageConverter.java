/*
 * Maps a JPush pass-through CustomMessage into an MCustomMessage by assigning its seven fields one
 * by one, with no validation or transformation.
 */
package app.push.core.convert;

import cn.jpush.android.api.CustomMessage;

import com.galdetix.push.common.entity.MCustomMessage;

/**
 * 透传消息体转换
 */
public class CustomMessageConverter {

    public static MCustomMessage convert(CustomMessage customMessage) {
        MCustomMessage mCustomMessage = new MCustomMessage();
        // A null input still returns a non-null MCustomMessage, with every field left at its
        // default.
        if (customMessage != null) {
            mCustomMessage.messageId = customMessage.messageId;
            mCustomMessage.extra = customMessage.extra;
            mCustomMessage.message = customMessage.message;
            mCustomMessage.contentType = customMessage.contentType;
            mCustomMessage.title = customMessage.title;
            mCustomMessage.senderId = customMessage.senderId;
            mCustomMessage.appId = customMessage.appId;
        }
        return mCustomMessage;
    }
}
