/*
 * Installs itself as the process-wide default uncaught-exception handler. It passes each exception
 * on to whatever default handler was in place at the first install, but swallows a
 * TimeoutException raised on the thread named FinalizerWatchdogDaemon. A separate static helper
 * acts only below Android 9 and only when the model or brand contains "OPPO". It reaches the
 * finalizer watchdog daemon by reflection and clears its thread field, or calls its stop method if
 * that fails. Every reflection failure is printed and swallowed, so neither method throws.
 */
package app.base;

import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeoutException;

// 异常捕获处理
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static ExceptionHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private ExceptionHandler() {

    }

    /**
     * The previous handler is captured only on the first call, so a repeated install never records
     * this handler as its own predecessor; the setter still runs each time, re-registering this
     * handler if something else replaced it.
     */
    public static void install() {
        if (null == instance) {
            instance = new ExceptionHandler();
            instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * 修复Android 9以下OPPO手机的FinalizerWatchdogDaemon问题
     */
    public static void fixOppoFinalizerWatchdog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        try {
            if (Build.MODEL.contains("OPPO") || Build.BRAND.contains("OPPO")) {
                Class<?> classFinalizerWatchdogDaemon = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field fEinstance = classFinalizerWatchdogDaemon.getDeclaredField("INSTANCE");
                fEinstance.setAccessible(true);
                Object itemFinalizerWatchdogDaemon = fEinstance.get(null);
                try {
                    // The thread field and stop method are looked up on the daemon's superclass,
                    // not on the FinalizerWatchdogDaemon class itself.
                    Field fthread = classFinalizerWatchdogDaemon.getSuperclass().getDeclaredField("thread");
                    fthread.setAccessible(true);
                    fthread.set(itemFinalizerWatchdogDaemon, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                    try {
                        Method stop = classFinalizerWatchdogDaemon.getSuperclass().getDeclaredMethod("stop");
                        stop.setAccessible(true);
                        stop.invoke(itemFinalizerWatchdogDaemon);
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        boolean ignore = false;
        if (null != t && "FinalizerWatchdogDaemon".equals(t.getName()) && e instanceof TimeoutException) {
            ignore = true;
        }
        if (!ignore) {
            // The identity check prevents the handler from calling itself in a loop. When there
            // was no earlier handler, the exception is not passed anywhere.
            if (defaultHandler != null && defaultHandler != instance) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }
}
