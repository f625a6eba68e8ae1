package privacy.dialog.info;

import android.graphics.drawable.Drawable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

/**
 * 一个对话框的内容配置
 */

public class DialogContent extends LayoutSpec {
    /**
     * Text and icons for one dialog; the layout fields come from LayoutSpec.
     */
    public String title;
    public String content;

    public Drawable titleIcon;
    public Drawable contentIcon;

    public AbstractPmsDialog dialog;
}
