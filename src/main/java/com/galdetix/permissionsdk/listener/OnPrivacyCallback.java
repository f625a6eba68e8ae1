package com.galdetix.permissionsdk.listener;

/**
 * 隐私协议弹窗状态回调
 */
public interface OnPrivacyCallback {

    void onUserProtocolClick();

    void onPrivacyPolicyClick();

    void onTeenagerProtocolClick();

    void onPrivacySummaryClick();

    void onAgreeClick();

    void onDisagreeClick();

    /**
     * 已同意隐私政策与用户协议（含无需弹窗的情况）
     */
    void onPrivacyAndProtocolAgreed();

    /**
     * 弹窗无法显示
     */
    void onError();
}
