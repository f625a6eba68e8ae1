/*
 * Used when the popup showing a web view is dismissed. It destroys that SspWebView and then calls
 * WebViewUtils.setWindowAlpha with the stored scale value and context. The holder, scale and
 * context are fixed when the listener is built.
 */
package ssp.webview.dialog;

import android.content.Context;
import android.widget.PopupWindow;

import com.norvabex.sspsdk.component.webview.SspWebView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final SspWebView holder;
    public final float scale;
    public final Context context;

    public PopupDismissListener2(SspWebView holder, float scale, Context context) {
        this.holder = holder;
        this.scale = scale;
        this.context = context;
    }

    @Override
    public void onDismiss() {
        holder.destroy();
        WebViewUtils.setWindowAlpha(scale, context);
    }
}
