package app.util;

import android.app.Application;

import java.io.File;

/**
 * The app's own folder in the storage.
 */
public class StorageUtils {
    private static final String WEATHER_FOLDER = "weather";

    /**
     * Creates the weather folder under the storage root when it is missing.
     */
    public static void createWeatherFolder(Application application) {
        if (application == null) {
            return;
        }
        File folder = new File(StoragePaths.getStorageRoot(application), WEATHER_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }
}
