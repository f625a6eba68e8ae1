package privacy.util;

import android.app.Activity;

/**
 * Activity 状态判断
 */
public class ActivityUtil {

    /**
     * 页面存在且未在结束或销毁
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
