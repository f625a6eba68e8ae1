/*
 * Replaces WebView's JavaScript alert, confirm and prompt with AlertDialogs built on the stored
 * context. Each dialog is titled with at most the first 20 characters of the page URL followed by
 * "...". Every handler returns true, so WebView uses this client's result handling and shows no
 * dialog of its own. An alert is confirmed at once. Confirm and prompt are settled by a button tap
 * or by cancelling the dialog, and are cancelled if building or showing it throws.
 */
package ssp.webview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import sdk.support.util.Logger;

public class JsDialogChromeClient extends WebChromeClient {
    /**
     * Used to build every dialog and the prompt's EditText. Building or showing an AppCompat
     * AlertDialog needs a context with an AppCompat theme that can show windows; if that throws,
     * the handler catches it.
     */
    private final Context context;

    public JsDialogChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A URL longer than 20 characters is cut to its first 20; shorter ones are used whole.
            // A null URL throws here and ends in the catch.
            builder.setTitle("来自" + (url.length() > 20 ? url.substring(0, 20) : url) + "...的消息");
            builder.setMessage(message)
                    .setPositiveButton("确定", null);
            // The dialog cannot be cancelled; the button's null listener only dismisses it.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            Logger.logError("ssp_web_view", "onJsAlert():", e);
        }

        // Confirmed right away, whether or not the dialog appeared, so the page's script continues
        // while the alert is still on screen.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("来自" + (url.length() > 20 ? url.substring(0, 20) : url) + "...的消息");
            builder.setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            // The confirm dialog stays cancelable, so back or an outside tap is possible; without
            // this listener the result would never be settled and the script would keep waiting.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            Logger.logError("ssp_web_view", "onJsAlert():", e);
            // Cancelling here means the script receives false instead of waiting on a dialog that
            // never appeared.
            result.cancel();
        }

        // Returning true tells WebView this client handles the dialog. The result is settled by a
        // button tap, by cancelling the dialog, or at once if the dialog could not be built.
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultText, final JsPromptResult result) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("来自" + (url.length() > 20 ? url.substring(0, 20) : url) + "...的消息");
            builder.setMessage(message);

            // Prefilled with the page's default text; OK returns whatever the field holds at that
            // moment, possibly an empty string.
            final EditText editText = new EditText(context);
            editText.setText(defaultText);
            builder.setView(editText);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String value = editText.getText().toString();
                    result.confirm(value);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            // Builds and shows the dialog in one step, so the create and show calls used in the
            // other handlers are not needed here.
            builder.show();
        } catch (Exception e) {
            Logger.logError("ssp_web_view", "onJsAlert():", e);
            result.cancel();
        }

        return true;
    }
}
