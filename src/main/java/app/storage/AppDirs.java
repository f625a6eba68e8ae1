/*
 * Returns the application's internal and external cache and files directories through
 * BaseApplication; the external files directory is asked for with a null type, which gives the
 * root app-specific folder.
 */
package app.storage;

import app.base.BaseApplication;

import java.io.File;

public class AppDirs {

    private static File getExternalCacheDir() {
        return BaseApplication.getApplication().getExternalCacheDir();
    }

    public static File getExternalFilesDir() {
        return BaseApplication.getApplication().getExternalFilesDir(null);
    }

    private static File getCacheDir() {
        return BaseApplication.getApplication().getCacheDir();
    }

    public static File getFilesDir() {
        return BaseApplication.getApplication().getFilesDir();
    }

}
