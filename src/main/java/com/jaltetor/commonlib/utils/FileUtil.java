package com.jaltetor.commonlib.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 让安装器等其他进程可读取该文件
     */
    public static boolean grantFilePermission(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.setReadable(true, false);
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }
}
