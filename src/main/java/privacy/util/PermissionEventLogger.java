/*
 * Builds analytics event ids for permission and privacy-dialog steps and sends them through the
 * WlbStatistic app client. Each report method cuts the permission down to its last dotted segment,
 * picks a prefix, joins fixed segments, and passes the id to sendEvent. sendEvent drops ids with a
 * null context, empty ids, and ids listed in VALID_EVENTS. The static guideEnabled flag, set by
 * loadGuideFlag, chooses first_launch# over normal_launch# when from is 0; it stays false until
 * loadGuideFlag runs. When from is not 0, runtime# is used instead and a non-empty scene is added
 * after a '#'.
 */
package privacy.util;

import app.permission.util.DebugLogger;

import android.content.Context;
import android.text.TextUtils;

import com.statistic2345.IWlbClient;
import com.statistic2345.WlbStatistic;

import java.util.Arrays;
import java.util.List;

public class PermissionEventLogger {

    /**
     * Each prefix ends in '#' so it joins straight onto the next segment.
     */
    private static final String FIRST_LAUNCH_PREFIX = "first_launch#";
    private static final String NORMAL_LAUNCH_PREFIX = "normal_launch#";
    private static final String RUNTIME_PREFIX = "runtime#";
    private static final String DENIED_PREFIX = "denied#";
    private static final String REQUEST_PREFIX = "request#";
    private static final String GO_SETTING_PREFIX = "go_setting#";
    private static final String GRANTED_PREFIX = "granted#";
    private static final String FOREVER_DENIED_PREFIX = "forever_denied#";

    private static final String CALL_AUTHOR_EVENT = "call_author";
    private static final String AUTHOR_SUCCESS_EVENT = "author_success";

    /**
     * These names fill the dialogName argument of the show and click reports.
     */
    public static final String WARNING_DIALOG_NAME = "warning_dialog";
    public static final String SETTING_DIALOG_NAME = "setting_dialog";
    public static final String PRIVACY_DIALOG_NAME = "privacy_dialog";
    public static final String PRIVACY_WARNING_DIALOG_NAME = "privacy_warning_dialog";

    /**
     * Action suffixes start with '#' so they join directly after a dialog name, as in
     * privacy_dialog#agree.
     */
    public static final String GO_SETTING_ACTION = "#go_setting";
    public static final String NOT_SETTING_ACTION = "#not_setting";
    public static final String KNOWN_ACTION = "#known";
    public static final String CLOSE_EVENT = "#close";

    public static final String AGREE_ACTION = "#agree";
    public static final String DISAGREE_ACTION = "#disagree";
    public static final String PRIVACY_ACTION = "#privacy";
    public static final String TEENAGER_ACTION = "#teenager";
    public static final String PROTOCOL_ACTION = "#protocol";
    public static final String PRIVACY_SUMMARY_ACTION = "#privacySummary";
    /**
     * These segments have '#' on both sides, so the permission that follows needs no separator of
     * its own.
     */
    private static final String SHOW_SEGMENT = "#show#";
    private static final String CLICK_SEGMENT = "#click#";
    public static final String WARNING_DIALOG_TAG = "#warning_dialog";
    /**
     * Read by every report method that takes from; false until loadGuideFlag runs.
     */
    private static boolean guideEnabled;

    //这些事件不上报
    private static final String[] VALID_EVENTS = {"runtime#denied#access_coarse_location", "runtime#denied#access_coarse_location#warning_dialog", "runtime#go_setting#granted#access_fine_location", "runtime#denied#access_fine_location", "runtime#denied#access_fine_location#warning_dialog", "runtime#forever_denied#access_coarse_location", "runtime#forever_denied#access_fine_location", "runtime#go_setting#denied#access_coarse_location", "runtime#go_setting#denied#access_fine_location", "runtime#forever_denied#access_fine_location", "runtime#go_setting#denied#access_coarse_location", "runtime#go_setting#denied#access_fine_location", "runtime#granted#access_fine_location#warning_dialog", "runtime#request#access_coarse_location", "runtime#request#access_coarse_location#warning_dialog", "runtime#request#access_fine_location", "runtime#request#access_fine_location#warning_dialog", "runtime#setting_dialog#go_setting#click#access_coarse_location", "runtime#setting_dialog#go_setting#click#access_fine_location", "runtime#setting_dialog#not_setting#click#access_coarse_location", "runtime#setting_dialog#not_setting#click#access_fine_location", "runtime#setting_dialog#show#access_coarse_location", "runtime#setting_dialog#show#access_fine_location", "runtime#warning_dialog#known#click#access_coarse_location", "runtime#warning_dialog#known#click#access_fine_location", "runtime#warning_dialog#show#access_coarse_location", "runtime#warning_dialog#show#access_fine_location", "runtime#go_setting#granted#access_coarse_location", "runtime#granted#access_coarse_location", "runtime#granted#access_coarse_location#warning_dialog", "runtime#granted#access_fine_location"};

    /**
     * Returns the text after the last '.': a.b.CAMERA gives CAMERA. A value with no dot comes back
     * whole. Null or empty input gives null. "." splits into an empty array and also gives null.
     */
    private static String lastSegment(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String result = null;
        try {
            String[] parts = value.split("\\.");
            if (parts != null && parts.length > 0) {
                result = parts[parts.length - 1];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the switch stored under PrefKeys.PERMISSION_GUIDE_KEY, passing true as its second
     * argument, into the flag that later reports read.
     */
    public static void loadGuideFlag() {
        guideEnabled = FeatureSwitchManager.getBoolean(PrefKeys.PERMISSION_GUIDE_KEY, true);
    }

    /**
     * Arrays.asList wraps the array again on every call.
     */
    private static void sendEvent(Context context, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }

        List<String> list = Arrays.asList(VALID_EVENTS);
        // The id is lower-cased only for this lookup. For example,
        // runtime#request#ACCESS_FINE_LOCATION becomes runtime#request#access_fine_location, which
        // is listed, so nothing is sent.
        if (list.contains(eventId.toLowerCase())) {
            return;
        }

        IWlbClient client = WlbStatistic.getAppClient(context);
        // The event and the debug log both happen only when a client is returned; with a null
        // client nothing is recorded.
        if (client != null) {
            client.onEvent(eventId);
            DebugLogger.log(eventId);
        }
    }

    //授权成功
    public static void reportAuthorSuccess(Context context) {
        // Gives first_launch#author_success when guideEnabled is true and
        // normal_launch#author_success otherwise; no permission or scene is added.
        String eventId = AUTHOR_SUCCESS_EVENT;
        if (guideEnabled) {
            eventId = FIRST_LAUNCH_PREFIX + eventId;
        } else {
            eventId = NORMAL_LAUNCH_PREFIX + eventId;
        }
        sendEvent(context, eventId);
    }

    //发起授权
    public static void reportCallAuthor(Context context) {
        // Same prefix choice as reportAuthorSuccess, giving for example normal_launch#call_author.
        String eventId = CALL_AUTHOR_EVENT;
        if (guideEnabled) {
            eventId = FIRST_LAUNCH_PREFIX + eventId;
        } else {
            eventId = NORMAL_LAUNCH_PREFIX + eventId;
        }
        sendEvent(context, eventId);
    }

    //received permission
    public static void reportGranted(Context context, String partId, String permission, int from, String scene) {
        // partId follows the permission with no separator added. With from 0, the guide off,
        // a.b.CAMERA and partId #p1, the id is normal_launch#granted#CAMERA#p1, and scene is
        // ignored on this branch.
        permission = lastSegment(permission);
        String eventId;
        if (from == 0) {
            if (guideEnabled) {
                eventId = FIRST_LAUNCH_PREFIX;
            } else {
                eventId = NORMAL_LAUNCH_PREFIX;
            }
            eventId += GRANTED_PREFIX + permission + partId;
        } else {
            // With from 1 and scene home, the same call gives runtime#granted#CAMERA#p1#home; a
            // null or empty scene adds nothing.
            eventId = RUNTIME_PREFIX + GRANTED_PREFIX + permission + partId
                    + (TextUtils.isEmpty(scene) ? "" : ("#" + scene));
        }
        sendEvent(context, eventId);
    }

    public static void reportForeverDenied(Context context, String partId, String permission, int from, String scene) {
        // Same shape as reportGranted, using the forever_denied# segment.
        permission = lastSegment(permission);
        String eventId;
        if (from == 0) {
            if (guideEnabled) {
                eventId = FIRST_LAUNCH_PREFIX;
            } else {
                eventId = NORMAL_LAUNCH_PREFIX;
            }
            eventId += FOREVER_DENIED_PREFIX + permission + partId;
        } else {
            eventId = RUNTIME_PREFIX + FOREVER_DENIED_PREFIX + permission + partId
                    + (TextUtils.isEmpty(scene) ? "" : ("#" + scene));
        }
        sendEvent(context, eventId);
    }

    //request permission
    public static void reportRequest(Context context, String partId, String permission, int from, String scene) {
        // Same shape as reportGranted, using the request# segment.
        permission = lastSegment(permission);
        String eventId;
        if (from == 0) {
            if (guideEnabled) {
                eventId = FIRST_LAUNCH_PREFIX;
            } else {
                eventId = NORMAL_LAUNCH_PREFIX;
            }
            eventId += REQUEST_PREFIX + permission + partId;
        } else {
            eventId = RUNTIME_PREFIX + REQUEST_PREFIX + permission + partId
                    + (TextUtils.isEmpty(scene) ? "" : ("#" + scene));
        }
        sendEvent(context, eventId);
    }

    //denied permission
    public static void reportDenied(Context context, String partId, String permission, int from, String scene) {
        // Same shape as reportGranted, using the denied# segment.
        permission = lastSegment(permission);
        String eventId;
        if (from == 0) {
            if (guideEnabled) {
                eventId = FIRST_LAUNCH_PREFIX;
            } else {
                eventId = NORMAL_LAUNCH_PREFIX;
            }
            eventId += DENIED_PREFIX + permission + partId;
        } else {
            eventId = RUNTIME_PREFIX + DENIED_PREFIX + permission + partId
                    + (TextUtils.isEmpty(scene) ? "" : ("#" + scene));
        }
        sendEvent(context, eventId);
    }

    //跳转到设置界面后权限仍被拒绝
    public static void reportGoSettingDenied(Context context, String permission, int from, String scene) {
        // Go-setting ids carry no partId and stack two segments, for example
        // runtime#go_setting#denied#ACCESS_FINE_LOCATION. sendEvent drops that one because its
        // lower case is listed.
        permission = lastSegment(permission);
        String eventId;
        if (from == 0) {
            if (guideEnabled) {
                eventId = FIRST_LAUNCH_PREFIX;
            } else {
                eventId = NORMAL_LAUNCH_PREFIX;
            }
            eventId += GO_SETTING_PREFIX + DENIED_PREFIX + permission;
        } else {
            eventId = RUNTIME_PREFIX + GO_SETTING_PREFIX + DENIED_PREFIX + permission
                    + (TextUtils.isEmpty(scene) ? "" : ("#" + scene));
        }
        sendEvent(context, eventId);
    }

    //跳转到设置界面后权限授权
    public static void reportGoSettingGranted(Context context, String permission, int from, String scene) {
        // Same shape as reportGoSettingDenied, with granted# after go_setting#.
        permission = lastSegment(permission);
        String eventId;
        if (from == 0) {
            if (guideEnabled) {
                eventId = FIRST_LAUNCH_PREFIX;
            } else {
                eventId = NORMAL_LAUNCH_PREFIX;
            }
            eventId += GO_SETTING_PREFIX + GRANTED_PREFIX + permission;
        } else {
            eventId = RUNTIME_PREFIX + GO_SETTING_PREFIX + GRANTED_PREFIX + permission
                    + (TextUtils.isEmpty(scene) ? "" : ("#" + scene));
        }
        sendEvent(context, eventId);
    }

    /**
     * 弹窗埋点
     */
    public static void reportShow(Context context, String permission, String dialogName, int from, String scene) {
        // dialogName goes between the prefix and #show#. SETTING_DIALOG_NAME with
        // a.b.ACCESS_FINE_LOCATION and from 1 gives
        // runtime#setting_dialog#show#ACCESS_FINE_LOCATION, which is filtered out.
        permission = lastSegment(permission);
        String eventId;
        if (from == 0) {
            if (guideEnabled) {
                eventId = FIRST_LAUNCH_PREFIX + dialogName + SHOW_SEGMENT + permission;
            } else {
                eventId = NORMAL_LAUNCH_PREFIX + dialogName + SHOW_SEGMENT + permission;
            }
        } else {
            eventId = RUNTIME_PREFIX + dialogName + SHOW_SEGMENT + permission
                    + (TextUtils.isEmpty(scene) ? "" : ("#" + scene));
        }
        sendEvent(context, eventId);
    }

    /**
     * 点击埋点
     */
    public static void reportSettingClick(Context context, String permission, String dialogName, String clickName, int from, String scene) {
        // clickName is joined with no separator, so the '#'-led action constants fit here.
        // setting_dialog plus #go_setting gives runtime#setting_dialog#go_setting#click#PERM.
        permission = lastSegment(permission);
        String eventId;
        if (from == 0) {
            if (guideEnabled) {
                eventId = FIRST_LAUNCH_PREFIX + dialogName + clickName + CLICK_SEGMENT + permission;
            } else {
                eventId = NORMAL_LAUNCH_PREFIX + dialogName + clickName + CLICK_SEGMENT + permission;
            }
        } else {
            eventId = RUNTIME_PREFIX + dialogName + clickName + CLICK_SEGMENT + permission
                    + (TextUtils.isEmpty(scene) ? "" : ("#" + scene));
        }
        sendEvent(context, eventId);
    }

    /**
     * 弹窗点击
     */
    public static void reportDialogClick(Context context, String dialogName, String channel) {
        // No prefix and no permission: privacy_dialog with #agree gives
        // privacy_dialog#agree#click.
        String eventId = dialogName + channel + "#click";
        sendEvent(context, eventId);
    }

    /**
     * 弹窗显示
     */
    public static void reportDialogShow(Context context, String dialogName) {
        // For example, warning_dialog gives warning_dialog#show.
        String eventId = dialogName + "#show";
        sendEvent(context, eventId);
    }

    /**
     * 隐私弹窗同意
     */
    public static void reportPrivacyAgree(Context context) {
        // Sends privacy_dialog#agree with no #click suffix, so it differs from reportDialogClick
        // with AGREE_ACTION.
        String eventId = PermissionEventLogger.PRIVACY_DIALOG_NAME + PermissionEventLogger.AGREE_ACTION;
        sendEvent(context, eventId);
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private PermissionEventLogger() {
    }
}
