package com.galdetix.permissionsdk.listener;

import android.view.View;

/**
 * 权限弹窗按钮点击
 */
public interface OnConfirmClickListener {

    void onNegativeClick(View view);

    void onPositiveClick(View view);
}
