package upgrade.download;

import android.content.Context;

import app.upgrade.core.stats.EventReporter;
import app.util.AppPackageUtils;

import com.jaltetor.commonlib.utils.FileUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;

import java.io.File;
import java.util.HashMap;

/**
 * 调起系统安装器安装升级包
 */
public class InstallHelper {

    public static void install(Context context, File apkFile, UnityUpdateResponse response) {
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        FileUtil.grantFilePermission(apkFile.getAbsolutePath());
        HashMap<String, String> data = new HashMap<>();
        data.put("version", response == null ? "" : String.valueOf(response.getVersion()));
        EventReporter.onEventWithData(context, "install", "start", data);
        AppPackageUtils.installApk(context, apkFile);
    }
}
