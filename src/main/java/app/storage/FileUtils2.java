package app.storage;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import app.util.crypto.Md5Utils;

import java.io.File;
import java.io.IOException;

/**
 * File operations by path: folders, existence, renaming, deleting and MD5 checks.
 */
public class FileUtils2 {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Creates the folder (and its parents) when missing; true when it exists afterwards.
     */
    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDirectory(String path) {
        return makeDirs(path);
    }

    public static boolean ensureDirectory(String path) {
        return makeDirs(path);
    }

    /**
     * Deletes everything inside the folder, keeping the folder.
     */
    public static void clearDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                StorageFileUtils.deleteRecursively(child, true);
            }
        }
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static boolean renameFile(String fromPath, String toPath) {
        if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return false;
        }
        File from = new File(fromPath);
        return from.exists() && from.renameTo(new File(toPath));
    }

    /**
     * The MD5 of the file's content as hex; null when it cannot be read.
     */
    public static String getFileMd5(File file) {
        return Md5Utils.fileMd5(file);
    }

    /**
     * Whether the file exists and its content has the given MD5 (case ignored).
     */
    public static boolean isMd5Matched(String path, String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && md5.equalsIgnoreCase(getFileMd5(file));
    }

    public static boolean checkMd5(String path, String md5) {
        return isMd5Matched(path, md5);
    }

    public static boolean checkFileMd5(String path, String md5) {
        return isMd5Matched(path, md5);
    }

    /**
     * The asset opened for playback; null when it cannot be opened.
     */
    public static AssetFileDescriptor getAssetFileDescriptor(Context context, String assetName) {
        try {
            return context.getAssets().openFd(assetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
