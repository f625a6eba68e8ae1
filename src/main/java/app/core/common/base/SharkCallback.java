package app.core.common.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities without letting a missing target or a bad intent crash the caller. A context
 * that is not an activity starts the page in a new task, as Android requires.
 */
public class SharkCallback {

    /**
     * Starts the intent; false when there is no context, no intent, or nothing handles it.
     */
    public static boolean tryStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void startActivity(Context context, Intent intent) {
        tryStartActivity(context, intent);
    }

    public static void launchIntent(Context context, Intent intent) {
        tryStartActivity(context, intent);
    }

    public static void launch(Context context, Intent intent) {
        tryStartActivity(context, intent);
    }

    /**
     * Opens the activity class with the built extras. removeHistory brings an existing instance of
     * that activity to the front, closing the pages above it, instead of stacking another one.
     */
    public static void openActivity(Context context, Class<? extends Activity> activityClass,
                                    boolean removeHistory, BundleBuilder extras) {
        if (context == null || activityClass == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras.build());
        }
        if (removeHistory) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        tryStartActivity(context, intent);
    }

    public static void launchActivity(Context context, Class<? extends Activity> activityClass,
                                      boolean removeHistory, BundleBuilder extras) {
        openActivity(context, activityClass, removeHistory, extras);
    }

    public static void startActivityWithArgs(Context context, Class<? extends Activity> activityClass,
                                             boolean removeHistory, BundleBuilder extras) {
        openActivity(context, activityClass, removeHistory, extras);
    }
}
