/*
 * Gives a per-permission granted flag from a vendor-specific source, or null when no vendor source
 * applies or the lookup fails. checkOemPermissions picks the source from the ROM checks in
 * DeviceRom together with the device model. One branch calls a vendor permission manager through
 * reflection, and the other reads rows for this package from a vendor content provider. In both,
 * the returned array lines up index by index with the permissions argument, and an empty
 * permission name counts as granted.
 */
package app.permission.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.permission.util.DeviceRom;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * @describe oem的权限检查器
 */
public class OemPermissionChecker {

    /**
     * A null context or permissions array, a missing resolver or cursor, and a query that throws
     * all yield the same null result.
     */
    private static boolean[] queryLenovoPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return null;
        }
        ContentResolver mContentResolver = context.getContentResolver();
        if (mContentResolver == null) {
            return null;
        }

        Cursor cursor = null;
        HashMap<String, Boolean> mPermissionMapping = new HashMap<>();
        try {
            Uri uri = Uri.parse("content://com.lenovo.lsf.bwprovider/app_permissions_user_settings");
            cursor = mContentResolver.query(uri, null, "package=?", new String[]{context.getPackageName()}, null);
            if (cursor == null) {
                return null;
            }
            // Each row maps its permission name to true only when permission_status is 1; a later
            // row for the same name overwrites an earlier one.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String headName = cursor.getString(cursor.getColumnIndexOrThrow("permission"));
                    int permission_status = cursor.getInt(cursor.getColumnIndexOrThrow("permission_status"));
                    mPermissionMapping.put(headName, permission_status == 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        boolean[] results = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (TextUtils.isEmpty(permission)) {
                results[i] = true;
            } else {
                // A permission with no row counts as granted, so with the single row (CAMERA, 0),
                // a request for CAMERA and RECORD_AUDIO yields {false, true}.
                results[i] = mPermissionMapping.containsKey(permission) ? mPermissionMapping.get(permission) : true;
            }
        }
        return results;
    }

    /**
     * The manager class and its checkCallingVivoPermission method are looked up by reflection; if
     * either is absent, or any invocation throws, the whole result is null rather than a partial
     * array.
     */
    private static boolean[] checkVivoPermissions(String... permissions) {
        try {
            Class<?> clazz = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
            Method method = clazz.getDeclaredMethod("checkCallingVivoPermission", String.class);
            method.setAccessible(true);

            boolean[] results = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    results[i] = true;
                } else {
                    results[i] = (boolean) method.invoke(null, permissions[i]);
                }
            }
            return results;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * check OEM权限
     */
    public static boolean[] checkOemPermissions(Context context, String... permissions) {
        // An empty Build.MODEL, or a device that matches neither branch, returns null.
        final String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            if (DeviceRom.isVivoRom() && isVivoModel(model)) {
                return checkVivoPermissions(permissions);
            } else if (DeviceRom.isLenovoRom() && isLenovoModel(model)) {
                return queryLenovoPermissions(context, permissions);
            }
        }
        return null;
    }

    private static boolean isLenovoModel(String model) {
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains("");
    }


    private static boolean isVivoModel(String model) {
        return !TextUtils.isEmpty(model)
                && (model.toLowerCase().contains("") || model.toLowerCase().contains("")
                || model.toLowerCase().contains("") || model.toLowerCase().contains(""));
    }

}
