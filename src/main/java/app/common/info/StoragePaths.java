/*
 * Resolves app storage directories and checks external storage access, returning null or false for
 * a null context. The internal data dir comes from getDataDir on Nougat and above, and otherwise
 * from the parent of the cache dir. getSharedPrefsFile builds on it, and isStorageAvailable
 * combines the mount state with hasStoragePermission.
 */
package app.common.info;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.http.annotation.Nullable;

public class StoragePaths {

    // 应用内部数据目录（cache/、files/、shared_prefs/ 等的父目录）
    @Nullable
    public static File getAppDataDir(Context context) {
        if (context == null) {
            return null;
        }
        if (SystemUtils.isAtLeastNougat) {
            return context.getDataDir();
        }
        // Below Nougat the cache dir's parent stands in for the data dir, and only when the cache
        // dir exists on disk.
        File file = context.getCacheDir();
        if (file != null && file.exists()) {
            return file.getParentFile();
        }
        return null;
    }

    //  sdcard/android/data/$PackageName 目录
    @Nullable
    public static File getExternalAppDir(Context context) {
        if (context == null) {
            return null;
        }
        // Its parent is the app's external root; null when the cache dir is missing.
        File file = context.getExternalCacheDir();
        // externalCacheDir 可能为空或不存在
        if (file != null && file.exists()) {
            return file.getParentFile();
        }
        return null;
    }

    @Nullable
    public static File getSharedPrefsFile(Context context, String name) {
        File appDataDir = getAppDataDir(context);
        if (appDataDir != null && appDataDir.exists()) {
            // Builds <dataDir>/shared_prefs/<name>.xml without checking that the file exists.
            return new File(appDataDir, "/shared_prefs/" + name + ".xml");
        }
        return null;
    }

    public static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        // Both read and write permission must be granted.
        return PermissionUtils.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isStorageAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Requires MEDIA_MOUNTED exactly, so read-only media counts as unavailable.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return hasStoragePermission(context);
    }
}
