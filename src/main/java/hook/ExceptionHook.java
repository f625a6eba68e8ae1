/*
 * Installs two hooks for an application: an ActivityThread hook whose callback reports each
 * intercepted message through StatisticHelper, and then ActivityManagerHook.
 */
package hook;

import app.hook.ActivityManagerHook;
import app.hook.ActivityThreadHook;
import app.statistic.StatisticHelper;
import app.util.RemoteViewsChecker;

import android.app.Application;
import android.os.Message;

/**
 * 异常注册器
 */
public class ExceptionHook {

    public static void install(final Application application) {
        if (application == null) {
            return;
        }

        // The report text appends the message's string form; a null message turns into the word
        // null.
        ActivityThreadHook.hookActivityThread(application,
                (Message msg) -> StatisticHelper.reportErrorWithContext(application, RemoteViewsChecker.LOG_TAG,
                        "RemoteServiceException has been hooked-->" + String.valueOf(msg)));

        ActivityManagerHook.installHook();
    }
}
