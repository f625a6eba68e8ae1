package OooO0Oo.OooOooo.utils;

import app.startup.AppBuildConfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * 盗版检测：运行中的包名与构建时的 applicationId 不符即视为二次打包的盗版应用
 */
public class PirateAppChecker {

    private static boolean isPirateApp(Activity activity) {
        return !TextUtils.equals(activity.getPackageName(), AppBuildConfig.applicationId);
    }

    /**
     * Shows the warning on the given page when the running app is a pirated copy.
     */
    public static void showPirateWarning(Activity activity) {
        if (activity == null || activity.isFinishing() || !isPirateApp(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用非官方正版，请到应用市场下载正版应用")
                .setPositiveButton("知道了", null)
                .show();
    }
}
