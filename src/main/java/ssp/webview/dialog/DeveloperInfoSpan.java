/*
 * A clickable text span that, when tapped, opens a popup showing its title above a web view that
 * loads its URL. The orientation read at click time sets both size and placement: in portrait the
 * popup is full width and 51% of screen height at the bottom, and in landscape it is 51% of screen
 * width and full height at the end edge. Before showing, it saves the window alpha of the activity
 * found for the anchor's context, then dims through WebViewUtils. The web view and that saved
 * alpha go to the dismiss listener, and the close button dismisses the popup through
 * PopupDismissListener.
 */
package ssp.webview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.webview.SspWebView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

import sdk.support.util.ViewUtils;

public final class DeveloperInfoSpan extends ClickableSpan {

    /**
     * Set once in the constructor and read on every click, so each tap builds a fresh popup from
     * the same title and URL.
     */
    public final String title;
    public final String url;
    /**
     * Supplies the Context for inflation and sizing, and is the view the popup is shown against.
     */
    public final View anchorView;

    public DeveloperInfoSpan(View v, String title, String url) {
        super();
        anchorView = v;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View view) {
        View v = anchorView;
        Context ctx = anchorView.getContext();
        String title = this.title;
        String url = this.url;
        PopupWindow popupWindow = null;
        int screenMode = ctx.getResources().getConfiguration().orientation;
        int width;
        int height;
       if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
            // -1 is MATCH_PARENT; the other side is 51% of the screen, e.g. a heightPixels of 2000
            // gives a height of 1020.
            width = -1;
            height = (int) (ctx.getResources().getDisplayMetrics().heightPixels * 0.51);
        } else {
            width = (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.51);
            height = -1;
        }

        final RelativeLayout root = (RelativeLayout)
                LayoutInflater.from(ctx).inflate(R.layout.qy_layout_developer_webview, null);

        // Passing true makes the popup focusable, so it takes touches and the back key while
        // shown.
        popupWindow = new PopupWindow(root, width, height, true);
        popupWindow.setContentView(root);//显示的View
        TextView titleText = root.findViewById(R.id.qy_app_developer_info_webview_title);

        titleText.setText(title);

        // Built from the application context rather than the activity context.
        SspWebView webView = new SspWebView(ctx.getApplicationContext(), null);
        webView.setWebViewClient(new SafeWebViewClient(ctx));
        webView.setWebChromeClient(new JsDialogChromeClient(ctx));
        webView.loadUrl(url);
        // Height 0 together with the BELOW and ALIGN_PARENT_BOTTOM rules stretches the web view
        // from the split line down to the bottom edge; -1 is RelativeLayout.TRUE, and the margins
        // are raw pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params.addRule(RelativeLayout.BELOW, R.id.qy_app_developer_info_webview_split);
        params.setMargins(10, 1, 10, 3);
        root.addView(webView, params);
        View closeBtn = root.findViewById(R.id.qy_app_developer_info_webview_close);
        closeBtn.setOnClickListener(new PopupDismissListener(popupWindow));
        Context context = v.getContext();
        // Stays 1.0 when no activity is found or the lookup throws.
        float oldAlpha = 1.0F;

        try {
            Activity a = ViewUtils.getActivity(context);
            if (a != null) {
                oldAlpha = a.getWindow().getAttributes().alpha;
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        WebViewUtils.setWindowAlpha(0.3F, ctx);
        // The listener is attached after dimming, so dismissing can hand the saved alpha back.
        popupWindow.setOnDismissListener(new PopupDismissListener2(webView, oldAlpha, ctx));

        if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(v, Gravity.END, 0, 0);
        }
    }
}
