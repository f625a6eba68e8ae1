package com.welvalor.sdk;

import com.welvalor.sdk.callback.FeedbackCallback;

/**
 * 反馈 SDK 的全局状态：宿主设置的提交回调，反馈页关闭时清除
 */
public class FeedbackManager {

    public static FeedbackCallback mCallback;
}
