package com.melvinex.core.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

/**
 * Explains, before the system asks, why a permission is wanted: an optional icon, a title, a
 * content text and two buttons. The positive button's action comes from the confirm listener
 * (setOnConfirmClickListener); the negative button calls the cancel listener and closes the
 * dialog.
 */
public class PermissionWarningDialog extends AbstractPmsDialog {

    private String title;
    private String content;
    private String positiveText;
    private String negativeText;
    private Drawable icon;
    private View.OnClickListener cancelListener;

    private boolean listenerSet;

    private TextView positiveBtn;
    private TextView negativeBtn;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_setting;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle bundle) {
        TextView titleTv = view.findViewById(R.id.pms_title_tv);
        TextView subTitleTv = view.findViewById(R.id.pms_forever_reject_title_tv);
        TextView contentTv = view.findViewById(R.id.pms_forever_reject_content_tv);
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);

        if (titleTv != null && !TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (subTitleTv != null) {
            subTitleTv.setVisibility(View.GONE);
        }
        if (contentTv != null) {
            contentTv.setText(content);
        }
        if (positiveBtn != null && !TextUtils.isEmpty(positiveText)) {
            positiveBtn.setText(positiveText);
        }
        if (negativeBtn != null && !TextUtils.isEmpty(negativeText)) {
            negativeBtn.setText(negativeText);
        }
        if (icon != null && view instanceof LinearLayout) {
            ImageView iconView = new ImageView(view.getContext());
            iconView.setImageDrawable(icon);
            int size = (int) (48 * view.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = size / 4;
            ((ViewGroup) view).addView(iconView, 0, params);
        }
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    /**
     * The base class wires this button to the confirm listener and then dismisses; the cancel
     * listener is called before the confirm listener's onNegativeClick.
     */
    @Override
    public View getNegativeBtn() {
        return negativeBtn;
    }

    /**
     * The listener is wrapped so the cancel listener also hears the negative click.
     */
    @Override
    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        super.setOnConfirmClickListener(new ForwardingListener(listener));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!listenerSet) {
            // No confirm listener was given: the cancel listener still gets the negative click.
            setOnConfirmClickListener(null);
        }
    }

    /**
     * Passes clicks to the caller's confirm listener and, on the negative button, to the cancel
     * listener as well.
     */
    private final class ForwardingListener implements OnConfirmClickListener {
        private final OnConfirmClickListener inner;

        ForwardingListener(OnConfirmClickListener inner) {
            this.inner = inner;
            listenerSet = true;
        }

        @Override
        public void onPositiveClick(View view) {
            if (inner != null) {
                inner.onPositiveClick(view);
            }
        }

        @Override
        public void onNegativeClick(View view) {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
            if (inner != null) {
                inner.onNegativeClick(view);
            }
        }
    }
}
