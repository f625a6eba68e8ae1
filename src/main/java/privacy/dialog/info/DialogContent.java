/*
 * Public text, button-style and icon settings for one dialog's content, on top of the LayoutSpec
 * layout fields. ItemConfig holds two of these, a main one and a fallback.
 */
package privacy.dialog.info;

import android.graphics.drawable.Drawable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

/**
 * 一个对话框的内容配置
 */

public class DialogContent extends LayoutSpec {
    public String title;
    public String content;

    //弹窗标题
    public String mainTitle;

    //按钮文字与颜色
    public String positiveText;
    public String negativeText;
    public int positiveTextColor;
    public int negativeTextColor;

    //按钮背景：资源（非0时优先）、颜色、圆角(px)
    public int positiveBgRes;
    public int positiveBgColor;
    public int positiveBgRadius;
    public int negativeBgRes;
    public int negativeBgColor;
    public int negativeBgRadius;

    public Drawable titleIcon;
    public Drawable contentIcon;

    public AbstractPmsDialog dialog;
}
