package com.galdetix.permissionsdk.listener;

import android.view.View;

/**
 * 经过防连点过滤后的点击
 */
public interface OnLimitClickListener {

    void onClick(View view);
}
