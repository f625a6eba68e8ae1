package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ssp.webview.dialog.JsDialogChromeClient;
import ssp.webview.dialog.SafeWebViewClient;

/**
 * The landing page of a rewarded video's card, in the card itself. A link followed in the page
 * is reported to the listener; the page it opens can be left again with close (back).
 */
public class HalfWebView extends FrameLayout {

    public interface HalfWebViewListener {

        /**
         * A link of the page was followed.
         */
        void onHalfWebViewClick(String url);
    }

    private final SspWebView webView;
    private HalfWebViewListener listener;

    public HalfWebView(Context context, QyWebViewDataBean dataBean) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        if (dataBean.isShowProgress()) {
            content.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (2 * getResources().getDisplayMetrics().density)));
        }

        webView = new SspWebView(context, null);
        webView.setVerticalScrollBarEnabled(dataBean.isAllowScroll());
        if (!dataBean.isAllowScroll()) {
            // Scrolling is left to the sheet around the view.
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        webView.setWebViewClient(new SafeWebViewClient(context) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                notifyClick(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(VISIBLE);
            }
        });
        webView.setWebChromeClient(new JsDialogChromeClient(context) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
        content.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (!TextUtils.isEmpty(dataBean.getUrl())) {
            webView.loadUrl(dataBean.getUrl());
        }
    }

    public void setListener(HalfWebViewListener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Whether a page opened from the ad's page is shown.
     */
    public boolean isOpen() {
        return webView.canGoBack();
    }

    /**
     * Goes back to the ad's page.
     */
    public void close() {
        webView.goBack();
    }

    public void destroy() {
        removeAllViews();
        webView.destroy();
    }

    private void notifyClick(String url) {
        if (listener != null) {
            listener.onHalfWebViewClick(url);
        }
    }
}
