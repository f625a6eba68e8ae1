/*
 * File helpers for removing a directory tree and extracting a zip stream into a folder, with every
 * entry path checked so it resolves inside that folder.
 */
package lornenor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

    /**
     * 递归删除文件夹
     *
     * @param fileOrDirectory 要删除的文件或文件夹路径
     */
    public static void deleteRecursively(String fileOrDirectory) {
        try {
            File file = new File(fileOrDirectory);
            if (!file.exists()) {
                return;
            }

            // Children are removed first, because File.delete() fails on a directory that still
            // has content.
            if (!file.isFile()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        deleteRecursively(child.getAbsolutePath());
                    }
                }
            }
            file.delete();
        } catch (Exception e) {
            // Any exception ends this call and the ones above it without rethrowing, and the
            // result of delete() is ignored, so partial deletion is possible.
            System.out.println("删除文件失败");
        }
    }

    /**
     * 解压资源文件
     *
     * @param in         zip 文件
     * @param targetPath 解压到指定文件夹
     */
    public static boolean unzip(InputStream in, String targetPath) {
        File targetDir = new File(targetPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        boolean isSuccess = false;
        //1. 打开压缩文件流
        try (ZipInputStream zipInput = new ZipInputStream(in)) {
            //2.在zip文件夹中找到一个目录项或者文件对象
            ZipEntry item = zipInput.getNextEntry();
            // The buffer is reused for every entry; read() returns -1 at the end of the current
            // entry, not of the whole archive.
            byte[] buffer = new byte[4096];
            // A file entry whose parent folder does not exist yet gets that folder created
            // before it is written.
            while (item != null) {
                //3.解压目录
                if (item.isDirectory()) {
                    File file = resolveEntry(targetDir, targetPath, item.getName());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    item = zipInput.getNextEntry();
                    continue;
                }
                //4. 解压文件
                File filePath = resolveEntry(targetDir, targetPath, item.getName());
                // A file that already exists is skipped, not overwritten; getNextEntry() then
                // skips past its unread data.
                if (!filePath.exists()) {
                    //5.写入文件到本地
                    File parentDir = filePath.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
                        int length;
                        while ((length = zipInput.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                    }
                }
                item = zipInput.getNextEntry();
            }
            // Reached only if every entry was handled. An exception, including a path rejected by
            // resolveEntry, returns false and leaves files already extracted on disk.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Compares canonical paths so that ".." and symbolic links are resolved before the check. For
     * a target of /data/x, the entry "../y" resolves to /data/y and is rejected. The appended
     * separator stops /data/xy from passing as a child of /data/x.
     */
    private static File resolveEntry(File targetDir, String targetPath, String entryName) throws IOException {
        File file = new File(targetPath + File.separator + entryName);
        String basePath = targetDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry is outside of the target dir: " + entryName);
        }
        return file;
    }
}
