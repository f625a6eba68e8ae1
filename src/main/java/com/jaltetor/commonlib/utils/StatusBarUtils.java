package com.jaltetor.commonlib.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.core.common.util.StatusBarUtil;

/**
 * 状态栏：颜色、深色文字、沉浸时为内容留出状态栏高度
 */
public class StatusBarUtils {

    public static void initStatusBar(Activity activity, int color, boolean translucent) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (translucent) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        StatusBarUtil.setLightStatusBar(activity, dark);
    }

    /**
     * 内容延伸到状态栏下时，给该视图加上状态栏高度的上边距
     */
    public static void setStatusTranslucent(View view) {
        StatusBarUtil.applyTopInset(view);
    }
}
