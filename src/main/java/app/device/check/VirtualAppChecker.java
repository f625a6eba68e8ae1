package app.device.check;

import android.content.Context;

import java.io.File;

/**
 * 是否运行在多开/虚拟化容器中：容器内应用的数据目录不在自身包名目录下
 */
public class VirtualAppChecker {

    private static volatile VirtualAppChecker instance;

    public static VirtualAppChecker getInstance() {
        if (instance == null) {
            synchronized (VirtualAppChecker.class) {
                if (instance == null) {
                    instance = new VirtualAppChecker();
                }
            }
        }
        return instance;
    }

    public boolean isVirtualApp(Context context) {
        if (context == null) {
            return false;
        }
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return false;
        }
        File dataDir = filesDir.getParentFile();
        String packageName = context.getPackageName();
        return dataDir != null && packageName != null && !packageName.equals(dataDir.getName());
    }
}
