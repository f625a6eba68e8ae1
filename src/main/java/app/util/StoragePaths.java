package app.util;

import android.content.Context;

import java.io.File;

/**
 * The app's storage folders; the data folder helpers come from app.common.info.StoragePaths.
 */
public class StoragePaths extends app.common.info.StoragePaths {

    /**
     * The app's folder on the external storage when there is one, else its internal files folder.
     */
    public static String getStorageRoot(Context context) {
        File dir = getExternalAppDir(context);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The storage root of the running app (see getStorageRoot).
     */
    public static String getRootDir() {
        return getStorageRoot(AppContext.getContext());
    }

    public static String getStorageDir(Context context) {
        return getStorageRoot(context);
    }

    /**
     * Where the log files are written.
     */
    public static String getLogDir(Context context) {
        return getStorageRoot(context) + File.separator + "log";
    }
}
