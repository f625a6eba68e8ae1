/*
 * Helpers for a vendor ROM's floating-window permission: checks on the ROM version string and
 * lookups of the permission mode through two content providers. getFloatWindowMode queries the
 * first provider and falls back to getFallbackFloatWindowMode whenever the resolver, the cursor or
 * the row is missing, or the query throws. The fallback queries a second provider and returns 1
 * when it has nothing either. isVivoRom keeps the result of the reflection-based checkVivoRom in a
 * static field, so later calls reuse the first answer.
 */
package floatwindow;

import app.common.base.util.IntentChecker;
import app.common.base.util.RomVersionUtil;
import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.melvinex.core.utils.BrandUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class FloatWindowPermission {
    /**
     * Null until isVivoRom first runs; afterwards it holds that answer for the rest of the
     * process.
     */
    private static Boolean cachedVivo = null;

    @SuppressLint("PrivateApi")
    private static boolean checkVivoRom(){
        // Reads the hidden SystemProperties.get through reflection; any failure, including a
        // version part that is not a number, ends in the catch and returns false.
        try {
            @SuppressLint("PrivateApi")
            Method getMethod = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class);
            String rom = (String) getMethod.invoke(null, "ro.vivo.rom.version");
            // Requires both a non-empty ROM version property and a matching Build.BRAND.
            if (TextUtils.isEmpty(rom) || !"vivo".equalsIgnoreCase(Build.BRAND)) {
                return false;
            }
            // For a value such as rom_3.1, splitting on the underscore gives rom and 3.1, and
            // splitting 3.1 on the dot gives 3 and 1.
            String[] split = rom.split("\\_");
            if (split.length < 2 || !split[0].toLowerCase().startsWith("rom")) {
                return false;
            }

            split = split[1].split("\\.");
            if (split.length < 2) {
                return false;
            }

            int v1 = Integer.parseInt(split[0]);
            int v2 = Integer.parseInt(split[1]);
            // Accepts 2.5 and above: 3.1 passes on v1 and 2.5 passes on v2, while 2.4 and 1.9
            // return false.
            if (v1 < 2 || (v1 == 2 && v2 < 5)) {
                return false;
            }
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    // 处理vivo悬浮窗权限
    public static int getFloatWindowMode(Context context) {
        String packageName;

        // A null context yields 2 without any query.
        if (context == null) {
            return 2;
        }

        packageName = context.getPackageName();

        Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
        Cursor cursor = null;

        String scheme = "pkgname = ?";
        String[] selectionArgs = new String[]{packageName};
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return getFallbackFloatWindowMode(context);
        }

        try {
            // Looks up this package's row; the mode column of the first row is returned as stored.
            cursor = contentResolver.query(uri, null, scheme, selectionArgs, null);
            if (cursor == null) {
                return getFallbackFloatWindowMode(context);
            }
            String columnNames[] = cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("currentlmode"));
            } else {
                return getFallbackFloatWindowMode(context);
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when the query throws; the exception is dropped and the second provider is
        // tried.
        return getFallbackFloatWindowMode(context);
    }

    private static int getFallbackFloatWindowMode(Context context) {
        String packageName;

        if (context == null) {
            return 2;
        }

        packageName = context.getPackageName();

        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        Cursor cursor = null;

        String scheme = "pkgname = ?";
        String[] selectionArgs = new String[]{packageName};
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            // Each failure in this second lookup returns 1, so when neither provider answers the
            // caller gets 1 rather than an error.
            return 1;
        }

        try {
            cursor = contentResolver.query(uri, null, scheme, selectionArgs, null);
            if (cursor == null) {
                return 1;
            }
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("currentmode"));
            } else {
                return 1;
            }

        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 1;
    }

    // 跳转 com.iqoo.secure 的悬浮窗权限管理
    public static Intent getIqooIntent(Context context) {
        // The intent is returned only when IntentChecker allows it and the package manager
        // resolves it; otherwise the result is null.
        if (IntentChecker.isSupported(context)) {
            Intent intent = new Intent("com.iqoo.secure");
            intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {//说明可以接收
                return intent;
            }
        }
        return null;
    }

    public static boolean isVersion4() {
        // A prefix test on the second element of the ROM version pair, so 4.0 and 4.5 both match;
        // isVersion9 works the same way.
        return BrandUtil.isVivo() && RomVersionUtil.getRomVersion().second.startsWith("4");
    }

    public static boolean isVivoRom() {
        if (cachedVivo != null) {
            return cachedVivo;
        }
        cachedVivo = checkVivoRom();
        return cachedVivo;
    }

    public static boolean isVersion9() {
        return BrandUtil.isVivo() && RomVersionUtil.getRomVersion().second.startsWith("9");
    }

    /**
     * 检测vivo rom 版本
     */
    public static boolean isSupportedVersion() {
        if (!BrandUtil.isVivo()) {
            return false;
        }

        String versionName = RomVersionUtil.getRomVersion().second;
        if (!StringUtils.isNotBlank(versionName)) {
            return false;
        }

        // Prefix matching, so 3.15 matches through 3.1 and 2.60 through 2.6, while 2.5 and 3.3 do
        // not match.
        List<String> versionNames = Arrays.asList("2.6", "3.0", "3.1", "3.2");
        for (String prefix : versionNames) {
            if (versionName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

}
