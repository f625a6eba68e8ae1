/*
 * Shows the privacy consent dialog, drawn from a DialogConfig that setPrivacyConfig must supply
 * before the view is built. onViewInitialized looks up every view and then refreshViews applies
 * the config once: title, button texts, colors and backgrounds, the choice between a negative
 * button and a close icon, an optional tip, and rows for permission items and for function
 * switches. Each switch row stores its on/off state through FeatureSwitchManager under a key built
 * from the item key. The privacy content text with clickable spans is set even when no config was
 * given. getNegativeBtn makes the same cancelable choice as refreshViews, so the base class wires
 * whichever view is visible.
 */
package com.galdetix.permissionsdk.ui.dialog;

import privacy.dialog.base.BaseDialog;
import privacy.dialog.info.DialogConfig;
import privacy.model.ItemBase;
import privacy.model.ItemHolder;
import privacy.util.FeatureSwitchManager;
import privacy.util.PrefKeys;
import privacy.util.PrivacyTextBuilder;
import privacy.util.DialogUtil;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.ui.view.EPermissionScrollView;

public class PmsPrivacyDialog extends BaseDialog {
    public static final String TAG = "PmsPrivacyDialog";
    private TextView contentText;
    private TextView titleText;
    private TextView positiveButton;
    private TextView negativeButton;
    private ImageView closeIcon;
    private TextView supplementText;
    private LinearLayout descriptionLayout;
    private EPermissionScrollView descriptionContainer;
    /**
     * Null means the layout's defaults are kept; refreshViews writes default colors back into this
     * shared object.
     */
    private DialogConfig uiConfig;

    /**
     * Has effect only if called before the view is created, since the config is read once in
     * onViewInitialized; a null argument keeps the previous config.
     */
    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        if (privacyConfig != null) {
            this.uiConfig = privacyConfig.privacyUIConfig;
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_privacy;
    }

    @Override
    public View getNegativeBtn() {
        // With no config or a non-cancelable one the close icon acts as the negative action, and
        // the base class makes it dismiss the dialog.
        return (this.uiConfig == null || !this.uiConfig.cancelable) ? this.closeIcon : this.negativeButton;
    }

    @Override
    public View getPositiveBtn() {
        return this.positiveButton;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.titleText = (TextView) view.findViewById(R.id.pms_title_tv);
        this.contentText = (TextView) view.findViewById(R.id.pms_privacy_content_tv);
        this.positiveButton = (TextView) view.findViewById(R.id.pms_positive_btn);
        this.negativeButton = (TextView) view.findViewById(R.id.pms_negative_btn);
        this.closeIcon = (ImageView) view.findViewById(R.id.pms_close_iv);
        this.supplementText = (TextView) view.findViewById(R.id.pms_supplement_text);
        this.descriptionLayout = (LinearLayout) view.findViewById(R.id.permission_description);
        this.descriptionContainer = (EPermissionScrollView) view.findViewById(R.id.permission_description_container);
        // Called after every lookup because it writes to all of these views.
        refreshViews();
    }

    private void refreshViews() {
        if (this.uiConfig != null) {
            DialogConfig config = this.uiConfig;
            if (!TextUtils.isEmpty(config.title)) {
                this.titleText.setText(config.title);
            }
            if (!TextUtils.isEmpty(config.type)) {
                this.positiveButton.setText(config.type);
            }
            // Zero counts as unset, so color value 0 (fully transparent) can never be applied.
            if (config.color != 0) {
                this.positiveButton.setTextColor(config.color);
            }
            // A nonzero positiveStyle resource takes precedence over the color-built background.
            if (this.uiConfig.positiveStyle != 0) {
                DialogUtil.setBackgroundRes(this.positiveButton, this.uiConfig.positiveStyle);
            } else {
                // The default is stored into the config itself, so later reads of the same object
                // see it too.
                if (this.uiConfig.positiveBackgroundColor == 0) {
                    DialogConfig dialogConfig = this.uiConfig;
                    dialogConfig.positiveBackgroundColor = Color.parseColor("#FF3097FD");
                }
                // A null drawable leaves the layout's own background in place.
                Drawable backGround = DialogUtil.createBackground(getContext(), this.uiConfig.positiveBackgroundColor, this.uiConfig.positiveRadius, false);
                if (backGround != null) {
                    this.positiveButton.setBackgroundDrawable(backGround);
                }
            }
            if (config.cancelable) {
                this.negativeButton.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the icon's space in the layout.
                this.closeIcon.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(config.negativeButtonText)) {
                    this.negativeButton.setText(config.negativeButtonText);
                }
                if (config.negativeTextColor != 0) {
                    this.negativeButton.setTextColor(config.negativeTextColor);
                }
                // Same pattern as the positive button: a nonzero callback value is used as a
                // background resource, otherwise lastClickTime is used as a color.
                if (this.uiConfig.callback != 0) {
                    DialogUtil.setBackgroundRes(this.negativeButton, this.uiConfig.callback);
                } else {
                    // A zero lastClickTime is replaced with opaque white and written back into the
                    // config.
                    if (this.uiConfig.lastClickTime == 0) {
                        DialogConfig dialogConfig2 = this.uiConfig;
                        dialogConfig2.lastClickTime = Color.parseColor("#FFFFFFFF");
                    }
                    Drawable backGround2 = DialogUtil.createBackground(getContext(), this.uiConfig.lastClickTime, this.uiConfig.negativeRadius, true);
                    if (backGround2 != null) {
                        this.negativeButton.setBackgroundDrawable(backGround2);
                    }
                }
            }
            if (!TextUtils.isEmpty(config.tip)) {
                this.supplementText.setVisibility(View.VISIBLE);
                this.supplementText.setText(config.tip);
            }
            // The first item added to the list gets no divider
            boolean needDivider = false;
            if (config.itemHolders != null && config.itemHolders.size() > 0) {
                // Caps the content text at 120dp, converted to pixels, so the item list gets room.
                this.contentText.setMaxHeight(DialogUtil.dpToPx(getContext(), 120.0f));
                // Each holder inflates a fresh row with no parent and appends it in order; with
                // three holders the first row hides its divider and the other two show theirs.
                for (ItemHolder itemHolder : this.uiConfig.itemHolders) {
                    LinearLayout itemRoot = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_pms_permission_description, (ViewGroup) null);
                    ImageView image = (ImageView) itemRoot.findViewById(R.id.pms_permission_image);
                    TextView title = (TextView) itemRoot.findViewById(R.id.pms_permission_name);
                    TextView message = (TextView) itemRoot.findViewById(R.id.pms_permission_des);
                    View divider = itemRoot.findViewById(R.id.pms_per_divider);
                    if (!TextUtils.isEmpty(itemHolder.getTitle())) {
                        title.setText(itemHolder.getTitle());
                    }
                    if (!TextUtils.isEmpty(itemHolder.getSubtitle())) {
                        message.setText(itemHolder.getSubtitle());
                    }
                    if (itemHolder.getIcon() != null) {
                        image.setImageDrawable(itemHolder.getIcon());
                    }
                    if (!needDivider) {
                        divider.setVisibility(View.GONE);
                        needDivider = true;
                    }
                    this.descriptionLayout.addView(itemRoot);
                }
                this.descriptionContainer.setVisibility(View.VISIBLE);
            }
            // needDivider is shared with the loop above, so if there are no holders the first
            // function row is the one without a divider.
            if (config.baseItems != null && config.baseItems.size() > 0) {
                for (ItemBase itemBase : this.uiConfig.baseItems) {
                    // A null item or one with an empty key gets no row and leaves needDivider
                    // unchanged.
                    if (itemBase != null && !TextUtils.isEmpty(itemBase.key)) {
                        LinearLayout itemRoot2 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_pms_function_description, (ViewGroup) null);
                        ImageView image2 = (ImageView) itemRoot2.findViewById(R.id.functionImage);
                        TextView title2 = (TextView) itemRoot2.findViewById(R.id.functionName);
                        TextView message2 = (TextView) itemRoot2.findViewById(R.id.functionDes);
                        CheckBox switchView = (CheckBox) itemRoot2.findViewById(R.id.functionSwitch);
                        View divider2 = itemRoot2.findViewById(R.id.pms_per_divider);
                        if (!TextUtils.isEmpty(itemBase.text)) {
                            title2.setText(itemBase.text);
                        }
                        if (!TextUtils.isEmpty(itemBase.hint)) {
                            message2.setText(itemBase.hint);
                        }
                        if (itemBase.icon != null) {
                            image2.setImageDrawable(itemBase.icon);
                        }
                        if (!needDivider) {
                            divider2.setVisibility(View.GONE);
                            needDivider = true;
                        }
                        // Persist the current switch state, then keep it in sync with the check box
                        String key = PrefKeys.functionKey(itemBase.key);
                        // The state is read with the item's selected flag as the second argument
                        // and written straight back, then shown on the check box.
                        boolean switchState = FeatureSwitchManager.getSwitchState(key, itemBase.selected);
                        FeatureSwitchManager.setSwitchState(key, switchState);
                        switchView.setChecked(switchState);
                        // The listener is attached after setChecked, so the initial check does not
                        // trigger a write.
                        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Each row's listener captures its own key, so toggling one switch
                                // updates only that item's stored state.
                                FeatureSwitchManager.setSwitchState(key, isChecked);
                            }
                        });
                        this.descriptionLayout.addView(itemRoot2);
                    }
                }
                this.descriptionContainer.setVisibility(View.VISIBLE);
            }
        }
        // Runs even when uiConfig is null, and passes the base class's inner listener, which may
        // also be null.
        SpannableStringBuilder privacySpStrBuilder = PrivacyTextBuilder.build(getContext(), R.string.pms_privacy_content, this.uiConfig, this.mInnerConfirmClickListener);
        // Highlight color 0 stops tapped links from showing a colored highlight.
        this.contentText.setHighlightColor(0);
        this.contentText.setText(privacySpStrBuilder);
        // Without LinkMovementMethod the clickable spans in the text would not receive taps.
        this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
