/*
 * Finds this process's name by scanning ActivityManager's running processes for an entry whose pid
 * matches and whose name equals the package name. isMainProcess returns true only when that search
 * succeeds.
 */
package app.startup.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

     public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses ();
        int pid = android.os.Process.myPid();
        if (processInfoList == null || processInfoList.size() == 0) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : processInfoList) {
            // A secondary process named like package:remote fails the name test, so the method
            // returns null for it rather than its name.
            if (procInfo.processName.equals(context.getPackageName())&&procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context){
        String mainProcessName = context.getPackageName();
        // Calling equals on the package name means a null result gives false instead of throwing.
        if (mainProcessName.equals(getCurrentProcessName(context))) {
            return true;
        }
        return false;
    }
}
