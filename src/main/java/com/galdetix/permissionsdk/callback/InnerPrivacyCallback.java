package com.galdetix.permissionsdk.callback;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

/**
 * 隐私弹窗内部使用的监听：按钮点击以及隐私文案中各链接的点击
 */
public interface InnerPrivacyCallback extends OnConfirmClickListener {

    void onUserProtocolClick();

    void onPrivacyPolicyClick();

    void onTeenagerProtocolClick();

    void onPrivacySummaryClick();

    void onPrivacyAndProtocolAgreed();
}
