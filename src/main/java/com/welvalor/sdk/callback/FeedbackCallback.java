package com.welvalor.sdk.callback;

import android.os.Bundle;

/**
 * 反馈提交成功后通知宿主，参数为提交的内容
 */
public interface FeedbackCallback {

    void onFeedback(Bundle params);
}
