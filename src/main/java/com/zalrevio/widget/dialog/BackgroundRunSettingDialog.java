/*
 * Shows a title-less prompt asking the user to agree to background running; tapping the agree
 * button records agreement through LunarConfigStore.markAgreed, dismisses the dialog, then calls
 * the listener's onConfirm. The listener travels inside the fragment arguments as a Serializable,
 * so instances come from newInstance, and onInitializeView reads it back. If the arguments or the
 * listener are missing, onInitializeView dismisses at once. The dialog starts non-cancelable and
 * becomes cancelable only after the listener has been restored.
 */
package com.zalrevio.widget.dialog;

import app.core.common.base.BundleBuilder;
import app.util.AppContext;
import app.util.DialogUtils;
import app.util.WindowUtils;
import app.weather.widget.config.LunarConfigStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.framework.BaseDialogFragment;
import com.zalrevio.widget.R;

import java.io.Serializable;

public class BackgroundRunSettingDialog extends BaseDialogFragment {
    public static final String ARGUMENT_LISTENER_KEY = "BackgroundRunSettingDialogListener";

    /**
     * Extends Serializable so an instance can be stored in the argument Bundle and restored with
     * the fragment.
     */
    public interface IDialogDismissListener extends Serializable {
        void onConfirm();
    }

    @BindView(R.id.tv_background_run_agree_btn)
    public TextView mTvBackgroundRunAgreeBtn;
    private IDialogDismissListener dismissListener;

    /**
     * Starts non-cancelable so the dialog cannot be closed before onInitializeView has checked
     * that the listener is present.
     */
    public static BackgroundRunSettingDialog newInstance(IDialogDismissListener listener) {
        BackgroundRunSettingDialog dialog = new BackgroundRunSettingDialog();
        dialog.setArguments(BundleBuilder.create()
                .put(ARGUMENT_LISTENER_KEY, listener)
                .build());
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Only has an effect once getDialog returns a dialog, which is why onInitializeView calls it.
     * It gives a full-width, wrap-content window centred vertically, with a transparent background
     * and a 50% dim. Clearing the decor view padding lets the content reach the screen edges.
     */
    private void setDialogStyle() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0.5f);
                if (window.getDecorView() != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                }
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    window.setAttributes(lp);
                }
                WindowUtils.fitWindow(window);
            }
        }
    }

    /**
     * The cast assumes that any context AppContext.isActivityValid accepts is an Activity;
     * otherwise nothing is shown.
     */
    public void showInActivity(Context context) {
        if (AppContext.isActivityValid(context)) {
            DialogUtils.show((Activity) context, this);
        }
    }

    /**
     * The state-loss variant avoids failing when the host has already saved its state, and
     * isUIActive skips the call when the UI is gone.
     */
    @Override
    public void dismiss() {
        if (isUIActive()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public int inflateContentView() {
        return R.layout.dialog_background_run_layout;
    }

    /**
     * Agreement is stored before dismissing, and the listener is called last, so onConfirm runs
     * with the flag already saved.
     */
    @OnClick({R.id.tv_background_run_agree_btn})
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view == mTvBackgroundRunAgreeBtn) {
            LunarConfigStore.markAgreed(AppContext.getContext());
            dismiss();
            if (dismissListener != null) {
                dismissListener.onConfirm();
            }
        }
    }

    @Override
    public void onInitializeView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismissAllowingStateLoss();
            return;
        }
        dismissListener = (IDialogDismissListener) bundle.getSerializable(ARGUMENT_LISTENER_KEY);
        if (dismissListener == null) {
            dismissAllowingStateLoss();
            return;
        }
        setCancelable(true);
        setDialogStyle();
    }
}
