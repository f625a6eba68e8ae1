package app.core.kit.util;

import android.content.res.Resources;
import android.view.View;

/**
 * 沉浸式状态栏适配：内容延伸到状态栏下时，给标题栏让出状态栏的高度
 */
public class ImmersionUtils {

    public static void fitStatusBar(View view) {
        if (view == null) {
            return;
        }
        Resources resources = view.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
