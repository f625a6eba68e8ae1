package app.common.base.util;

import android.content.Context;

import app.util.StoragePaths;

import java.io.File;

/**
 * Folders inside the app's "weatherapp" folder, which lies in the storage root (see
 * StoragePaths.getStorageRoot). Downloads go there too (DownloadHelper saves to
 * weatherapp/downloadapk/).
 */
public class DirectoryUtils {

    public static final String APP_DIR_NAME = "weatherapp";

    private DirectoryUtils() {
    }

    /**
     * The path of the sub folder of the "weatherapp" folder, created when missing, ending with a
     * separator so a file name can be appended; "" when there is no context.
     */
    public static String getFilesSubDir(Context context, String subDir) {
        if (context == null) {
            return "";
        }
        File base = new File(StoragePaths.getStorageRoot(context), APP_DIR_NAME);
        File dir = subDir == null ? base : new File(base, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
