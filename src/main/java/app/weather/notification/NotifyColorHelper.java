package app.weather.notification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * 通知栏文字颜色：取系统通知标题/正文的文字样式颜色，使自定义通知在 N 以下的系统上与系统通知一致
 */
public class NotifyColorHelper {

    private NotifyColorHelper() {
    }

    public static int getTitleColor(Context context) {
        return getTextColor(context, android.R.style.TextAppearance_StatusBar_EventContent_Title, Color.BLACK);
    }

    public static int getContentColor(Context context) {
        return getTextColor(context, android.R.style.TextAppearance_StatusBar_EventContent, Color.DKGRAY);
    }

    private static int getTextColor(Context context, int styleRes, int defaultColor) {
        TypedArray array = context.obtainStyledAttributes(styleRes, new int[]{android.R.attr.textColor});
        try {
            return array.getColor(0, defaultColor);
        } finally {
            array.recycle();
        }
    }
}
