package com.zalrevio.midware.ad.express.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 退出弹窗中的信息流广告容器
 */
public class QuitDialogExpressAdContainerView extends BaseExpressAdContainerView {

    public QuitDialogExpressAdContainerView(@NonNull Context context) {
        super(context);
    }

    public QuitDialogExpressAdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
