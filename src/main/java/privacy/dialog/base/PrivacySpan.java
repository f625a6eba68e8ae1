/*
 * A clickable text span that paints its link text in one colour and, when tapped, calls one of
 * four InnerPrivacyCallback methods chosen by its type code. PrivacyTextBuilder creates one span
 * for each agreement title it finds.
 */
package privacy.dialog.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;

import privacy.listener.ClickLimiter;

public class PrivacySpan extends ClickableSpan {

    public static final int TYPE_PRIVACY_POLICY = 0;
    public static final int TYPE_USER_PROTOCOL = 1;
    public static final int TYPE_TEENAGER_PROTOCOL = 2;
    public static final int TYPE_PRIVACY_SUMMARY = 3;


    /**
     * Each span keeps its own timestamp, so the throttle applies per link and not across links.
     */
    private long lastClickTime = 0;
    private int type;
    private int color;
    private InnerPrivacyCallback callback;

    public PrivacySpan(int type, int color, InnerPrivacyCallback callback) {
        super();
        this.type = type;
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull View view) {
        long time = System.currentTimeMillis();
        // The first tap always passes because the stamp starts at 0. Taps at 1000 ms and 1500 ms:
        // the second is dropped and does not move the stamp.
        if (time - lastClickTime < ClickLimiter.DELAY_MS) {
            //防止快速点击
            return;
        }
        lastClickTime = time;

        // An unknown type does nothing but has still updated the stamp.
        if (type == TYPE_PRIVACY_POLICY) {
            //隐私政策
            if (callback != null) {
                callback.onPrivacyPolicyClick();
            }
        } else if (type == TYPE_USER_PROTOCOL) {
            //用户协议
            if (callback != null) {
                callback.onUserProtocolClick();
            }
        } else if (type == TYPE_TEENAGER_PROTOCOL) {
            //青少年协议
            if (callback != null) {
                callback.onTeenagerProtocolClick();
            }
        } else if (type == TYPE_PRIVACY_SUMMARY) {
            //隐私政策摘要
            if (callback != null) {
                callback.onPrivacySummaryClick();
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass is not called, so the link takes this colour and is not underlined.
        ds.setColor(color);
    }
}
