/*
 * Stand-in for the Mob SDK's ResHelper (com.mob.tools.utils), which no package registry serves:
 * the SDK's cache folder in the app's private storage and object files in it.
 */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ResHelper {

    private static final String CACHE_DIR = "Mob";

    public static String getDataCache(Context context) {
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static File getDataCacheFile(Context context, String fileName, boolean createParent) {
        File file = new File(getDataCache(context), fileName);
        if (createParent && file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    public static Object readObjectFromFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean saveObjectToFile(String path, Object object) {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
