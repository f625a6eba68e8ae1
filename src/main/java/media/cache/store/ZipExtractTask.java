/*
 * Runnable that unpacks an html bundle zip into a sibling folder named after the zip minus its
 * .zip suffix. It then deletes the zip and registers the folder with AdCacheManager's html store.
 * CacheResultCallback queues it on the IO scheduler after a download, and FileCacheStore queues it
 * when a folder scan finds a zip.
 */
package media.cache.store;

import sdk.support.util.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractTask implements Runnable {

    public final String zipPath;

    public ZipExtractTask(String filePath) {
        this.zipPath = filePath;
    }

    /**
     * 把zip文件解压到去掉.zip后缀的同名目录
     */
    @Override
    public void run() {
        int lastIndex = zipPath.lastIndexOf(".zip");
        // A path without .zip is ignored.
        if (lastIndex < 0) {
            return;
        }
        // 解压的目标目录
        String dstPath = zipPath.substring(0, lastIndex);
        File dirFile = new File(dstPath);
        boolean isPathExists = dirFile.exists();
        // If the target folder exists and FileCleaner returns a non-null listing for it, the
        // earlier extraction is kept and only the zip is deleted. Otherwise the folder is deleted
        // and dropped from the html index before extracting again.
        if (isPathExists) {
            // 目标目录已解压过则只删除zip文件，否则清理目录
            File[] fileList = FileCleaner.listFiles(dirFile);
            if (fileList != null) {
                boolean deleteSuccess = FileCleaner.delete(new File(zipPath));
                return;
            } else {
                FileCleaner.delete(dirFile);
                AdCacheManager.getInstance().removeFile(dirFile, "html");
            }
        }
        dirFile.mkdirs();
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipPath));
            // 获取每一个实体
            ZipEntry zipEntry = null;
            // 循环这个压缩文件对象
            while ((zipEntry = zis.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                // 跳过指向解压目录之外的条目
                if (!new File(dstPath + File.separator + entryName).getCanonicalPath()
                        .startsWith(dirFile.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with a slash, which is cut off before the folder
                    // is created.
                    String name = entryName.substring(0, entryName.length() - 1);
                    File f = new File(dstPath + File.separator + name);
                    f.mkdirs();
                } else {
                    int index = entryName.lastIndexOf('/');
                    // Parent folders are created for nested file entries, since a file entry can
                    // arrive without its directory entry.
                    if (index > 0) {
                        String str = entryName.substring(0, index);
                        File f = new File(dstPath + File.separator + str);
                        f.mkdirs();
                    }
                    File file = new File(dstPath + File.separator + entryName);
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    int len;
                    // Copies in 1024-byte chunks, flushing after each write; each output stream is
                    // closed before the next entry opens one.
                    byte[] bis = new byte[1024];
                    while ((len = zis.read(bis)) != -1) {
                        fos.write(bis, 0, len);
                        fos.flush();
                    }
                    FileCleaner.closeQuietly(fos);
                }
            }
            // The zip is deleted and the folder registered only after every entry has been
            // written; putFile may evict other files first.
            FileCleaner.delete(new File(zipPath));
            AdCacheManager.getInstance().putFile(dirFile, "html");
        } catch (Exception ex) {
            //如果解压创建失败， 删除文件
            FileCleaner.delete(dirFile);
            // On any failure the partial folder is deleted and the zip stays in place, so a later
            // folder scan queues it again.
            Logger.logError("ssp_splash_manager", "unzip file failed: ", ex);
        } finally {
            FileCleaner.closeQuietly(fos);
            FileCleaner.closeQuietly(zis);
        }
    }
}
