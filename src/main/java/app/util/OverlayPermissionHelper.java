package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw over other apps (the float window).
 */
public class OverlayPermissionHelper {

    /**
     * Before Android 6 the permission is granted at install.
     */
    public static boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
