/*
 * Shows short toast messages, either right away on the calling thread with showToast or by handing
 * a Runnable to the executor from Schedulers2.getConfig() with showAsync. showToast builds a new
 * Toast from the application context and keeps it in a static field, so a later call with a null
 * context reuses that last Toast.
 */
package ssp.common;

import executor.scheduler.Schedulers2;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ToastHelper {
    /**
     * Stays null until the first call with a non-null context, and is shared by all callers.
     */
    private static Toast lastToast;

    /**
     * 异步展示 Toast
     *
     * @param context 上下文环境
     * @param text    展示的文字
     */
    public static void showAsync(final Context context, final String text) {
        Schedulers2.getConfig().execute(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(context, text, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 同步展示 Toast
     */
    public static void showToast(Context context, String text, int duration) {
        try {
            Toast toast;
            // 没有Context时复用最后一次的Toast进行展示
            if (context == null) {
                toast = lastToast;
            } else {
                // The empty text and long duration here are placeholders: both are overwritten
                // below before show().
                toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                lastToast = toast;
            }

            // Null only when no context has ever been passed, in which case nothing is shown.
            if (toast != null) {
                toast.setDuration(duration);
                // String.valueOf turns a null text into the string "null" instead of throwing.
                toast.setText(String.valueOf(text));
                toast.show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
