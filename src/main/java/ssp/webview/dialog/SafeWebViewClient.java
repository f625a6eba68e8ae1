/*
 * A WebViewClient that shows a toast for main-frame load failures and HTTP statuses of 400 or
 * more, refuses navigation to schemes that do not start with "http", and decides SSL errors. SSL
 * handling has two modes, set by setSslDialogEnabled. In the default mode, every error is
 * cancelled and an informational dialog is shown once. When enabled, a single dialog lets the user
 * proceed, and the accepted host lets later errors from it proceed silently. The shown-flag and
 * accepted host belong to each instance.
 */
package ssp.webview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import ssp.common.ToastHelper;
import sdk.support.util.Logger;

public class SafeWebViewClient extends WebViewClient {

    /**
     * Limits this client to at most one SSL dialog; it is never reset. After that, later SSL
     * errors are cancelled silently unless the user accepted that host.
     */
    private final AtomicBoolean sslDialogShown = new AtomicBoolean(false);
    private boolean sslDialogEnabled = false;
    private String sslAcceptedHost = null;
    private Context context = null;

    /**
     * A missing URL or host gives null, and a null accepted host never matches because of the null
     * check in onReceivedSslError.
     */
    private static String hostOf(SslError error) {
        String url = error.getUrl();
        return url == null ? null : Uri.parse(url).getHost();
    }

    public SafeWebViewClient(@NonNull Context context) {
        this.context = context;
    }

    /**
     * When forcing, it warns against opening and offers a proceed button; otherwise it only
     * reports the block and has a single OK button. Either negative button cancels the handler.
     */
    private void showSslErrorDialog(SslErrorHandler handler, SslError error, boolean forcing) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("安全警告");
            builder.setMessage("该网站的安全证书存在问题，原网页内容可能已被非法篡改，"
                    + (forcing ? "请勿打开！必要时请联系您的网络服务运营商，反馈【网页劫持】问题。" : "已为您屏蔽显示。")
                    + "\n\n错误码：" + error.getPrimaryError());
            if (forcing) {
                builder.setPositiveButton("坚持打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before proceed so later SSL errors for the same host proceed
                        // without asking.
                        sslAcceptedHost = hostOf(error);
                        handler.proceed();
                    }
                });
            }
            builder.setNegativeButton(forcing ? "取消" : "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            // Not cancelable, so with forcing the handler stays pending until one of the buttons
            // is pressed.
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssl dialog error.", e);
        }
    }

    /**
     * Read only when an SSL error arrives, so it has to be set before loading to take effect.
     */
    public void setSslDialogEnabled(boolean enabled) {
        sslDialogEnabled = enabled;
    }

    /**
     * 加载出错处理
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        request.getUrl().toString();
        super.onReceivedError(view, request, error);
        // Errors for subresources are passed to the superclass and produce no toast.
        if (request.isForMainFrame()) {
            ToastHelper.showAsync(context, "页面加载出错");
        }
    }

    /**
     * 页面状态码不小于400，视为出错
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        request.getUrl().toString();
        super.onReceivedHttpError(view, request, errorResponse);
        int statusCode = errorResponse.getStatusCode();
        // A 404 on the main frame shows "(404)", while statuses below 400 and errors on subframes
        // stay silent.
        if (request.isForMainFrame() && 400 <= statusCode) {
            ToastHelper.showAsync(context, "页面加载出错:(" + statusCode + ")");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        error.toString();
        // With dialogs disabled, the error is cancelled at once, and compareAndSet lets only the
        // first error of this client show the notice.
        if (!sslDialogEnabled) {
            handler.cancel();
            if (sslDialogShown.compareAndSet(false, true)) {
                showSslErrorDialog(handler, error, false);
            }
        } else {
            // A host the user already accepted proceeds straight away, even though the one-dialog
            // flag is already set.
            if (sslAcceptedHost != null && sslAcceptedHost.equals(hostOf(error))) {
                handler.proceed();
            } else {
                // Only the first error that has no accepted host gets the choice dialog; any later
                // error from a different host is cancelled without asking.
                if (sslDialogShown.compareAndSet(false, true)) {
                    showSslErrorDialog(handler, error, true);
                } else {
                    handler.cancel();
                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true stops the WebView from loading, so for example a "tel:" link is dropped,
        // while http and https load normally.
        if (!url.startsWith("http")) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        request.getUrl();
        String scheme = request.getUrl().getScheme();

        // A null scheme is treated as non-http and blocked.
        if (scheme != null && scheme.startsWith("http")) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        return true;
    }
}
