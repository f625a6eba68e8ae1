package privacy.dialog.base;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

/**
 * Dialog的基类
 */

public abstract class BaseDialog extends AbstractPmsDialog {
}
