/*
 * Builds a dialog with a main title, a secondary title, body text and a positive button, plus a
 * negative button when mode is 1. Callers set mode and a DialogContent before the view exists.
 * onViewInitialized then looks up the views, fills blank texts from the inherited mDefaultUiConfig
 * in mergeDefaultConfig, and pushes texts, colors, backgrounds and margins onto the views in
 * applyUiConfig. getPositiveBtn and getNegativeBtn hand both buttons back to the base class.
 */
package com.galdetix.permissionsdk.ui.dialog;

import privacy.dialog.base.BaseDialog;
import privacy.dialog.info.DialogContent;
import privacy.util.DialogUtil;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

/**
 * 提示用户系统权限被永久拒绝的弹窗
 */

public class PmsSettingDialog extends BaseDialog {
    public static final String TAG = "PmsSettingDialog";

    private TextView titleTv;
    private TextView foreverRejectTitleTv;
    private TextView foreverRejectContentTv;
    private TextView negativeBtn;
    private TextView positiveBtn;

    /**
     * 定义弹窗样式
     * 0,只展示去设置的按钮
     * 1,同时展示取消按钮
     */
    private int mode = 0;

    /**
     * Caller-supplied texts and styling, null until setUiConfig is called. mergeDefaultConfig may
     * fill its blank fields in place or replace it with the default object itself. Later writes in
     * applyUiConfig therefore reach whichever object it ends up referencing.
     */
    private DialogContent uiConfig = null;

    /**
     * Only the value 1 shows the negative button; every other value gives the single-button
     * layout. applyUiConfig reads it during onViewInitialized, so it must be set before then.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUiConfig(DialogContent uiConfig) {
        this.uiConfig = uiConfig;
    }

    /**
     * Fills each empty text field of uiConfig from mDefaultUiConfig and keeps non-empty caller
     * values; colors and backgrounds are not merged. For example, a config with only content set
     * ends with the default mainTitle, title and button texts plus its own content. Without a
     * default nothing changes; without a uiConfig the default object itself is adopted.
     */
    private void mergeDefaultConfig() {
        if (mDefaultUiConfig != null) {
            if (uiConfig != null) {
                if (TextUtils.isEmpty(uiConfig.mainTitle)) {
                    uiConfig.mainTitle = mDefaultUiConfig.mainTitle;
                }
                if (TextUtils.isEmpty(uiConfig.title)) {
                    uiConfig.title = mDefaultUiConfig.title;
                }
                if (TextUtils.isEmpty(uiConfig.content)) {
                    uiConfig.content = mDefaultUiConfig.content;
                }
                if (TextUtils.isEmpty(uiConfig.positiveText)) {
                    uiConfig.positiveText = mDefaultUiConfig.positiveText;
                }
                if (TextUtils.isEmpty(uiConfig.negativeText)) {
                    uiConfig.negativeText = mDefaultUiConfig.negativeText;
                }
            } else {
                uiConfig = mDefaultUiConfig;
            }
        }
    }

    /**
     * Nothing is applied when getActivity returns null, because the activity is needed for
     * strings, dp conversion and drawable creation. Empty texts keep the layout's own text, and
     * zero colors or resource ids count as unset.
     */
    private void applyUiConfig() {
        Activity activity = getActivity();
        if (uiConfig != null && activity != null) {
            if (!TextUtils.isEmpty(uiConfig.mainTitle)) {
                titleTv.setText(uiConfig.mainTitle);
            }
            if (!TextUtils.isEmpty(uiConfig.title)) {
                foreverRejectTitleTv.setText(uiConfig.title);
            }
            if (!TextUtils.isEmpty(uiConfig.content)) {
                foreverRejectContentTv.setText(uiConfig.content);
            }
            // Zero means unset, so a color whose int value is 0 can never be applied here.
            if (uiConfig.positiveTextColor != 0) {
                positiveBtn.setTextColor(uiConfig.positiveTextColor);
            }
            // A background resource wins over a color. Otherwise a drawable is built from
            // positiveBgColor and positiveBgRadius, and a fixed default color is written back into
            // uiConfig when none was given.
            if (uiConfig.positiveBgRes != 0) {
                DialogUtil.setBackgroundRes(positiveBtn, uiConfig.positiveBgRes);
            } else {
                if (uiConfig.positiveBgColor == 0) {
                    uiConfig.positiveBgColor = Color.parseColor("#FF3097FD");
                }
                Drawable drawable = DialogUtil.createBackground(activity, uiConfig.positiveBgColor, uiConfig.positiveBgRadius, false);
                if (drawable != null) {
                    positiveBtn.setBackgroundDrawable(drawable);
                }
            }

            // Null params skip the margin change below; non-null params must be margin-capable for
            // this cast.
            ViewGroup.MarginLayoutParams positiveParams = (ViewGroup.MarginLayoutParams) positiveBtn.getLayoutParams();
            // Two-button layout: the negative button is shown, the positive button loses its side
            // margins, and its label defaults to go_setting_right_now.
            if (mode == 1) {
                negativeBtn.setVisibility(View.VISIBLE);
                positiveBtn.setText(activity.getString(R.string.go_setting_right_now));

                if (positiveParams != null) {
                    positiveParams.leftMargin = 0;
                    positiveParams.rightMargin = 0;
                    positiveBtn.setLayoutParams(positiveParams);
                }

                if (uiConfig.negativeTextColor != 0) {
                    negativeBtn.setTextColor(uiConfig.negativeTextColor);
                }
                if (uiConfig.negativeBgRes != 0) {
                    DialogUtil.setBackgroundRes(negativeBtn, uiConfig.negativeBgRes);
                } else {
                    if (uiConfig.negativeBgColor == 0) {
                        uiConfig.negativeBgColor = Color.parseColor("#FFFFFFFF");
                    }
                    Drawable drawable = DialogUtil.createBackground(activity, uiConfig.negativeBgColor, uiConfig.negativeBgRadius, true);
                    if (drawable != null) {
                        negativeBtn.setBackgroundDrawable(drawable);
                    }
                }
            } else {
                // Single-button layout: the negative button is removed from layout, and the
                // positive button gets 30dp side margins converted to pixels for this activity.
                negativeBtn.setVisibility(View.GONE);
                positiveBtn.setText(activity.getString(R.string.pms_go_setting));

                if (positiveParams != null) {
                    positiveParams.leftMargin = DialogUtil.dpToPx(activity, 30.0F);
                    positiveParams.rightMargin = DialogUtil.dpToPx(activity, 30.0F);
                    positiveBtn.setLayoutParams(positiveParams);
                }
            }

            // Runs after the mode branch so a caller or default positiveText overrides the mode's
            // built-in label. For example, mode 1 with positiveText set shows that text instead of
            // go_setting_right_now.
            if (!TextUtils.isEmpty(uiConfig.positiveText)) {
                positiveBtn.setText(uiConfig.positiveText);
            }

            // Applied even in single-button mode, where the negative button is gone but still
            // receives the text.
            if (!TextUtils.isEmpty(uiConfig.negativeText)) {
                negativeBtn.setText(uiConfig.negativeText);
            }
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_setting;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleTv = view.findViewById(R.id.pms_title_tv);
        foreverRejectTitleTv = view.findViewById(R.id.pms_forever_reject_title_tv);
        foreverRejectContentTv = view.findViewById(R.id.pms_forever_reject_content_tv);
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);

        // Views are looked up first because applyUiConfig uses them without null checks. The merge
        // runs before apply so defaults fill the blanks before anything is shown.
        mergeDefaultConfig();
        applyUiConfig();
    }

    /**
     * Null until onViewInitialized has run.
     */
    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    @Override
    public View getNegativeBtn() {
        return negativeBtn;
    }
}
