package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvinex.core.widget.LoadingDialogToast;

/**
 * Short messages to the user: toasts (always shown on the main thread, with the application
 * context when the given one is null) and the loading dialog.
 */
public class CommandDispatcher {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static void show(Context context, final String message, final int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Context target = context != null ? context.getApplicationContext() : AppContext.getContext();
        if (target == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, message, duration).show();
        } else {
            MAIN_HANDLER.post(() -> Toast.makeText(target, message, duration).show());
        }
    }

    public static void showToast(String message) {
        show(null, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int messageResId) {
        Context context = AppContext.getContext();
        if (context != null) {
            show(context, context.getString(messageResId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(String message) {
        show(null, message, Toast.LENGTH_LONG);
    }

    public static void showInfoToast(String message) {
        show(null, message, Toast.LENGTH_SHORT);
    }

    public static void showTipToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showContextToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows a diagnostic message (debug and multi-process builds call this).
     */
    public static void dispatch(String message) {
        show(null, message, Toast.LENGTH_LONG);
    }

    public static LoadingDialogToast createLoadingDialog(String message) {
        return LoadingDialogToast.newInstance(message);
    }
}
