package app.util.harmony;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.util.AppContext;

import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.commonlib.utils.TypeConversionUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;

import java.io.File;

/**
 * Finds the upgrade package already downloaded for an update. DownloadEngine stores the path of
 * a finished package in SPUtil under the package's md5: the full package's md5 (getMd5) or, for a
 * merged diff package, the diff file's md5 (getDiff_file_md5).
 */
public class ApkFileHelper {

    private ApkFileHelper() {
    }

    /**
     * The stored package file for the update, or null when none is stored or the file is gone.
     */
    public static File getApkFile(UnityUpdateResponse response) {
        if (response == null) {
            return null;
        }
        File file = storedFile(response.getMd5());
        if (file == null) {
            file = storedFile(response.getDiff_file_md5());
        }
        return file;
    }

    private static File storedFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        String path = SPUtil.getValue(md5, "");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0 ? file : null;
    }

    /**
     * True when a stored package exists and is an installable archive whose version code is the
     * update's version (when the update gives one).
     */
    public static boolean isApkReady(UnityUpdateResponse response) {
        File file = getApkFile(response);
        if (file == null) {
            return false;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return true;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (info == null) {
                return false;
            }
            int expected = TypeConversionUtil.parseInt(response.getVersion());
            if (expected <= 0) {
                return true;
            }
            long actual = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? info.getLongVersionCode() : info.versionCode;
            return actual == expected;
        } catch (Exception e) {
            return false;
        }
    }
}
