/*
 * Shows a privacy warning dialog whose title, button texts, colors and backgrounds come from an
 * optional DialogConfig, and whose body is span-built text with tappable parts. setUiConfig must
 * be called before onViewInitialized, because that method finds the views and at once runs
 * updateViews, which reads the config a single time. Config fields left empty or 0 keep the
 * layout's own values, except the button backgrounds, which fall back to default colors.
 */
package com.galdetix.permissionsdk.ui.dialog;

import privacy.dialog.base.BaseDialog;
import privacy.dialog.info.DialogConfig;
import privacy.util.PrivacyTextBuilder;
import privacy.util.DialogUtil;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

public class PmsPrivacyWarningDialog extends BaseDialog {


    public static final String TAG = "PmsPrivacyWarningDialog";

    // views
    private TextView titleTv;
    private TextView contentTv;

    // positive、negative
    private TextView positiveBtn;
    private TextView negativeBtn;

    private DialogConfig uiConfig;

    public void setUiConfig(DialogConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    /**
     * With a null uiConfig the title and buttons keep their layout values, but the content text is
     * still built, with null passed to PrivacyTextBuilder.
     */
    private void updateViews() {

        // 刷新UI配置，包括按钮文字、颜色、背景色等
        if (uiConfig != null) {
            // title
            if (!TextUtils.isEmpty(uiConfig.name)) {
                titleTv.setText(uiConfig.name);
            }

            // positive
            if (!TextUtils.isEmpty(uiConfig.type)) {
                positiveBtn.setText(uiConfig.type);
            }
            // positive text color
            if (uiConfig.color != 0) {
                positiveBtn.setTextColor(uiConfig.color);
            }

            // negative
            if (!TextUtils.isEmpty(uiConfig.negativeText)) {
                negativeBtn.setText(uiConfig.negativeText);
            }
            // negative text color
            if (uiConfig.negativeTextColor != 0) {
                negativeBtn.setTextColor(uiConfig.negativeTextColor);
            }

            // positive background
            // 优先取图片类型设置
            if (uiConfig.width != 0) {
                DialogUtil.setBackgroundRes(positiveBtn, uiConfig.width);
            } else {
                // 如果都没有配置，则设置默认颜色
                if (uiConfig.height == 0) {
                    // The defaults are stored back into uiConfig.height and uiConfig.padding, so
                    // later reads of the same config object see these colors.
                    uiConfig.height = Color.parseColor("#FF3097FD");
                }
                Drawable drawable = DialogUtil.createBackground(getContext(), uiConfig.height, uiConfig.marginTop, false);
                if (drawable != null) {
                    positiveBtn.setBackgroundDrawable(drawable);
                }
            }

            // negative background
            // 优先取图片类型设置
            if (uiConfig.gravity != 0) {
                DialogUtil.setBackgroundRes(negativeBtn, uiConfig.gravity);
            } else {
                // 如果都没有配置，则设置默认颜色
                if (uiConfig.padding == 0) {
                    uiConfig.padding = Color.parseColor("#FFFFFFFF");
                }
                Drawable drawable = DialogUtil.createBackground(getContext(), uiConfig.padding, uiConfig.code, true);
                if (drawable != null) {
                    negativeBtn.setBackgroundDrawable(drawable);
                }
            }
        }

        // content
        SpannableStringBuilder builder = PrivacyTextBuilder.build(getContext(), R.string.pms_privacy_warning_content, uiConfig, mInnerConfirmClickListener);

        // A transparent highlight keeps a tapped span from being tinted, and LinkMovementMethod is
        // what lets the clickable spans built with mInnerConfirmClickListener receive taps.
        contentTv.setHighlightColor(Color.TRANSPARENT);
        contentTv.setText(builder);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View getNegativeBtn() {
        return negativeBtn;
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_privacy_warning;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleTv = (TextView) view.findViewById(R.id.pms_privacy_warning_title_tv);
        contentTv = (TextView) view.findViewById(R.id.pms_privacy_warning_content_tv);

        // positive、negative
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);

        // updateViews runs only here, so a config set after the views exist is not shown.
        updateViews();
    }
}
