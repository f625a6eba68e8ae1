package app.device.check;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 模拟器判断：0 真机，1 模拟器
 */
public class EmulatorChecker {

    public static final int STATE_DEVICE = 0;
    public static final int STATE_EMULATOR = 1;

    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props"
    };

    public static Integer getEmulatorState(Context context) {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.contains("sdk_gphone") || product.contains("emulator")) {
            return STATE_EMULATOR;
        }
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return STATE_EMULATOR;
            }
        }
        return STATE_DEVICE;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase();
    }
}
