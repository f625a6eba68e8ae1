package upgrade.core.internal.dialog;

import android.content.Context;
import android.content.Intent;

import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;

/**
 * 打开升级弹窗页
 */
public class UpdateDialogHelper {

    private static void show(Context context, UnityUpdateResponse response, int type) {
        if (context == null || response == null) {
            return;
        }
        Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("unityUpdateResponse", response);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 非 WiFi 网络下确认是否下载
     */
    public static void showDownloadDialog(Context context, UnityUpdateResponse response) {
        show(context, response, DialogAppInstallForUpdateActivity.TYPE_DOWNLOAD_CONFIRM);
    }

    /**
     * 安装包已就绪，提示安装
     *
     * @param type 弹窗类型，见 DialogAppInstallForUpdateActivity.TYPE_*
     */
    public static void showInstallDialog(Context context, UnityUpdateResponse response, int type) {
        show(context, response, type);
    }

    /**
     * 发现新版本，提示更新
     */
    public static void showUpdateDialog(Context context, UnityUpdateResponse response) {
        show(context, response, DialogAppInstallForUpdateActivity.TYPE_NEW_VERSION);
    }
}
