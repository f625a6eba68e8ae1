/*
 * Public settings for a permission or privacy dialog, with the layout fields inherited from
 * LayoutSpec. PrivacyTextBuilder.build reads title and positiveText as a replacement text and
 * placeholder pair, message, negativeText, neutralText and closeText as link titles, and
 * textColor. An empty string or 0 in any of these keeps the builder's default.
 */
package privacy.dialog.info;

import privacy.model.ItemBase;
import privacy.model.ItemHolder;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import java.util.List;

/**
 * 权限dialog的相关配置
 */

public class DialogConfig extends LayoutSpec {

    //隐私文案，需与positiveText同时设置
    public String title;
    //隐私政策链接文字
    public String message;
    public String subtitle;

    //用户协议链接文字
    public String negativeText;
    //青少年协议链接文字
    public String neutralText;
    //隐私文案中的占位符
    public String positiveText;
    //隐私政策摘要链接文字
    public String closeText;

    public List<ItemBase> baseItems;
    public List<ItemHolder> itemHolders;
    //链接文字颜色
    public int textColor;

    public int style;
    public String tag;

    public String tip;

    public boolean cancelable;

    //确认按钮文字与颜色
    public String type;
    public int color;
    //确认按钮背景：资源（非0时优先）、颜色、圆角(px)
    public int positiveStyle;
    public int positiveBackgroundColor;
    public int positiveRadius;
    //取消按钮文字与颜色
    public String negativeButtonText;
    public int negativeTextColor;
    //取消按钮背景：资源（非0时优先）、颜色、圆角(px)
    public int callback;
    public int lastClickTime;
    public int negativeRadius;

    //弹出的dialog对象
    public AbstractPmsDialog dialog;
}
