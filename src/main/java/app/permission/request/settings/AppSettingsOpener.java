package app.permission.request.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置详情页，返回时由 onActivityResult 收到 requestCode
 */
public class AppSettingsOpener {

    public static void openAppSettings(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // 个别系统没有应用详情页时，退回到系统设置首页
            try {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
            } catch (Exception ignored) {
            }
        }
    }
}
