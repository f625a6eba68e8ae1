package com.galdetix.bigdatalog.log2345.internal.bean;

import com.galdetix.permissionsdk.bean.PrivacyConfig;

/**
 * 宿主交给日志 SDK 的隐私弹窗设置，判断隐私状态时转成权限 SDK 的 PrivacyConfig
 */
public class BeanPrivacy {
    public boolean forceShow;
    public boolean userFromUpdateShow;

    /**
     * 未设置时返回 null（权限 SDK 视为不需要弹窗）
     */
    public static PrivacyConfig toPrivacyConfig(BeanPrivacy privacy) {
        if (privacy == null) {
            return null;
        }
        PrivacyConfig config = new PrivacyConfig();
        config.forceShow = privacy.forceShow;
        config.userFromUpdateShow = privacy.userFromUpdateShow;
        return config;
    }
}
