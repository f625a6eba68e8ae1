package com.zalrevio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalrevio.R;

/**
 * 引导打开通知权限的弹窗：确认后跳转系统通知设置
 */
public class NotificationPermissionDialog extends Dialog {

    public interface Listener {
        void onConfirmClick();

        void onDismiss();
    }

    private final Listener listener;

    public NotificationPermissionDialog(@NonNull Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification_permission);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_notification_permission_confirm).setOnClickListener(this::onConfirm);
        findViewById(R.id.iv_notification_permission_close).setOnClickListener(v -> dismiss());
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    private void onConfirm(View view) {
        if (listener != null) {
            listener.onConfirmClick();
        }
        Context context = getContext();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }
}
