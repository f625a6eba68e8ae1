/*
 * Base dialog fragment for the permission dialogs: subclasses supply a layout id, their button
 * views and view setup, and the base class drives the lifecycle around them. The framework first
 * calls onCreateView(inflater, …), which inflates the subclass layout, then the final
 * onViewCreated, which marks the dialog showing and calls onViewInitialized, and later the final
 * onActivityCreated, which styles the window, forces it non-cancelable and wires the buttons.
 * Because buttons are fetched only in that last step, subclasses must find them in
 * onViewInitialized. A dialog recreated from saved state is dismissed rather than shown again.
 */
package com.galdetix.permissionsdk.ui.dialog;

import app.permission.util.DebugLogger;
import privacy.dialog.info.DialogContent;
import privacy.listener.ClickLimiter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnLimitClickListener;

public abstract class AbstractPmsDialog extends DialogFragment {
    public static final int SCENE_LAUNCH = 0;
    public static final int SCENE_RUNTIME = 1;
    /**
     * True from onViewCreated until dismiss, dismissAllowingStateLoss or onDestroy; read only
     * through isShowing.
     */
    private boolean showing = false;
    private OnConfirmClickListener mConfirmClickListener;
    @Deprecated
    public OnConfirmClickListener mInnerConfirmClickListener = null;
    @Deprecated
    public DialogContent mDefaultUiConfig = null;

    /**
     * Returns the layout resource id that the framework overload of onCreateView inflates.
     */
    public abstract int onCreateView();

    public abstract void onViewInitialized(@NonNull View view, @Nullable Bundle bundle);

    /**
     * May return null, in which case that button gets no click handler.
     */
    public abstract View getNegativeBtn();

    public abstract View getPositiveBtn();

    /**
     * Runs after the default window style but before the cancelable flags are forced off, so a
     * setCancelable call made here is overwritten.
     */
    public void onChangeDialogStyle(@NonNull Dialog dialog) {
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mConfirmClickListener = listener;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            setDialogStyle(dialog);
            onChangeDialogStyle(dialog);
            setDialogCancelable(dialog);
        }
        // Safe to ask for the buttons here because onViewCreated, and with it onViewInitialized,
        // has already run.
        View positiveButton = getPositiveBtn();
        View negativeButton = getNegativeBtn();
        if (positiveButton != null) {
            // The positive click only notifies listeners and leaves dismissing to them.
            positiveButton.setOnClickListener(new ClickLimiter(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (AbstractPmsDialog.this.mConfirmClickListener != null) {
                        AbstractPmsDialog.this.mConfirmClickListener.onPositiveClick(v);
                    }
                    if (AbstractPmsDialog.this.mInnerConfirmClickListener != null) {
                        AbstractPmsDialog.this.mInnerConfirmClickListener.onPositiveClick(v);
                    }
                }
            }));
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new ClickLimiter(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (AbstractPmsDialog.this.mConfirmClickListener != null) {
                        AbstractPmsDialog.this.mConfirmClickListener.onNegativeClick(v);
                    }
                    if (AbstractPmsDialog.this.mInnerConfirmClickListener != null) {
                        AbstractPmsDialog.this.mInnerConfirmClickListener.onNegativeClick(v);
                    }
                    // Dismissed after both listeners so they run while the fragment is still
                    // attached.
                    AbstractPmsDialog.this.dismiss();
                }
            }));
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment, not the container, owns where the view is
        // placed.
        return inflater.inflate(onCreateView(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.showing = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before super so the flag travels in every saved bundle, which makes
        // onViewStateRestored close any recreated copy.
        outState.putBoolean("isRestored", true);
        super.onSaveInstanceState(outState);
        DebugLogger.log("onSaveInstanceState " + getClass().getSimpleName());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.showing = true;
        onViewInitialized(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A dialog recreated from saved state is closed instead of being shown again
        if (savedInstanceState != null && savedInstanceState.getBoolean("isRestored")) {
            try {
                // The state-loss variant is used because this runs during restoration; any
                // exception is only printed.
                dismissAllowingStateLoss();
                DebugLogger.log("onViewStateRestored dismissAllowingStateLoss " + getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.showing = false;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        this.showing = false;
    }

    public final void setDialogStyle(Dialog dialog) {
        if (dialog != null) {
            transparentDivider(dialog);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Half dim behind, a fully transparent window background so the layout's own shape
                // shows, width from a dimension resource and height -2 (WRAP_CONTENT).
                dialogWindow.setDimAmount(0.5f);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.setLayout((int) getResources().getDimension(R.dimen.pms_dialog_width), -2);
            }
        }
    }

    private void transparentDivider(Dialog dialog) {
        try {
            if (dialog != null && dialog.getContext() != null) {
                // The divider id is looked up by name at runtime; failures are caught and printed
                // so styling still proceeds.
                View divider = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                if (divider != null) {
                    divider.setBackgroundColor(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDialogCancelable(Dialog dialog) {
        if (dialog != null) {
            // With both off, back presses and outside touches cannot close the dialog, leaving the
            // negative button as the way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public boolean isShowing() {
        return this.showing;
    }
}
