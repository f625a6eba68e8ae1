/*
 * Decides whether the privacy policy counts as agreed. A static flag set by the host wins
 * outright. Otherwise the permission SDK is asked whether its privacy dialog still needs showing,
 * using the privacy config from BigDataConfig. setHostAgreed must run before isPrivacyAgreed for
 * the host's answer to take effect.
 */
package app.common.info;

import android.content.Context;

import app.ads.bigdatalog.BigDataConfig;

import com.galdetix.bigdatalog.log2345.internal.bean.BeanPrivacy;
import com.galdetix.epermission.EPermission;

/**
 * 检测隐私弹框内容
 */

public class PrivacyChecker {

    private static final String TAG = "PrivacyUtils";
    private static boolean hostAgreed;

    /**
     * 判断是否已经同意隐私政策
     */
    public static boolean isPrivacyAgreed(Context ctx) {
        if (hostAgreed) {
            TagLogger.getLogger(TAG).debug("宿主告知已经同意隐私政策");
            return true;
        }

        // An explicit "needs showing" answer or any Throwable returns false.
        try {
            boolean isNeedShow = EPermission.checkPrivacyDialogIfNeed(ctx, BeanPrivacy.toPrivacyConfig(BigDataConfig.getPrivacy()));
            if (isNeedShow) {
                TagLogger.getLogger(TAG).debug("未同意同意隐私权");
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            TagLogger.getLogger(TAG).debug("通过权限SDK获取隐私政策状态失败");
            return false;
        }

        TagLogger.getLogger(TAG).debug("内部判定已经同意隐私政策");
        return true;
    }

    /**
     * 设置是否同意了隐私政策
     */
    public static void setHostAgreed(boolean isAgreed) {
        // Setting false only removes the shortcut; the SDK check still decides.
        hostAgreed = isAgreed;
    }

}
