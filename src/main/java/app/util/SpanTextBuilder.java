package app.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.core.common.util.ColorUtil;

/**
 * Builds a text of pieces with their own size (dp) and colour.
 */
public class SpanTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    private SpanTextBuilder add(String piece, int sizeDp, String color, boolean bold) {
        if (TextUtils.isEmpty(piece)) {
            return this;
        }
        int start = text.length();
        text.append(piece);
        int end = text.length();
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (ColorUtil.isColorString(color)) {
            text.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(color)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanTextBuilder append(String piece, int sizeDp, String color) {
        return add(piece, sizeDp, color, false);
    }

    public SpanTextBuilder appendSpan(String piece, int sizeDp, String color) {
        return add(piece, sizeDp, color, false);
    }

    /**
     * A bold piece.
     */
    public SpanTextBuilder appendStyle(String piece, int sizeDp, String color) {
        return add(piece, sizeDp, color, true);
    }

    /**
     * Hands out the text built so far and starts empty again, as a builder kept for reuse
     * (WeatherDetailFormatter's shared styles) needs.
     */
    public CharSequence build() {
        SpannableStringBuilder built = new SpannableStringBuilder(text);
        text.clearSpans();
        text.clear();
        return built;
    }
}
