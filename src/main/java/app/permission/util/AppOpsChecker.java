package app.permission.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过 AppOpsManager 的隐藏接口检查操作是否被允许，例如 "OP_CAMERA"
 */
public class AppOpsChecker {

    public static boolean checkOp(Context context, String opName) {
        if (context == null) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (manager == null) {
                return true;
            }
            Field field = AppOpsManager.class.getDeclaredField(opName);
            field.setAccessible(true);
            int op = field.getInt(null);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, op, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable e) {
            // 没有该操作或接口不可用时，视为允许
            return true;
        }
    }
}
