/*
 * Saves pictures into a "photos" folder under the storage root and registers them with the system
 * gallery, reporting the outcome through an IPhotoSaveCallback. savePhoto checks the URL, the
 * folder and the network, then downloadPhoto starts a download. Its DownloadCallback, on finish,
 * gives the file a ".gif" or ".jpeg" suffix by inspecting its bytes and registers it.
 * savePhotoBitmap runs the same checks, then saveBitmap writes the bitmap as a ".jpeg" file and
 * registers it. Failures pass a localized message plus one of the code constants to onSaveError.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import com.melvinex.core.utils.Trace;
import com.lzy.okgo.model.Progress;
import com.zalrevio.R;
import com.zalrevio.component.okserver.download.DownloaderUtil;
import com.zalrevio.module.browser.longclickmenu.IPhotoSaveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PhotoSaver {
    private static final String JPEG_SUFFIX = ".jpeg";
    private static final String GIF_SUFFIX = ".gif";
    private static final String PHOTO_DIR = "photos";

    public static final String SAVING = "saving";
    public static final String SAVED = "saved";
    /**
     * Codes passed as the second argument of onSaveError so callers can tell failure causes apart;
     * the first argument is a display message.
     */
    public static final String ERROR_NO_SD = "no_sd";
    public static final String ERROR_NET = "net";
    public static final String ERROR_ON_ERROR = "on_error";
    public static final String ERROR_NO_URL = "no_url";
    public static final String ERROR_DOWNLOAD = "download_error";
    public static final String ERROR_UPDATE_GALLERY = "update_gallery_fail";
    public static final String ERROR_PERMISSION = "permission";
    public static final String ERROR_OTHER = "other";
    public static final String ERROR_INVALID_ACTIVITY = "invalid_activity";

    /**
     * This does more than query: through isInGallery it inserts the file into the gallery and
     * returns whether that insert worked.
     */
    public static boolean isSavedImage(File photoFile) {
        return isInGallery(photoFile);
    }

    /**
     * With an empty URL or path, or no callback, it returns without calling the callback. The file
     * is named by FileUtil from the URL. The full path goes to DownloadCallback so it can inspect
     * the file on finish and delete it on error.
     */
    private static void downloadPhoto(final String photoUrl, final String savePath,
                                      final IPhotoSaveCallback callback) {
        if (!StringUtils.isNotEmpty(photoUrl, savePath)) {
            return;
        }
        if (callback == null) {
            return;
        }

        String downloadFileName = FileUtil.getFileName(photoUrl);
        String realDownAllFilePath = savePath + File.separator + downloadFileName;

        File saveFile = new File(realDownAllFilePath);
        // A file left at the target path is removed, and a running download of the same URL is
        // paused, before the new download starts.
        if (saveFile.exists()) {
            FileUtil.deleteFile(saveFile);
        }

        if (DownloaderUtil.isDownloading(photoUrl)) {
            DownloaderUtil.pauseDownload(photoUrl);
        }

        DownloaderUtil.downloadWithListener(photoUrl,
                savePath + File.separator,
                downloadFileName,
                new DownloadCallback(photoUrl, realDownAllFilePath, callback));
    }

    /**
     * The file becomes savePath/saveName.jpeg and is created if absent; a failed create reports
     * ERROR_OTHER. Success is reported only when the gallery insert after writing succeeds.
     */
    private static void saveBitmap(final Bitmap bitmap,
                                   final String savePath,
                                   final String saveName,
                                   final IPhotoSaveCallback callback) {
        if (!StringUtils.isNotEmpty(savePath, saveName)) {
            return;
        }
        if (callback == null) {
            return;
        }
        String downloadFileName = saveName + JPEG_SUFFIX;
        File saveFile = new File(savePath, downloadFileName);
        if (!saveFile.exists()){
            try {
                saveFile.createNewFile();
            }catch (IOException e){
                callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                        ERROR_OTHER);
                return;
            }
        }
        ImageUtil.saveBitmapToFile(bitmap,saveFile);
        if (isInGallery(saveFile)){
            callback.onSaveSuccess();
        } else {
            callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                    ERROR_UPDATE_GALLERY);
        }
    }


    /**
     * Returns true only when the first four bytes equal the fixed values below and the last byte
     * is ';'. Any exception closes the stream and yields false.
     */
    public static boolean isGifFile(String filePath){
        boolean isGif = false;
        FileInputStream is = null;
        try {
            is = new FileInputStream(filePath);
            int[] type = new int[5];
            type[0] = is.read();
            type[1] = is.read();
            type[2] = is.read();
            type[3] = is.read();

            // 读取文件最后一个字节
            is.skip(is.available()-1);
            type[4] = is.read();


            is.close();
            if (type[0] == 71 && type[1] == 73 && type[2] == 70 && type[3] == 56 && type[4] ==( byte)';') {
                isGif = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        }
        return isGif;
    }


    /**
     * Returns silently when the callback or activity is null. Otherwise each failure detected
     * here, including unexpected exceptions, reaches the callback, and success arrives later from
     * the download.
     */
    public static void savePhoto(Activity activity,String photoUrl, IPhotoSaveCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity == null){
            return;
        }
        try {
            if (!StringUtils.isNotEmpty(photoUrl)) {
                callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                        ERROR_NO_URL);
                return;
            }
            // An empty path means no usable storage root, reported as ERROR_NO_SD.
            String savePath = FileUtil.getSubDir(StoragePaths.getRootDir(), PHOTO_DIR);
            if (!StringUtils.isNotEmpty(savePath)) {
                callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                        ERROR_NO_SD);
                return;
            }
            FileUtil.makeDirs(savePath);

            // A missing network uses its own message resource and ERROR_NET.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_no_net),
                        ERROR_NET);
                return;
            }

            downloadPhoto(photoUrl, savePath, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                    ERROR_OTHER);
        }
    }

    /**
     * Same checks in the same order as savePhoto. A null bitmap or empty name is reported with
     * ERROR_NO_URL, and the network check runs before anything is written.
     */
    public static void savePhotoBitmap(Activity activity,Bitmap photoBitmap, String saveName, IPhotoSaveCallback callback) {
        if (callback == null) {
            return;
        }

        if (activity == null){
            return;
        }
        try {
            if (photoBitmap == null || !StringUtils.isNotEmpty(saveName)) {
                callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                        ERROR_NO_URL);
                return;
            }
            String savePath = FileUtil.getSubDir(StoragePaths.getRootDir(), PHOTO_DIR);
            if (!StringUtils.isNotEmpty(savePath)) {
                callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                        ERROR_NO_SD);
                return;
            }
            FileUtil.makeDirs(savePath);

            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_no_net),
                        ERROR_NET);
                return;
            }


            saveBitmap(photoBitmap,savePath, saveName,callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                    ERROR_OTHER);
        }
    }

    /**
     * On Android Q and later the file goes through FileUtil.saveImageToGallery with the app
     * context, and success means a non-null result. On older versions it is inserted into the
     * media store, and success means a non-empty returned path. If either throws, the image file
     * is deleted and false is returned.
     */
    private static boolean isInGallery(File imageFile) {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result = FileUtil.saveImageToGallery(AppContext.getContext(), imageFile) != null;
            } else {
                String insertPath = FileUtil.insertImageToMediaStore(imageFile);
                result = StringUtils.isNotEmpty(insertPath);
            }
        } catch (Exception e){
            e.printStackTrace();
                FileUtil.deleteFileQuietly(imageFile);
            return false;
        }
        return result;
    }

    /**
     * Bridges download events to IPhotoSaveCallback; in downloadPhoto the tag given to the
     * superclass is the photo URL.
     */
    public static class DownloadCallback extends shared.feature.download.core.task.DownloadCallback {

        /**
         * Full path the download was asked to write to, used for the GIF check and for cleanup on
         * error.
         */
        private String realFilePath;
        private IPhotoSaveCallback callback;

        public DownloadCallback(Object tag,String realAllFilePath,IPhotoSaveCallback callback) {
            super(tag);
            this.realFilePath =  realAllFilePath;
            this.callback = callback;
        }


        /**
         * Start, progress, before and remove events need no action here.
         */
        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {

        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The suffix is appended to the downloaded name, e.g. "abc" becomes "abc.gif" or
            // "abc.jpeg", and the renamed file is then registered in the gallery.
            String fileName = file.getName();
            String suffix;
            Trace.error("downloadPhoto","isGifFromPath-start"+realFilePath);
            if(isGifFile(realFilePath)){
                suffix = GIF_SUFFIX;
            }else {
                suffix = JPEG_SUFFIX;
            }
            Trace.error("downloadPhoto","isGifFromPath-end"+file.getParent() + File.separator + fileName + suffix);
            FileUtil.renameFile(file, fileName + suffix);
            File photoFile = new File(file.getParent() + File.separator + fileName + suffix);
            if (isSavedImage(photoFile)) {
                callback.onSaveSuccess();
            } else {
                callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                        ERROR_UPDATE_GALLERY);
            }
        }

        /**
         * Reports ERROR_DOWNLOAD first, then deletes whatever was written at the target path.
         */
        @Override
        public void onError(Progress progress) {
            callback.onSaveError(AppResourceUtils.getAppString(R.string.news2345_photo_save_fail_other),
                    ERROR_DOWNLOAD);
            FileUtil.deleteFileQuietly(new File(realFilePath));
        }

        @Override
        public void onBefore(Progress progress) {

        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
