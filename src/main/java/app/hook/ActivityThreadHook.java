/*
 * Intercepts messages of the ActivityThread's main handler mH by replacing the handler's mCallback
 * field. It gets the thread through ActivityThreadCompat, wraps the existing callback inside an
 * ActivityThreadHandlerCallback together with the caller's MessageCallBack, then writes the
 * wrapper into mH. If the thread or mH cannot be found nothing changes, and any failure is only
 * logged.
 */
package app.hook;

import app.hook.compat.ActivityThreadCompat;
import app.reflect.ReflectFieldUtils;

import android.app.Application;

import com.melvinex.core.hook.ActivityThreadHandlerCallback;
import com.melvinex.core.utils.Trace;

public class ActivityThreadHook {
    private static final String TAG = "HookMasterActivityThread";

    public static void hookActivityThread(Application application, ActivityThreadHandlerCallback.MessageCallBack callBack) {
        try {
            Object curActivityThread = ActivityThreadCompat.getActivityThread(application);
            if (curActivityThread != null) {
                final Object mH = ReflectFieldUtils.getFieldValue(curActivityThread, "mH");
                if (mH != null) {
                    ActivityThreadHandlerCallback hookCallback = new ActivityThreadHandlerCallback(application);
                    Object mCallback = ReflectFieldUtils.getFieldValue(mH, "mCallback");
                    // The previous callback is saved before the field is overwritten; once
                    // setFieldValue runs, it is reachable only through hookCallback.
                    hookCallback.setOriginalCallback(mCallback);
                    hookCallback.setMessageCallBack(callBack);
                    ReflectFieldUtils.setFieldValue(mH, "mCallback", hookCallback);
                }
            }
        } catch (Throwable ex) {
            Trace.error(TAG, "hookApplication exception:" + ex);
        }
    }
}
