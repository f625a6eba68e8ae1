/*
 * Keeps the feedback screens' settings in shared preferences through PreferenceUtils, behind one
 * instance reached by getInstance. Most setters and getters go through the context field, so
 * setContext must run before they are used; isConfigured and the key getters take their own
 * Context instead. Section titles are split into two key sets chosen by menuFlag: sp_problem_ keys
 * for 1 and sp_feedback_ keys for 0. Defaults for the theme, the minimum input length and the
 * status bar flag are written once, when the instance is built.
 */
package com.welvalor.sdk;

import sdk.feedback.core.util.CommonUtils;
import sdk.feedback.core.util.PreferenceUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

public class FeedbackConfig implements Serializable {
    /**
     * Set only by setContext; every read and write that does not take its own Context argument
     * goes through this field.
     */
    private Context context;

    /**
     * The instance is created on the first use of SingletonHolder, normally this call, and the
     * same object is returned afterwards.
     */
    public static FeedbackConfig getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Returns without storing anything when setContext has not been called; of the setters, only
     * this one checks the field first.
     */
    public void setAppKeys(String mAppKey, String mSecretKey) {
        if (null == context) {
            return;
        }

        PreferenceUtils.putString(context, "sp_feedback_app_key", mAppKey);
        PreferenceUtils.putString(context, "sp_feedback_secret_key", mSecretKey);
    }

    public void setQqAccount(String qq, String qqSecretKey) {
        PreferenceUtils.putString(context, "sp_feedback_qq_number", qq);
        PreferenceUtils.putString(context, "sp_feedback_qq_secret_key", qqSecretKey);
    }

    public void setPassId(String passId) {
        PreferenceUtils.putString(context, "sp_feedback_pass_id_key", passId);
    }

    /**
     * Uses the Context argument rather than the stored field, so it works before setContext. It is
     * true only when both keys read back non-empty: an app key with a secret key of "" gives
     * false.
     */
    public boolean isConfigured(Context context) {
        if (null == context) {
            return false;
        }

        return !(TextUtils.isEmpty(getAppKey(context)) || TextUtils.isEmpty(getSecretKey(context)));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getEditTextHint() {
        return PreferenceUtils.getString(context, "sp_feedback_edit_text_hint", "");
    }

    /**
     * @return min edit input length
     */
    public int getMinInputLength() {
        // Falls back to 10 when nothing was stored, the same default the constructor writes.
        return PreferenceUtils.getInt(context, "sp_feedback_min_input_length", 10);
    }

    public boolean isDarkMode() {
        return PreferenceUtils.getBoolean(context, "sp_feedback_dark_mode", false);
    }

    public int getTheme() {
        // defaultTheme is also what the constructor stores, so a missing value and a fresh
        // instance agree.
        return PreferenceUtils.getInt(context, "sp_feedback_theme", defaultTheme);
    }

    public String getGpsArea() {
        return PreferenceUtils.getString(context, "sp_feedback_gps_area", "");
    }

    public String getLatitude() {
        return PreferenceUtils.getString(context, "sp_feedback_latitude", "");
    }

    public String getLongitude() {
        return PreferenceUtils.getString(context, "sp_feedback_longitude", "");
    }

    public boolean isTransStatusBarEnabled() {
        // Defaults to true, so the activities make the status bar transparent unless false was
        // stored through setTransStatusBarEnabled.
        return PreferenceUtils.getBoolean(context, "sp_feedback_enable_trans_status_bar", true);
    }

    public boolean isRequestPermission() {
        return PreferenceUtils.getBoolean(context, "sp_feedback_request_permission", false);
    }

    public static class SingletonHolder {
        /**
         * Built while SingletonHolder is initialised, which the JVM does once, on first use.
         */
        private static final FeedbackConfig instance = new FeedbackConfig();

        public static FeedbackConfig get() {
            return instance;
        }
    }

    /**
     * Runs once, inside SingletonHolder's initialiser, before any caller holds the instance and
     * can call setContext. It stores the default theme, a minimum length of 10 and the transparent
     * status bar flag.
     */
    private FeedbackConfig() {
        // Store the default settings
        PreferenceUtils.putInt(context, "sp_feedback_theme", defaultTheme);

        PreferenceUtils.putInt(context, "sp_feedback_min_input_length", 10);

        PreferenceUtils.putBoolean(context, "sp_feedback_enable_trans_status_bar", true);
    }

    /**
     * Only flags 1 and 0 store anything; another value such as 2 is dropped, although the matching
     * getter would read the sp_feedback_ key for it.
     */
    public void setUploadPicSectionTitle(int menuFlag, String uploadPicSectionTitle) {
        if (menuFlag == 1) {
            PreferenceUtils.putString(context, "sp_problem_upload_pic_section_title", uploadPicSectionTitle);
        } else if (menuFlag == 0) {
            PreferenceUtils.putString(context, "sp_feedback_upload_pic_section_title", uploadPicSectionTitle);
        }
    }

    public void setWechatNumber(String wechatNumber) {
        PreferenceUtils.putString(context, "sp_feedback_wechat_number", wechatNumber);
    }

    public String getWechatNumber() {
        return PreferenceUtils.getString(context, "sp_feedback_wechat_number", "");
    }

    /**
     * @param mEditTextHint update edit text hint
     */
    public void setEditTextHint(String mEditTextHint) {
        PreferenceUtils.putString(context, "sp_feedback_edit_text_hint", mEditTextHint);
    }

    /**
     * @param length set min input length of text
     */
    public void setMinInputLength(int length) {
        PreferenceUtils.putInt(context, "sp_feedback_min_input_length", length);
    }

    /**
     * Coordinates are stored as text via String.valueOf, so 116.5 becomes "116.5"; getLongitude
     * and getLatitude return these strings, or "" when never set.
     */
    public void setGpsArea(String area, double longitude, double latitude) {
        PreferenceUtils.putString(context, "sp_feedback_gps_area", area);
        PreferenceUtils.putString(context, "sp_feedback_longitude", String.valueOf(longitude));
        PreferenceUtils.putString(context, "sp_feedback_latitude", String.valueOf(latitude));
    }

    public void setInputSectionTitle(int menuFlag, String inputSectionTitle) {
        if (menuFlag == 1) {
            PreferenceUtils.putString(context, "sp_problem_input_section_title", inputSectionTitle);
        } else if (menuFlag == 0) {
            PreferenceUtils.putString(context, "sp_feedback_input_section_title", inputSectionTitle);
        }
    }

    /**
     * Like getAppKey and getPassId, this reads through the passed Context, not the field.
     */
    public String getSecretKey(Context context) {
        return PreferenceUtils.getString(context, "sp_feedback_secret_key", "");
    }

    public String getQqSecretKey() {
        return PreferenceUtils.getString(context, "sp_feedback_qq_secret_key", "");
    }

    public String getQqNumber() {
        return PreferenceUtils.getString(context, "sp_feedback_qq_number", "");
    }

    public String getPassId(Context context) {
        return PreferenceUtils.getString(context, "sp_feedback_pass_id_key", "");
    }

    /**
     * Any flag other than 1, including 0 and values the setter ignores, reads the sp_feedback_
     * key; a title that was never set comes back as "".
     */
    public String getUploadPicSectionTitle(int menuFlag) {
        String title;
        if (menuFlag == 1) {
            title = PreferenceUtils.getString(context, "sp_problem_upload_pic_section_title", "");
        } else {
            title = PreferenceUtils.getString(context, "sp_feedback_upload_pic_section_title", "");
        }

        return title;
    }

    /**
     * Theme and dark mode are always written together; the activities pass isDarkMode to
     * setStatusBarDarkMode.
     */
    public void setTheme(int theme, boolean isDarkMode) {
        PreferenceUtils.putInt(context, "sp_feedback_theme", theme);
        PreferenceUtils.putBoolean(context, "sp_feedback_dark_mode", isDarkMode);
    }

    /**
     * @return get edit text hint text
     */
    public String getEditTextHint2() {
        return PreferenceUtils.getString(context, "sp_feedback_edit_text_hint2", "");
    }

    public void setTransStatusBarEnabled(boolean enable) {
        PreferenceUtils.putBoolean(context, "sp_feedback_enable_trans_status_bar", enable);
    }

    /**
     * @param mEditTextHint update edit text hint
     */
    public void setEditTextHint2(String mEditTextHint) {
        PreferenceUtils.putString(context, "sp_feedback_edit_text_hint2", mEditTextHint);
    }

    public String getInputSectionTitle(int menuFlag) {
        String title;
        if (menuFlag == 1) {
            title = PreferenceUtils.getString(context, "sp_problem_input_section_title", "");
        } else {
            title = PreferenceUtils.getString(context, "sp_feedback_input_section_title", "");
        }

        return title;

    }

    /**
     * The Intent is flattened with toUri(0) so it fits in a string preference;
     * getCommitDirectIntent rebuilds it through CommonUtils.parseIntentUri.
     */
    public void setCommitDirectIntent(Intent intent) {
        PreferenceUtils.putString(context, "sp_feedback_commit_direct_intent", intent.toUri(0));
    }

    private static final int defaultTheme = R.style.FeedbackBaseTheme;

    public void setUsSectionTitle(int menuFlag, String usSectionTitle) {
        if (menuFlag == 1) {
            PreferenceUtils.putString(context, "sp_problem_us_section_title", usSectionTitle);
        } else if (menuFlag == 0) {
            PreferenceUtils.putString(context, "sp_feedback_us_section_title", usSectionTitle);
        }
    }

    public void setRequestPermission(boolean requestPermission) {
        PreferenceUtils.putBoolean(context, "sp_feedback_request_permission", requestPermission);
    }

    public String getAppKey(Context context) {
        return PreferenceUtils.getString(context, "sp_feedback_app_key", "");
    }

    public Intent getCommitDirectIntent() {
        String intentUri = PreferenceUtils.getString(context, "sp_feedback_commit_direct_intent", "");
        return CommonUtils.parseIntentUri(intentUri);
    }

    /**
     * Same split as the other section titles: 1 reads sp_problem_us_section_title, and any other
     * flag reads sp_feedback_us_section_title.
     */
    public String getUsSectionTitle(int menuFlag) {
        String title;
        if (menuFlag == 1) {
            title = PreferenceUtils.getString(context, "sp_problem_us_section_title", "");
        } else {
            title = PreferenceUtils.getString(context, "sp_feedback_us_section_title", "");
        }

        return title;
    }
}
