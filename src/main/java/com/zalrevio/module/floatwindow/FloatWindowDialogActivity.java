package com.zalrevio.module.floatwindow;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 悬浮窗深浅夹层页面（主包）：与通用页面相同
 */
@Route(path = "/ar/activity/floatWindowDialog")
public class FloatWindowDialogActivity extends CommonFloatWindowDialogActivity {
}
