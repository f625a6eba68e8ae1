package com.zalrevio.view;

import app.util.AppContext;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user that a permission is needed and where to turn it on; the positive button opens
 * the app's page in the system settings.
 */
public class PermissionSettingDialog extends BaseConfirmDialog {

    public PermissionSettingDialog() {
        title = "权限申请";
    }

    public void setSubTitleText(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setContentText(String content) {
        this.content = content;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeTest(String negativeText) {
        this.negativeText = negativeText;
    }

    @Override
    void onPositiveClick() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", AppContext.getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void onNegativeClick() {
        // the dialog is already closed; nothing else to do
    }
}
