package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File work for the plug-in check: reading the info file and putting a checked file where it is
 * expected.
 */
public class PluginFileHelper {

    /**
     * The whole file as UTF-8 text; null when it cannot be read.
     */
    public static String readContent(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies source over target. Code (readOnly) is made read-only afterwards, as Android 14 wants
     * for code loaded at run time by apps that target it.
     */
    public static boolean verifyFile(File source, File target, Context context, boolean readOnly) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        if (target.exists() && !target.delete()) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            target.delete();
            return false;
        }
        if (readOnly && Build.VERSION.SDK_INT >= 34 && context != null
                && context.getApplicationInfo() != null && context.getApplicationInfo().targetSdkVersion >= 34) {
            return target.setReadOnly();
        }
        return true;
    }
}
