/*
 * Builds the intent that opens the system manager's floating-window settings screen, and detects
 * older devices of the brand that BrandUtil.isHuawei() checks for; getSettingsIntent returns null
 * when the target activity does not resolve.
 */
package floatwindow;

import app.common.base.util.IntentChecker;
import app.common.base.util.RomVersionUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.melvinex.core.utils.BrandUtil;

import java.util.List;

/**
* 华为系统，获取跳转到 悬浮窗设置 的Intent
*
*/
public class HuaweiIntents {

    /**
     * 打开华为应用管理
     */
    public static Intent getSettingsIntent(Context context) {
        if (IntentChecker.isSupported(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String romVersion = RomVersionUtil.getRomVersion().second;
            // A substring test, so any version text that contains 3.0 selects the
            // notification-management screen.
            if (romVersion.contains("3.0")) {//EMUI 3.0
                intent.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
            } else {
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            }
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {//说明可以接收
                return intent;
            }
        }
        return null;
    }

    /**
     * 华为手机且系统版本不高于 API 26（Android 8.0）
     */
    public static boolean isHuaweiLegacy() {
        // SDK_INT 26 itself counts as legacy.
        return BrandUtil.isHuawei() && (Build.VERSION.SDK_INT <= 26);
    }
}
