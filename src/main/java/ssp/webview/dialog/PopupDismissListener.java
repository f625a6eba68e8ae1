/*
 * A click listener that dismisses the popup it holds, but only while that popup is showing, so
 * repeated taps are harmless.
 */
package ssp.webview.dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {

    public final PopupWindow popupWindow;

    public PopupDismissListener(PopupWindow pw) {
        super();
        popupWindow = pw;
    }

    @Override
    final public void onClick(View v) {
        PopupWindow pw = popupWindow;
        if (pw.isShowing()) {
            pw.dismiss();
        }
    }
}
