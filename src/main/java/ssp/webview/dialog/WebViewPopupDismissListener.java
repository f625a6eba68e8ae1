package ssp.webview.dialog;

public class WebViewPopupDismissListener {
}
