package com.zalrevio.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's plain two-button dialog.
 */
public class WeatherDialog extends AlertDialog {

    public interface OnDialogClickListener {
        void onClick(WeatherDialog dialog);
    }

    protected WeatherDialog(Context context) {
        super(context);
    }

    /**
     * A dialog with a title, a message and a positive and a negative button; a click closes the
     * dialog and tells that button's listener (which may be null).
     */
    public static WeatherDialog getNormalDialog(Context context, String title, String message,
                                                String positiveText, String negativeText,
                                                final OnDialogClickListener positiveListener,
                                                final OnDialogClickListener negativeListener) {
        final WeatherDialog dialog = new WeatherDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, positiveText, (d, which) -> {
            if (positiveListener != null) {
                positiveListener.onClick(dialog);
            }
        });
        dialog.setButton(BUTTON_NEGATIVE, negativeText, (d, which) -> {
            if (negativeListener != null) {
                negativeListener.onClick(dialog);
            }
        });
        return dialog;
    }
}
