package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and dismisses dialogs without failing on a finishing page or a saved state.
 */
public class DialogUtils {

    private static FragmentManager fragmentManagerOf(Activity activity) {
        if (!(activity instanceof FragmentActivity) || !AppContext.isActivityAlive(activity)) {
            return null;
        }
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /**
     * Shows the dialog fragment over the page, also after the page saved its state.
     */
    public static void show(Activity activity, DialogFragment dialog) {
        FragmentManager manager = fragmentManagerOf(activity);
        if (manager == null || dialog == null || dialog.isAdded()) {
            return;
        }
        manager.beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public static void showDialog(Activity activity, DialogFragment dialog) {
        show(activity, dialog);
    }

    /**
     * Puts the fragment over the page's whole content.
     */
    public static void addFragment(Activity activity, Fragment fragment) {
        FragmentManager manager = fragmentManagerOf(activity);
        if (manager == null || fragment == null || fragment.isAdded()) {
            return;
        }
        manager.beginTransaction()
                .add(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Shows the dialog when its page is still alive.
     */
    public static void prepareDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Activity activity = activityOf(dialog.getContext());
        if (activity != null && !AppContext.isActivityAlive(activity)) {
            return;
        }
        dialog.show();
    }

    public static void dismissSafely(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = activityOf(dialog.getContext());
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already detached.
            e.printStackTrace();
        }
    }

    public static void dismiss(Dialog dialog) {
        dismissSafely(dialog);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows a plain message dialog with one confirm button; nothing when the context cannot show
     * a window (not a live activity).
     */
    public static void showMessage(Context context, String message) {
        Activity activity = AppContext.findActivity(context);
        if (activity == null || !AppContext.isActivityAlive(activity)) {
            return;
        }
        try {
            new android.app.AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
