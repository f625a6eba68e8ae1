package app.analytics.bigdata.log.util;

import android.content.Context;

/**
 * Permission check of the big-data log, answered by the app's permission library.
 */
public class PermissionChecker {

    public static boolean hasPermission(Context context, String permission) {
        return app.permission.request.PermissionChecker.checkPermissions(context, permission);
    }
}
