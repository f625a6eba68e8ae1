/*
 * Shows the SDK's privacy and permission dialogs as fragments of a FragmentActivity and routes
 * their button clicks to caller callbacks, event reports and stored flags. Each show method checks
 * the activity and its FragmentManager, dismisses any dialog still showing under its fragment tag,
 * and takes a caller-supplied dialog from the config or builds a default one. It then attaches a
 * listener and commits with commitAllowingStateLoss. The fragment tag strings are the shared
 * state: dismissDialog finds dialogs by them, so the privacy listeners close one another by tag.
 * Closing the privacy or tab dialog opens the warning dialog, and agreeing clears the agreement
 * switch and marks privacy as shown. The setting and warning dialogs get default text from two
 * builders that choose resources by the config's first permission and by whether the mode is 1.
 */
package permission.core;

import privacy.model.ItemConfig;
import privacy.util.ActivityUtil;
import privacy.util.PermissionEventLogger;
import privacy.util.PrivacyTextBuilder;
import privacy.util.FeatureSwitchManager;
import app.permission.util.DebugLogger;
import privacy.dialog.info.DialogContent;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyTabDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyWarningDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsSettingDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsWarningDialog;

/**
 * 权限弹窗辅助类
 */
public class PermissionDialogHelper {
    /**
     * Token inside resource strings that is replaced with the app name from PrivacyTextBuilder.
     * replaceAll reads it as a regex, but it holds no metacharacters, so it matches literally.
     */
    private static final String APP_NAME_PLACEHOLDER = "#APPNAME#";

    /**
     * 弹出隐私警告框
     *
     * @param activity     activity
     * @param privacyConfig 隐私协议配置
     * @param privacyCallback 隐私协议回调
     */
    private static void showPrivacyWarningDialog(final FragmentActivity activity, final PrivacyConfig privacyConfig,
                                                 final OnPrivacyCallback privacyCallback) {
        // An activity rejected here ends the call with only a warning log; no callback fires, not
        // even onError, so the caller gets no signal.
        if (!ActivityUtil.isActivityValid(activity)) {
            DebugLogger.logWarning("method: showPrivacyWarningDialog, activity == null");
            return;
        }

        final FragmentManager manager = activity.getSupportFragmentManager();

        // Like the activity check, a missing manager returns without calling onError.
        if (manager == null) {
            DebugLogger.logWarning("method: showPrivacyWarningDialog, FragmentManager == null");
            return;
        }

        // Adapter between the dialog and the caller. Each link click reports
        // "privacy_warning_dialog" with a suffix naming the link, then forwards to privacyCallback
        // if one was given. A null callback only drops the forwarding, never the report.
        InnerPrivacyCallback privacyDialog = new InnerPrivacyCallback() {
            @Override
            public void onUserProtocolClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_warning_dialog",
                        "#protocol");

                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_warning_dialog",
                        "#privacy");

                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_warning_dialog",
                        "#teenager");

                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }
            }

            @Override
            public void onPrivacySummaryClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_warning_dialog",
                        "#privacySummary");

                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            // Disagree asks both the main privacy dialog and this warning dialog to close, by
            // their tags, before the caller's onDisagreeClick runs. The tab dialog's tag is not
            // among them.
            @Override
            public void onNegativeClick(View negative) {
                PermissionEventLogger.reportDialogClick(activity, "privacy_warning_dialog",
                        "#disagree");

                dismissDialog(activity, "PmsPrivacyDialog");
                dismissDialog(activity, "PmsPrivacyWarningDialog");
                if (privacyCallback != null) {
                    privacyCallback.onDisagreeClick();
                }
            }

            // Agree runs in a fixed order: report the click and the agreement, clear the switch,
            // mark privacy shown, dismiss both dialogs, then call onAgreeClick and
            // onPrivacyAndProtocolAgreed. The flags are therefore written before the caller is
            // told.
            @Override
            public void onPositiveClick(View negative) {
                PermissionEventLogger.reportDialogClick(activity, "privacy_warning_dialog",
                                                        "#agree");
                PermissionEventLogger.reportPrivacyAgree(activity);
                FeatureSwitchManager.setBoolean("show_privacy_agreement_key", false);
                PermissionManager.setPrivacyShown(true);

                dismissDialog(activity, "PmsPrivacyDialog");
                dismissDialog(activity, "PmsPrivacyWarningDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            // Pure forwarding for when the dialog itself signals that both documents are agreed;
            // unlike onPositiveClick, nothing is reported or stored here.
            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        };

        // The lookup, build and commit share one try block. A fragment under this tag that is not
        // an AbstractPmsDialog (ClassCastException), or any failure while building or committing,
        // is printed and turned into onError.
        try {
            // 先关闭上次显示的dialog
            AbstractPmsDialog lastShowingDialog = (AbstractPmsDialog) manager
                    .findFragmentByTag("PmsPrivacyWarningDialog");
            // An earlier warning dialog is dismissed only while isShowing reports true; otherwise
            // it is left in place and the new one is still added.
            if (lastShowingDialog != null && lastShowingDialog.isShowing()) {
                lastShowingDialog.dismissAllowingStateLoss();
            }
            // A dialog placed in privacyWarningUIConfig.dialog is used as is; setUiConfig is not
            // called on it.
            AbstractPmsDialog pmsPrivacyWarningDialog = null;
            if (privacyConfig != null && privacyConfig.privacyWarningUIConfig != null) {
                pmsPrivacyWarningDialog = privacyConfig.privacyWarningUIConfig.dialog;
            }
            // The default dialog receives privacyWarningUIConfig, which can itself be null when
            // the config has no warning section. With a null privacyConfig, setUiConfig is skipped
            // entirely.
            if (pmsPrivacyWarningDialog == null) {
                pmsPrivacyWarningDialog = new PmsPrivacyWarningDialog();
                if (privacyConfig != null) {
                    ((PmsPrivacyWarningDialog) pmsPrivacyWarningDialog).setUiConfig(privacyConfig.privacyWarningUIConfig);
                }
            }
            // Set on both custom and default dialogs, so every click goes through the adapter
            // above.
            pmsPrivacyWarningDialog.mInnerConfirmClickListener = privacyDialog;
            FragmentTransaction transaction = manager.beginTransaction();
            // Added without a container under a fixed tag. The next call's lookup and
            // dismissDialog depend on this exact string, so renaming it breaks both.
            transaction.add(pmsPrivacyWarningDialog, "PmsPrivacyWarningDialog");
            // commitAllowingStateLoss lets the dialog be shown even after the activity saved its
            // state. The cost is that the add can be dropped if that state is later restored.
            transaction.commitAllowingStateLoss();
            // Reported as shown once the commit is scheduled. The fragment commit runs
            // asynchronously, so the dialog may not be on screen yet.
            PermissionEventLogger.reportDialogShow(activity, "privacy_warning_dialog");
        } catch (Throwable t) {
            t.printStackTrace();

            // Only the failure path inside the try reaches onError; the early returns above never
            // do.
            if (privacyCallback != null)
                privacyCallback.onError();
        }
    }

    /**
     * 弹出隐私授权框（Tab样式）
     *
     * @param activity     activity
     * @param privacyConfig 隐私协议配置
     * @param privacyCallback 隐私协议回调
     */
    public static void showPrivacyTabDialog(final FragmentActivity activity, final PrivacyConfig privacyConfig,
                                            final OnPrivacyCallback privacyCallback) {
        // Same guards as the warning dialog: an invalid activity or a missing manager returns with
        // a log line and no callback.
        if (!ActivityUtil.isActivityValid(activity)) {
            DebugLogger.logWarning("method: showPrivacyDialog, activity == null");
            return;
        }

        final FragmentManager manager = activity.getSupportFragmentManager();

        if (manager == null) {
            DebugLogger.logWarning("method: showPrivacyDialog, FragmentManager == null");
            return;
        }

        // The events use the name "privacy_dialog", the same one showPrivacyDialog uses, so
        // reports do not distinguish the tab style from the plain dialog.
        InnerPrivacyCallback privacyDialog = new InnerPrivacyCallback() {
            @Override
            public void onUserProtocolClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#protocol");

                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#privacy");

                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#teenager");

                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }

            }

            @Override
            public void onPrivacySummaryClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#privacySummary");

                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            // Close ("#close") does not dismiss the tab dialog here. It opens the warning dialog
            // on top, and that dialog's own agree or disagree then reaches the same
            // privacyCallback.
            @Override
            public void onNegativeClick(View negative) {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#close");
                showPrivacyWarning(activity, privacyConfig, privacyCallback);
            }

            // Agreement ("#known") stores the same flags as the warning dialog's agree, then
            // closes only "PmsPrivacyTabDialog" before calling onAgreeClick and
            // onPrivacyAndProtocolAgreed.
            @Override
            public void onPositiveClick(View negative) {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                                                        "#known");
                PermissionEventLogger.reportPrivacyAgree(activity);
                FeatureSwitchManager.setBoolean("show_privacy_agreement_key", false);
                PermissionManager.setPrivacyShown(true);
                dismissDialog(activity, "PmsPrivacyTabDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        };
        // The tab dialog uses its own tag, so it and the plain privacy dialog do not replace each
        // other.
        try {
            // 先关闭上次展示的dialog
            AbstractPmsDialog lastShowingDialog = (AbstractPmsDialog) manager
                    .findFragmentByTag("PmsPrivacyTabDialog");
            if (lastShowingDialog != null && lastShowingDialog.isShowing()) {
                lastShowingDialog.dismissAllowingStateLoss();
            }

            // The custom dialog comes from privacyUIConfig.dialog, the same field
            // showPrivacyDialog reads, so one custom dialog serves both styles.
            AbstractPmsDialog pmsPrivacyDialog = null;
            if (privacyConfig != null && privacyConfig.privacyUIConfig != null) {
                pmsPrivacyDialog = privacyConfig.privacyUIConfig.dialog;
            }
            // The default tab dialog receives the whole PrivacyConfig, which may be null because
            // only its fields were checked above.
            if (pmsPrivacyDialog == null) {
                pmsPrivacyDialog = new PmsPrivacyTabDialog();
                ((PmsPrivacyTabDialog) pmsPrivacyDialog).setConfig(privacyConfig);
            }
            pmsPrivacyDialog.mInnerConfirmClickListener = privacyDialog;

            FragmentTransaction transaction = manager.beginTransaction();
            // The tag "PmsPrivacyTabDialog" is what the agree handler passes to dismissDialog to
            // close this dialog.
            transaction.add(pmsPrivacyDialog, "PmsPrivacyTabDialog");
            transaction.commitAllowingStateLoss();
            PermissionEventLogger.reportDialogShow(activity, "privacy_dialog");
        } catch (Throwable t) {
            t.printStackTrace();

            // Any failure inside the try, including a ClassCastException from the tag lookup, is
            // reported here only when a callback exists.
            if (privacyCallback != null)
                privacyCallback.onError();
        }
    }

    /**
     * 弹出隐私授权框
     *
     * @param activity     activity
     * @param privacyConfig 隐私协议配置
     * @param privacyCallback 隐私协议回调
     */
    public static void showPrivacyDialog(final FragmentActivity activity, final PrivacyConfig privacyConfig,
                                         final OnPrivacyCallback privacyCallback) {
        // Same early returns as the tab variant: no callback fires when the activity or manager is
        // unusable.
        if (!ActivityUtil.isActivityValid(activity)) {
            DebugLogger.logWarning("method: showPrivacyDialog, activity == null");
            return;
        }

        final FragmentManager manager = activity.getSupportFragmentManager();

        if (manager == null) {
            DebugLogger.logWarning("method: showPrivacyDialog, FragmentManager == null");
            return;
        }

        // Identical routing to the tab variant except for the tag closed on agree. Link clicks are
        // reported under "privacy_dialog" and then forwarded.
        InnerPrivacyCallback privacyDialog = new InnerPrivacyCallback() {
            @Override
            public void onUserProtocolClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#protocol");

                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#privacy");

                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#teenager");

                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }

            }

            @Override
            public void onPrivacySummaryClick() {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#privacySummary");

                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            // Close leaves this dialog on screen and opens the warning dialog. Disagreeing there
            // closes both "PmsPrivacyDialog" and "PmsPrivacyWarningDialog".
            @Override
            public void onNegativeClick(View negative) {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                        "#close");
                showPrivacyWarning(activity, privacyConfig, privacyCallback);
            }

            // On agree, the flags are stored first, then "PmsPrivacyDialog" is closed, then the
            // caller is notified twice in order.
            @Override
            public void onPositiveClick(View negative) {
                PermissionEventLogger.reportDialogClick(activity, "privacy_dialog",
                                                        "#known");
                PermissionEventLogger.reportPrivacyAgree(activity);
                FeatureSwitchManager.setBoolean("show_privacy_agreement_key", false);
                PermissionManager.setPrivacyShown(true);
                dismissDialog(activity, "PmsPrivacyDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        };
        // Any previous plain privacy dialog still showing is closed first, so at most one under
        // this tag is visible after the commit.
        try {
            // 先关闭上次展示的dialog
            AbstractPmsDialog lastShowingDialog = (AbstractPmsDialog) manager
                    .findFragmentByTag("PmsPrivacyDialog");
            if (lastShowingDialog != null && lastShowingDialog.isShowing()) {
                lastShowingDialog.dismissAllowingStateLoss();
            }

            AbstractPmsDialog pmsPrivacyDialog = null;
            if (privacyConfig != null && privacyConfig.privacyUIConfig != null) {
                pmsPrivacyDialog = privacyConfig.privacyUIConfig.dialog;
            }
            // The default dialog gets the whole PrivacyConfig through setPrivacyConfig, and may
            // get null. A custom dialog from privacyUIConfig.dialog gets no config from here.
            if (pmsPrivacyDialog == null) {
                pmsPrivacyDialog = new PmsPrivacyDialog();
                ((PmsPrivacyDialog) pmsPrivacyDialog).setPrivacyConfig(privacyConfig);
            }
            pmsPrivacyDialog.mInnerConfirmClickListener = privacyDialog;

            FragmentTransaction transaction = manager.beginTransaction();
            // "PmsPrivacyDialog" is also closed by the warning dialog's agree and disagree
            // handlers, so this tag must stay in step with them.
            transaction.add(pmsPrivacyDialog, "PmsPrivacyDialog");
            transaction.commitAllowingStateLoss();
            PermissionEventLogger.reportDialogShow(activity, "privacy_dialog");
        } catch (Throwable t) {
            t.printStackTrace();

            if (privacyCallback != null)
                privacyCallback.onError();
        }
    }

    /**
     * 展示隐私警告框
     *
     * @param activity     activity
     * @param privacyConfig 隐私协议配置
     * @param privacyCallback 回调
     */
    public static void showPrivacyWarning(FragmentActivity activity, PrivacyConfig privacyConfig,
                                          OnPrivacyCallback privacyCallback) {
        // Public entry point for the warning dialog; it adds no checks of its own and delegates
        // all behaviour to showPrivacyWarningDialog.
        showPrivacyWarningDialog(activity, privacyConfig, privacyCallback);
    }

    /**
     * 弹出授权框
     *
     * @param activity           activity
     * @param type                授权弹窗类型
     * @param codeConfig          权限配置
     * @param onConfirmClickListener 回调
     */
    public static void showSettingDialog(FragmentActivity activity, int type, ItemConfig codeConfig,
                                         OnConfirmClickListener onConfirmClickListener) {
        // The listener is checked before anything else and is the only failed precondition that
        // logs. An invalid activity or a null config below returns silently.
        if (onConfirmClickListener == null) {
            DebugLogger.logWarning("method:showSettingDialog, listener == null");
            return;
        }

        if (!ActivityUtil.isActivityValid(activity) || codeConfig == null) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();

        // Every early return here leaves the listener uncalled, so callers cannot tell that no
        // dialog was shown.
        if (manager == null) {
            return;
        }

        // Unlike the privacy dialogs, this method has no error callback; a failure is only
        // printed.
        try {
            // 先关闭上次显示的dialog
            AbstractPmsDialog lastShowingDialog = (AbstractPmsDialog) manager
                    .findFragmentByTag("PmsSettingDialog");
            if (lastShowingDialog != null && lastShowingDialog.isShowing()) {
                lastShowingDialog.dismissAllowingStateLoss();
            }

            // The default content is always built, even when codeConfig.content is already set,
            // because the dialog also receives it as mDefaultUiConfig below.
            DialogContent defaultContent = buildSettingUiConfig(activity, codeConfig, type);

            // The default is written into the caller's ItemConfig and stays there. For example, a
            // first call with type 1 stores the mode-1 text; a later call with type 2 finds
            // content non-null and keeps that text, while mDefaultUiConfig gets the mode-2 text.
            if (codeConfig.content == null) {
                codeConfig.content = defaultContent;
            }

            // 如果组件没有赋值UIConfig 则使用默认Dialog
            AbstractPmsDialog pmsSettingDialog = codeConfig.content != null ?
                    codeConfig.content.dialog : null;

            // Only the default PmsSettingDialog receives setMode and setUiConfig. A custom dialog
            // from content.dialog gets just the listener and the default config.
            if (pmsSettingDialog == null) {
                pmsSettingDialog = new PmsSettingDialog();
                ((PmsSettingDialog) pmsSettingDialog).setMode(type);
                ((PmsSettingDialog) pmsSettingDialog).setUiConfig(codeConfig.content);
            }

            // The caller's listener is attached directly, with no adapter, so this helper reports
            // no click events for the setting dialog; only the show is reported.
            pmsSettingDialog.mInnerConfirmClickListener = onConfirmClickListener;
            pmsSettingDialog.mDefaultUiConfig = defaultContent;

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(pmsSettingDialog, "PmsSettingDialog");
            transaction.commitAllowingStateLoss();

            // One show event per permission value, tagged "setting_dialog" with the type and
            // codeConfig.key. For example, values {CAMERA, RECORD_AUDIO} send two reports, and
            // null or empty values send none.
            if (codeConfig.getValues() != null && codeConfig.getValues().length > 0) {
                String[] values = codeConfig.getValues();

                for (String value : values) {
                    PermissionEventLogger.reportShow(activity, value, "setting_dialog",
                            type, codeConfig.key);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 弹出禁用提示框
     *
     * @param activity           activity
     * @param type                授权弹窗类型
     * @param codeConfig          权限配置
     * @param onConfirmClickListener 回调
     */
    public static void showWarningDialog(FragmentActivity activity, int type, ItemConfig codeConfig,
                                         OnConfirmClickListener onConfirmClickListener) {
        // The same precondition order as showSettingDialog: a missing listener logs and returns;
        // an invalid activity or a null config returns silently.
        if (onConfirmClickListener == null) {
            DebugLogger.logWarning("method:showWarningDialog, listener == null");
            return;
        }

        if (!ActivityUtil.isActivityValid(activity) || codeConfig == null) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();

        if (manager == null) {
            return;
        }

        // Failures inside are printed only, and the listener is never told.
        try {
            // 先关闭上次展示的dialog
            AbstractPmsDialog lastShowingDialog = (AbstractPmsDialog) manager
                    .findFragmentByTag("PmsWarningDialog");
            if (lastShowingDialog != null && lastShowingDialog.isShowing()) {
                lastShowingDialog.dismissAllowingStateLoss();
            }

            // Built on every call because it also becomes mDefaultUiConfig, whether or not
            // fallbackContent is already set.
            DialogContent defaultContent = buildWarningUiConfig(activity, codeConfig, type);

            // This fills fallbackContent, not content, so the setting and warning dialogs keep
            // separate stored text in the same ItemConfig. Once stored, it survives later calls
            // with another type.
            if (codeConfig.fallbackContent == null) {
                codeConfig.fallbackContent = defaultContent;
            }

            // 如果组件没有赋值UIConfig 则使用默认Dialog
            AbstractPmsDialog pmsWarningDialog = codeConfig.fallbackContent != null ?
                    codeConfig.fallbackContent.dialog : null;

            // The default PmsWarningDialog gets the type as its mode and the stored fallback
            // content; a custom dialog from fallbackContent.dialog gets neither.
            if (pmsWarningDialog == null) {
                pmsWarningDialog = new PmsWarningDialog();

                ((PmsWarningDialog) pmsWarningDialog).setMode(type);
                ((PmsWarningDialog) pmsWarningDialog).setUiConfig(codeConfig.fallbackContent);
            }

            pmsWarningDialog.mInnerConfirmClickListener = onConfirmClickListener;
            pmsWarningDialog.mDefaultUiConfig = defaultContent;

            FragmentTransaction transaction = manager.beginTransaction();
            // "PmsWarningDialog" is distinct from "PmsPrivacyWarningDialog", so the permission
            // warning and the privacy warning can be on screen together.
            transaction.add(pmsWarningDialog, "PmsWarningDialog");
            transaction.commitAllowingStateLoss();

            // Reports one "warning_dialog" show per permission value, after the commit is
            // scheduled; null or empty values send nothing.
            if (codeConfig.getValues() != null && codeConfig.getValues().length > 0) {
                String[] values = codeConfig.getValues();

                for (String value : values) {
                    PermissionEventLogger.reportShow(activity, value, "warning_dialog",
                            type, codeConfig.key);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 关闭指定tag的dialog
     *
     * @param activity  activity
     * @param dialogTag tag
     */
    public static void dismissDialog(FragmentActivity activity, String dialogTag) {
        // Does nothing for an invalid activity or a null or empty tag, so callers may pass a tag
        // that was never used.
        if (!ActivityUtil.isActivityValid(activity) || TextUtils.isEmpty(dialogTag)) {
            return;
        }
        final FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            return;
        }

        try {
            // The cast means a fragment under this tag that is not an AbstractPmsDialog throws
            // ClassCastException, which the catch below prints. A dialog that is added but not
            // showing is left alone.
            AbstractPmsDialog pmsWarningDialog = (AbstractPmsDialog) manager
                    .findFragmentByTag(dialogTag);

            if (pmsWarningDialog != null && pmsWarningDialog.isShowing()) {
                pmsWarningDialog.dismissAllowingStateLoss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 提供默认的弹窗内容
     */
    private static DialogContent buildWarningUiConfig(Context context, ItemConfig codeConfig, int mode) {
        // Returns null only for a null context or config; both show methods check these first, so
        // they always receive content.
        if (codeConfig == null || context == null) {
            return null;
        }

        // mode为1时使用第一套文案
        boolean isFirst = mode == 1;
        // Only the first entry of texts decides the permission, then text, then the empty string.
        // For example, texts {CAMERA, RECORD_AUDIO} takes the camera branch, and null texts with
        // null text gives "", which takes the default branch. isFirst is true only for mode 1; any
        // other value, such as 0 or 2, uses the second text set.
        String[] codeArray = codeConfig.texts;
        String permission = (codeArray != null && codeArray.length > 0) ?
                codeArray[0] :
                (codeConfig.text != null ? codeConfig.text : "");

        if (permission == null) {
            permission = "";
        }

        String title = "";
        String description = "";
        String content = "";
        Resources resources = context.getResources();
        String appName = PrivacyTextBuilder.getAppName(context);
        Drawable contentDrawable = null;
        Drawable titleDrawable = null;

        // The switch is on the permission string, so the case labels are the permission string
        // values. An unknown or empty string takes the default branch.
        switch (permission) {
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                title = resources.getString(R.string.ep_device_pms_name);
                description = resources.getString(R.string.ep_device_pms_desc_name);
                content = isFirst ?
                        resources.getString(R.string.ep_device_pms_warning_desc1) :
                        resources.getString(R.string.ep_device_pms_warning_desc2);
                contentDrawable = resources.getDrawable(R.drawable.pms_icon_phone);
                titleDrawable = resources.getDrawable(R.drawable.pms_bg_phone);
                break;
            // Fine and coarse location share one set of texts and icons.
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                title = resources.getString(R.string.ep_location_pm_name);
                description = resources.getString(R.string.ep_location_pm_desc_name);
                content = isFirst ?
                        resources.getString(R.string.ep_location_pm_warning_desc1) :
                        resources.getString(R.string.ep_location_pm_warning_desc2);
                contentDrawable = resources.getDrawable(R.drawable.pms_icon_location);
                titleDrawable = resources.getDrawable(R.drawable.pms_bg_location);
                break;
            // MANAGE_EXTERNAL_STORAGE is not listed here, unlike in buildSettingUiConfig, so in
            // this builder it takes the default branch.
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                title = resources.getString(R.string.ep_storage_pms_name);
                description = resources.getString(R.string.ep_storage_pms_desc_name);
                content = isFirst ?
                        resources.getString(R.string.ep_storage_pms_warning_desc1) :
                        resources.getString(R.string.ep_storage_pms_warning_desc2);
                contentDrawable = resources.getDrawable(R.drawable.pms_icon_storage);
                titleDrawable = resources.getDrawable(R.drawable.pms_bg_stroage);
                break;
            case Manifest.permission.CAMERA:
                title = resources.getString(R.string.ep_camera_pms_name);
                description = resources.getString(R.string.ep_camera_pms_desc_name);
                content = isFirst ?
                        resources.getString(R.string.ep_camera_pms_warning_desc1) :
                        resources.getString(R.string.ep_camera_pms_warning_desc2);
                contentDrawable = resources.getDrawable(R.drawable.pms_icon_camera);
                titleDrawable = resources.getDrawable(R.drawable.pms_bg_camera);
                break;
            case Manifest.permission.RECORD_AUDIO:
                title = resources.getString(R.string.ep_audio_pms_name);
                description = resources.getString(R.string.ep_audio_pms_desc_name);
                content = isFirst ?
                        resources.getString(R.string.ep_audio_pms_warning_desc1) :
                        resources.getString(R.string.ep_audio_pms_warning_desc2);
                contentDrawable = resources.getDrawable(R.drawable.pms_icon_audio);
                titleDrawable = resources.getDrawable(R.drawable.pms_bg_audio);
                break;
            // The default branch loads no drawables, so both icons stay null, and its content is
            // empty unless the mode is 1.
            default:
                title = resources.getString(R.string.ep_default_pms_name);
                description = resources.getString(R.string.ep_default_pms_desc_name);
                content = isFirst ?
                        resources.getString(R.string.ep_default_pms_warning_desc1) : "";
                break;
        }

        DialogContent dialogConfig = new DialogContent();
        // mainTitle is the permission name only in mode 1. Otherwise it is the shared
        // ep_pms_desc_title string.
        dialogConfig.mainTitle = isFirst ?
                title
                : resources.getString(R.string.ep_pms_desc_title);
        // Only the description gets the app name inserted; content is used as loaded, with no
        // replacement. For example, mode 1 with CAMERA gives the camera name as mainTitle, the
        // camera description with the token replaced as title, and warning_desc1 as content.
        dialogConfig.title = description.replaceAll(APP_NAME_PLACEHOLDER, appName);
        dialogConfig.content = content;
        // The pms_icon_* drawable becomes titleIcon and the pms_bg_* drawable becomes contentIcon.
        dialogConfig.titleIcon = contentDrawable;
        dialogConfig.contentIcon = titleDrawable;

        return dialogConfig;
    }

    /**
     * 提供默认的弹窗内容
     */
    private static DialogContent buildSettingUiConfig(Context context, ItemConfig codeConfig, int mode) {
        // Returns null only for a null context or config; showSettingDialog checks both first.
        if (codeConfig == null || context == null) {
            return null;
        }

        // mode为1时使用第一套文案
        boolean isFirst = mode == 1;
        // The permission is resolved the same way as in buildWarningUiConfig: first entry of
        // texts, then text, then "".
        String[] codeArray = codeConfig.texts;
        String permission = (codeArray != null && codeArray.length > 0) ?
                codeArray[0] :
                (codeConfig.text != null ? codeConfig.text : "");

        if (permission == null) {
            permission = "";
        }

        String title = "";
        String content = "";
        Resources resources = context.getResources();
        String appName = PrivacyTextBuilder.getAppName(context);

        // Every branch sets both a title and a content chosen by isFirst, and none loads icons, so
        // setting dialogs built from this default have no drawables.
        switch (permission) {
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                title = isFirst ?
                        resources.getString(R.string.ep_device_pms_setting_title1) :
                        resources.getString(R.string.ep_device_pms_setting_title2);
                content = isFirst ?
                        resources.getString(R.string.ep_device_pms_setting_desc1) :
                        resources.getString(R.string.ep_device_pms_setting_desc2);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                title = isFirst ?
                        resources.getString(R.string.ep_loctation_pms_setting_title1) :
                        resources.getString(R.string.ep_loctation_pms_setting_title2);
                content = isFirst ?
                        resources.getString(R.string.ep_loctation_pms_setting_desc1) :
                        resources.getString(R.string.ep_loctation_pms_setting_desc2);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            // This builder also counts MANAGE_EXTERNAL_STORAGE as storage, so it gets the storage
            // texts here but the default texts in the warning builder.
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                title = isFirst ?
                        resources.getString(R.string.ep_storage_pms_setting_title1) :
                        resources.getString(R.string.ep_storage_pms_setting_title2);
                content = isFirst ?
                        resources.getString(R.string.ep_storage_pms_setting_decs1) :
                        resources.getString(R.string.ep_storage_pms_setting_decs2);
                break;
            case Manifest.permission.CAMERA:
                title = isFirst ?
                        resources.getString(R.string.ep_camera_pms_setting_title1) :
                        resources.getString(R.string.ep_camera_pms_setting_title2);
                content = isFirst ?
                        resources.getString(R.string.ep_camera_pms_setting_desc1) :
                        resources.getString(R.string.ep_camera_pms_setting_desc2);
                break;
            case Manifest.permission.RECORD_AUDIO:
                title = isFirst ?
                        resources.getString(R.string.ep_audio_pms_setting_title1) :
                        resources.getString(R.string.ep_audio_pms_setting_title2);
                content = isFirst ?
                        resources.getString(R.string.ep_audio_pms_setting_desc1) :
                        resources.getString(R.string.ep_audio_pms_setting_desc2);
                break;
            // Unlike the warning builder, the default branch here gives non-empty title and
            // content in both modes.
            default:
                title = isFirst ?
                        resources.getString(R.string.ep_default_pms_setting_title1) :
                        resources.getString(R.string.ep_default_pms_setting_title2);
                content = isFirst ?
                        resources.getString(R.string.ep_default_pms_setting_desc1) :
                        resources.getString(R.string.ep_default_pms_setting_desc2);
                break;
        }

        DialogContent dialogContent = new DialogContent();
        // mainTitle is always the shared ep_pms_desc_title string, whatever the mode or
        // permission.
        dialogContent.mainTitle = resources.getString(R.string.ep_pms_desc_title);
        // The app name is inserted into both title and content. For example, mode 2 with
        // READ_PHONE_STATE gives device setting_title2 and setting_desc2 with the token replaced.
        dialogContent.title = title.replaceAll(APP_NAME_PLACEHOLDER, appName);
        dialogContent.content = content.replaceAll(APP_NAME_PLACEHOLDER, appName);

        return dialogContent;
    }

}
