package privacy.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 权限弹窗按钮背景等界面工具
 */
public class DialogUtil {

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setBackgroundRes(View view, int resId) {
        if (view != null && resId != 0) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * 圆角纯色按钮背景，radius 单位为 px；次要按钮（negative）带一圈浅灰描边
     */
    public static Drawable createBackground(Context context, int color, float radius, boolean negative) {
        if (context == null) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (negative) {
            drawable.setStroke(dpToPx(context, 1f), Color.parseColor("#FFDDDDDD"));
        }
        return drawable;
    }
}
