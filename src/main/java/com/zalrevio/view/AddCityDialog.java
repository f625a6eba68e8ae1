package com.zalrevio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks whether to add a city: the city name as title, a message and two buttons, whose clicks go
 * to the listener with DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE.
 */
public class AddCityDialog extends AlertDialog {

    private DialogInterface.OnClickListener onClickListener;

    public AddCityDialog(Context context, String title, String message, String positiveText,
                         String negativeText) {
        super(context);
        setTitle(title);
        setMessage(message);
        DialogInterface.OnClickListener dispatcher = (dialog, which) -> {
            if (onClickListener != null) {
                onClickListener.onClick(dialog, which);
            }
        };
        setButton(BUTTON_POSITIVE, positiveText, dispatcher);
        setButton(BUTTON_NEGATIVE, negativeText, dispatcher);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
