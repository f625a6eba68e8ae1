/*
 * Builds the privacy notice text with tappable agreement titles. build formats a string resource
 * with the app name from getAppName, or takes the text from DialogConfig instead. It then replaces
 * up to four placeholder occurrences in order with the policy, user agreement, teenager protocol
 * and summary titles, and places a PrivacySpan over the first match of each title. The spans pass
 * taps on only when the listener is an InnerPrivacyCallback.
 */
package privacy.util;

import privacy.dialog.base.PrivacySpan;
import privacy.dialog.info.DialogConfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

public class PrivacyTextBuilder {
    //文案中的占位符
    private static final String PLACEHOLDER = "#HOLDER#";
    //隐私政策标题
    private static final String POLICY_TITLE = "《Acme隐私政策》";
    /**
     * Default link titles; each is replaced by its matching DialogConfig field when that field is
     * non-empty.
     */
    private static final String USER_AGREEMENT_TITLE = "《用户协议》";
    private static final String TEEN_PROTOCOL_TITLE = "《青少年信息保护协议》";
    private static final String PRIVACY_SUMMARY_TITLE = "《隐私政策摘要》";
    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        // Returns null for a null context, an empty package name, or any failed lookup (the
        // failure is printed). The label is turned into a String with String.valueOf.
        if (context == null) return null;

        String packageName = context.getPackageName();
        String appName = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(packageName, 0);
                appName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    /**
     * Never returns null. A null context, or any failure before the text is appended, gives an
     * empty builder, because the text is appended only after every title has been located.
     */
    public static SpannableStringBuilder build(Context context, int resId,
                                               DialogConfig dialogConfig, OnConfirmClickListener callback) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (context == null) {
            return spannableStringBuilder;
        }

        // A listener that is not an InnerPrivacyCallback leaves call null, so the titles are still
        // coloured but taps do nothing.
        InnerPrivacyCallback call = null;
        if (callback instanceof InnerPrivacyCallback) {
            call = (InnerPrivacyCallback) callback;
        }

        try {
            String appName = getAppName(context);
            // The app name is passed three times so the resource can use it in up to three format
            // specifiers; the formatter ignores extra arguments.
            String text = context.getString(resId, appName, appName, appName);

            String policyTitle = POLICY_TITLE;
            String userAgreementTitle = USER_AGREEMENT_TITLE;
            String teenProtocolTitle = TEEN_PROTOCOL_TITLE;
            String privacySummaryTitle = PRIVACY_SUMMARY_TITLE;

            String placeholder = PLACEHOLDER;
            // Default link colour, kept when the config is null or its textColor is 0.
            int textColor = Color.parseColor("#3097FD");

            if (dialogConfig != null) {
                // Text and placeholder are replaced only as a pair, so a title without
                // positiveText keeps the resource text and #HOLDER#.
                if (!TextUtils.isEmpty(dialogConfig.title) && !TextUtils.isEmpty(dialogConfig.positiveText)) {
                    text = dialogConfig.title;
                    placeholder = dialogConfig.positiveText;
                }
                if (dialogConfig.textColor != 0) {
                    textColor = dialogConfig.textColor;
                }
                if (!TextUtils.isEmpty(dialogConfig.message)) {
                    policyTitle = dialogConfig.message;
                }
                if (!TextUtils.isEmpty(dialogConfig.negativeText)) {
                    userAgreementTitle = dialogConfig.negativeText;
                }
                if (!TextUtils.isEmpty(dialogConfig.neutralText)) {
                    teenProtocolTitle = dialogConfig.neutralText;
                }
                if (!TextUtils.isEmpty(dialogConfig.closeText)) {
                    privacySummaryTitle = dialogConfig.closeText;
                }
            }


            int startIndex, endIndex;
            // Example with the defaults: in 请阅读#HOLDER#与#HOLDER#, the first placeholder takes the
            // 10-character default policy title, so startIndex is 3 and endIndex is 13.
            if (text.indexOf(placeholder) != -1) {
                // The placeholder and the title are quoted for replaceFirst, so characters such
                // as '$', '\\' or '.' are taken literally.
                text = text.replaceFirst(Pattern.quote(placeholder), Matcher.quoteReplacement(policyTitle));
            }
            // indexOf finds the first match anywhere. A title already written in the text gets a
            // span even without a placeholder, and a missing title gives -1 and no span.
            startIndex = text.indexOf(policyTitle);
            endIndex = startIndex + policyTitle.length();

            if (text.indexOf(placeholder) != -1) {
                text = text.replaceFirst(Pattern.quote(placeholder), Matcher.quoteReplacement(userAgreementTitle));
            }
            // Continuing the example, the second placeholder becomes 《用户协议》 at 14 to 20. The
            // teenager and summary titles are then absent, so they get no span.
            int startIndex2 = text.indexOf(userAgreementTitle);
            int endIndex2 = startIndex2 + userAgreementTitle.length();

            if (text.indexOf(placeholder) != -1) {
                text = text.replaceFirst(Pattern.quote(placeholder), Matcher.quoteReplacement(teenProtocolTitle));
            }
            int startIndex3 = text.indexOf(teenProtocolTitle);
            int endIndex3 = startIndex3 + teenProtocolTitle.length();

            if (text.indexOf(placeholder) != -1) {
                text = text.replaceFirst(Pattern.quote(placeholder), Matcher.quoteReplacement(privacySummaryTitle));
            }
            int startIndex4 = text.indexOf(privacySummaryTitle);
            int endIndex4 = startIndex4 + privacySummaryTitle.length();

            spannableStringBuilder.append(text);
            if (startIndex != -1) {
                ClickableSpan span = new PrivacySpan(PrivacySpan.TYPE_PRIVACY_POLICY, textColor, call);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                spannableStringBuilder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (startIndex2 != -1) {
                ClickableSpan span = new PrivacySpan(PrivacySpan.TYPE_USER_PROTOCOL, textColor, call);
                spannableStringBuilder.setSpan(span, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (startIndex3 != -1) {
                ClickableSpan span = new PrivacySpan(PrivacySpan.TYPE_TEENAGER_PROTOCOL, textColor, call);
                spannableStringBuilder.setSpan(span, startIndex3, endIndex3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (startIndex4 != -1) {
                ClickableSpan span = new PrivacySpan(PrivacySpan.TYPE_PRIVACY_SUMMARY, textColor, call);
                spannableStringBuilder.setSpan(span, startIndex4, endIndex4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            // Missing resources or format errors all end here and are only printed.
            e.printStackTrace();
        }
        return spannableStringBuilder;
    }
}
