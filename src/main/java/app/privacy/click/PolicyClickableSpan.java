/*
 * Text span that draws a policy link in a set colour and, on a tap, calls the listener method that
 * matches its type code; a tap within 800 ms of the last accepted tap is dropped.
 */
package app.privacy.click;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalrevio.privacy.IPolicyClickListener;

public class PolicyClickableSpan extends ClickableSpan {

    public static final int TYPE_PRIVACY_POLICY = 0;
    public static final int TYPE_USER_PROTOCOL = 1;
    public static final int TYPE_TEENAGER_PROTOCOL = 2;
    /** 隐私摘要 */
    public static final int TYPE_PRIVACY_SUMMARY = 3;

    private int type;
    private int textColor;
    private IPolicyClickListener listener;

    /**
     * Starting at zero lets the first tap through, since any current clock time is far more than
     * 800 ms after the epoch.
     */
    private long lastClickTime = 0;


    public PolicyClickableSpan(int type, int textColor, IPolicyClickListener listener) {
        this.type = type;
        this.textColor = textColor;
        this.listener = listener;
    }


    @Override
    public void onClick(@NonNull View widget) {
        long clickTime = System.currentTimeMillis();
        // Debounce: with a tap accepted at 500 ms, a tap at 1000 ms is ignored and does not move
        // the timestamp, while a tap at 1300 ms passes (800 >= 800).
        if (clickTime - lastClickTime >= 800) {
            lastClickTime = clickTime;
        } else {
            return;
        }

        // An unknown type code or a null listener makes the tap a no-op, but the tap still resets
        // the debounce window.
        if (type == TYPE_PRIVACY_POLICY) {
            if (listener != null) {
                listener.onPrivacyPolicyClick();
            }
        } else if (type == TYPE_USER_PROTOCOL) {
            if (listener != null) {
                listener.onUserProtocolClick();
            }
        } else if (type == TYPE_TEENAGER_PROTOCOL) {
            if (listener != null) {
                listener.onTeenagerProtocolClick();
            }
        } else if (type == TYPE_PRIVACY_SUMMARY) {
            if (listener != null) {
                listener.onPrivacySummaryClick();
            }
        }

    }

    /**
     * Overriding without calling super skips ClickableSpan's default link colour and underline, so
     * only textColor is applied.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(textColor);
    }

}
