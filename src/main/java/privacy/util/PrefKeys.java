/*
 * String keys for stored flags and counters in the permission flow. PERMISSION_GUIDE_KEY is the
 * key read by PermissionEventLogger.loadGuideFlag.
 */
package privacy.util;

public class PrefKeys {
    public static final String SDK_VERSION_KEY = "sp_sdk_version_key";
    public static final String RESULT_AFTER_REQUEST_KEY = "show_result_after_request_key";
    public static final String PERMISSION_GUIDE_KEY = "show_permission_guide_key";
    public static final String PRIVACY_AGREEMENT_KEY = "show_privacy_agreement_key";
    public static final String FIRST_SHOW_KEY = "is_first_show";

    public static final String PERMISSION_DIALOG_FIRST_SHOW_KEY = "permission_dialog_first_show_key";
    public static final String PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY = "permission_dialog_from_setting_first_show_key";

    public static final String REQUEST_PERMISSION_COUNT_KEY = "request_permission_count_key";

    public static final String NEED_RELOAD_DATA_KEY = "sp_need_reload_data";

    /**
     * Builds a per-function key by adding the function_ prefix: camera gives function_camera, and
     * a null key gives function_null.
     */
    public static String functionKey(String key) {
        return "function_" + key;
    }
}
