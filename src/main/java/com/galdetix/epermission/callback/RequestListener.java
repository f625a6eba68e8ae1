package com.galdetix.epermission.callback;

import android.app.Activity;

/**
 * 由 PermissionActivity 驱动的一次权限申请：页面创建后发起申请，结束后回传结果
 */
public interface RequestListener {

    /**
     * 在承载页面中发起申请
     */
    void requestPermission(Activity activity);

    /**
     * 回传申请结果，页面未能启动或未拿到结果时两者为 null
     */
    void dispatchResult(String[] permissions, int[] grantResults);
}
