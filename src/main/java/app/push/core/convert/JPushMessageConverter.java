/*
 * Converts a JPush alias/tag operation result into an MPushMessage through matching getters and
 * setters, carrying alias, tags, tag-check state, error code, sequence and mobile number.
 */
package app.push.core.convert;

import cn.jpush.android.api.JPushMessage;

import com.galdetix.push.common.entity.MPushMessage;

/**
 * 别名，标签设置结果
 */
public class JPushMessageConverter {

    public static MPushMessage convert(JPushMessage jPushMessage) {
        MPushMessage mPushMessage = new MPushMessage();
        // Without input the result is an empty MPushMessage, never null, so callers can
        // dereference it directly.
        if (jPushMessage != null) {
            mPushMessage.setAlias(jPushMessage.getAlias());
            mPushMessage.setTags(jPushMessage.getTags());
            mPushMessage.setCheckTag(jPushMessage.getCheckTag());
            mPushMessage.setErrorCode(jPushMessage.getErrorCode());
            mPushMessage.setTagCheckStateResult(jPushMessage.getTagCheckStateResult());
            mPushMessage.setTagCheckOperator(jPushMessage.isTagCheckOperator());
            mPushMessage.setSequence(jPushMessage.getSequence());
            mPushMessage.setMobileNumber(jPushMessage.getMobileNumber());
        }
        return mPushMessage;
    }

}
