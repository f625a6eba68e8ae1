package com.zalrevio.module.floatwindow.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalrevio.utils.overlays.OverlaysUtils;
import com.zalrevio.R;

/**
 * 小米等机型在后台打开悬浮窗页面失败时的提示：引导开启“后台弹出界面”权限
 */
public class FloatWindowMiuiHintDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener confirmListener;

    public FloatWindowMiuiHintDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_float_window_miui_hint);
        findViewById(R.id.tv_float_hint_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_float_hint_confirm).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            OverlaysUtils.requestOverlaysPermission();
            dismiss();
        });
    }
}
