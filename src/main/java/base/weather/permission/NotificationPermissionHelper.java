package base.weather.permission;

import android.app.Activity;

import app.notify.NotificationSupport;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;

import com.zalrevio.view.NotificationPermissionDialog;

/**
 * The dialog asking to turn notifications on. It is offered while notifications are off, at most
 * once per process and at most once every SHOW_INTERVAL_MILLIS.
 */
public class NotificationPermissionHelper {

    private static final String KEY_LAST_SHOW_TIME = "notification_permission_dialog_last_show";
    /** Seven days. */
    private static final long SHOW_INTERVAL_MILLIS = 7L * 24L * 60L * 60L * 1000L;

    private static boolean shownThisProcess;

    private NotificationPermissionHelper() {
    }

    /**
     * True when notifications are off and the dialog was neither shown in this process nor in
     * the last seven days.
     */
    public static synchronized boolean shouldShowPermissionDialog() {
        if (shownThisProcess) {
            return false;
        }
        try {
            if (NotificationSupport.areNotificationsEnabled()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        long last = SharedPrefsAccessor.getInstance().getLong(KEY_LAST_SHOW_TIME, 0L);
        long now = System.currentTimeMillis();
        return last <= 0 || now < last || now - last >= SHOW_INTERVAL_MILLIS;
    }

    /**
     * Shows the dialog and records the time. It counts as shown even when the activity is gone;
     * then the listener's onDismiss is called at once so a chain of dialogs goes on.
     *
     * @param coldStart whether this is the offer made after a cold start (kept for the caller;
     *                  both cases behave the same)
     */
    public static synchronized void showPermissionDialog(Activity activity,
                                                         NotificationPermissionDialog.Listener listener,
                                                         boolean coldStart) {
        shownThisProcess = true;
        SharedPrefsAccessor.getInstance().saveLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis());
        if (!AppContext.isActivityAlive(activity)) {
            if (listener != null) {
                listener.onDismiss();
            }
            return;
        }
        try {
            new NotificationPermissionDialog(activity, listener).show();
        } catch (Exception e) {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
