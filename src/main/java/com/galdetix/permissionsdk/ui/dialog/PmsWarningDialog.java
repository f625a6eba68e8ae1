/*
 * Builds a single-button dialog with a main title, a warning title, optional body text and icon,
 * and a background image, using one of two layouts chosen by mode. Callers set mode and a
 * DialogContent first. onCreateView picks the layout from mode, and onViewInitialized finds the
 * views, using the positive-button id that matches that layout. It then fills blanks from the
 * inherited mDefaultUiConfig and applies the result; getNegativeBtn exposes no second button.
 */
package com.galdetix.permissionsdk.ui.dialog;

import privacy.dialog.base.BaseDialog;
import privacy.dialog.info.DialogContent;
import privacy.util.DialogUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

/**
 * 权限提示弹窗
 */
public class PmsWarningDialog extends BaseDialog {
    public static final String TAG = "PmsWarningDialog";

    private TextView titleTv;
    private TextView warningTitleTv;
    private TextView warningContentTv;
    private ImageView warningIconIv;
    private TextView positiveBtn;
    private ImageView bgImage;

    /**
     * 弹窗布局样式
     * 0,pms_dialog_warning
     * 其他,pms_dialog_runtime_warning
     */
    private int mode = 0;

    /**
     * Null until setUiConfig is called. After merging it may be the default object itself, so the
     * background color written in applyUiConfig can land on that shared default.
     */
    private DialogContent uiConfig = null;

    /**
     * Must be set before onCreateView, which picks the layout from it. onViewInitialized reads it
     * again to choose the positive button id, so changing it between those calls would look up an
     * id belonging to the other layout.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUiConfig(DialogContent uiConfig) {
        this.uiConfig = uiConfig;
    }

    /**
     * Fills empty texts and null icons from mDefaultUiConfig and keeps the caller's non-empty
     * values; no negative text is merged. Without a default nothing changes, and without a
     * uiConfig the default object is adopted as is.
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
                if (uiConfig.titleIcon == null) {
                    uiConfig.titleIcon = mDefaultUiConfig.titleIcon;
                }
                if (uiConfig.contentIcon == null) {
                    uiConfig.contentIcon = mDefaultUiConfig.contentIcon;
                }
                if (TextUtils.isEmpty(uiConfig.positiveText)) {
                    uiConfig.positiveText = mDefaultUiConfig.positiveText;
                }
            } else {
                uiConfig = mDefaultUiConfig;
            }
        }
    }

    private void applyUiConfig() {
        if (uiConfig != null) {
            // Titles and images are set only when both the value and the view are present;
            // otherwise the layout's own content stays.
            if (!TextUtils.isEmpty(uiConfig.mainTitle) && titleTv != null) {
                titleTv.setText(uiConfig.mainTitle);
            }
            if (!TextUtils.isEmpty(uiConfig.title) && warningTitleTv != null) {
                warningTitleTv.setText(uiConfig.title);
            }

            // The content view is made visible only when there is text to show.
            if (!TextUtils.isEmpty(uiConfig.content)) {
                warningContentTv.setText(uiConfig.content);
                warningContentTv.setVisibility(View.VISIBLE);
            }
            if (uiConfig.titleIcon != null && warningIconIv != null) {
                warningIconIv.setImageDrawable(uiConfig.titleIcon);
                warningIconIv.setVisibility(View.VISIBLE);
            }
            // Both views are hidden only when the icon and the content are both absent. If just
            // one is missing, its view keeps the layout's visibility; for example, with titleIcon
            // set and content empty, the icon shows and the content view is left untouched.
            if (uiConfig.titleIcon == null && TextUtils.isEmpty(uiConfig.content)) {
                if (warningIconIv != null) {
                    warningIconIv.setVisibility(View.GONE);
                }
                if (warningContentTv != null) {
                    warningContentTv.setVisibility(View.GONE);
                }
            }
            // contentIcon goes to the background image view, not beside the content text.
            if (uiConfig.contentIcon != null && bgImage != null) {
                bgImage.setImageDrawable(uiConfig.contentIcon);
            }

            if (!TextUtils.isEmpty(uiConfig.positiveText)) {
                positiveBtn.setText(uiConfig.positiveText);
            }

            // Zero means unset, so a color whose int value is 0 cannot be applied.
            if (uiConfig.positiveTextColor != 0) {
                positiveBtn.setTextColor(uiConfig.positiveTextColor);
            }

            // A background resource wins over a color. Otherwise a drawable is built from
            // positiveBgColor and positiveBgRadius, and a fixed default color is stored back into
            // uiConfig when none was set.
            if (uiConfig.positiveBgRes != 0) {
                DialogUtil.setBackgroundRes(positiveBtn, uiConfig.positiveBgRes);
            } else {
                if (uiConfig.positiveBgColor == 0) {
                    uiConfig.positiveBgColor = Color.parseColor("#FF3097FD");
                }
                Context context = getContext();
                Drawable drawable = DialogUtil.createBackground(context, uiConfig.positiveBgColor, uiConfig.positiveBgRadius, false);
                if (drawable != null) {
                    positiveBtn.setBackgroundDrawable(drawable);
                }
            }
        }
    }

    @Override
    public int onCreateView() {
        // Any nonzero mode selects the runtime layout.
        return mode == 0 ? R.layout.pms_dialog_warning : R.layout.pms_dialog_runtime_warning;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleTv = view.findViewById(R.id.pms_title_tv);
        warningTitleTv = view.findViewById(R.id.pms_warning_title_tv);
        warningContentTv = view.findViewById(R.id.pms_warning_content_tv);
        if (mode == 0) {
            positiveBtn = view.findViewById(R.id.pms_warning_positive_btn);
        } else {
            positiveBtn = view.findViewById(R.id.pms_runtime_warning_positive_btn);
        }
        warningIconIv = view.findViewById(R.id.pms_warning_icon_iv);
        bgImage = view.findViewById(R.id.pms_warning_bg_iv);

        // The views must be found before applyUiConfig runs, and the merge comes first so defaults
        // fill blanks before anything is shown.
        mergeDefaultConfig();
        applyUiConfig();
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    @Override
    public View getNegativeBtn() {
        // Always null, since only a positive button exists here.
        return null;
    }
}
