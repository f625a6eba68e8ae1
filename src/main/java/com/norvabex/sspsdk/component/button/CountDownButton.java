package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * Shows the seconds left followed by a prefix text (for a rewarded video "15s后可领取奖励"). The
 * owner sets the seconds as playback goes on; with selfCounting the button also counts down by
 * itself, once a second, after setCountDown.
 */
public class CountDownButton extends TextView {

    private final boolean selfCounting;
    private CharSequence prefixText = "";
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
                refresh();
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownButton(Context context, boolean selfCounting) {
        super(context);
        this.selfCounting = selfCounting;
    }

    /**
     * The text after the seconds. The builder is kept, so later changes to it show on the next
     * update.
     */
    public void setPrefixText(SpannableStringBuilder prefixText) {
        this.prefixText = prefixText == null ? "" : prefixText;
        refresh();
    }

    public void setCountDown(int seconds) {
        this.seconds = Math.max(0, seconds);
        refresh();
        if (selfCounting) {
            removeCallbacks(tick);
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void refresh() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(String.valueOf(seconds));
        text.append(prefixText);
        setText(text);
    }
}
