/*
 * Splits users into A/B groups for a new-user guide experiment and reports how long users spend in
 * the guide. initGroup draws a group once and stores it in shared preferences under
 * "client_ab_value_sp_key", and getGroup reads it back. Once abExpireTime has passed, no group is
 * drawn and every caller gets "A". userGuideStartTime is static state set elsewhere and consumed
 * by reportGuideDuration.
 */
package app.util;

import statistics.StatisticsService;
import statistics.EventBuilder;
import app.prefs.SharedPrefsAccessor;

import com.melvinex.core.utils.Trace;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

public class AbTestHelper {
    private static final String TAG = "ClientAbFuncHelper";

    /** AB测试结束的时间：2024-3-9 **/
    public static final long abExpireTime = TimeUtils.parseTime("2024-03-09", "yyyy-MM-dd");

    /**
     * Epoch milliseconds when the guide was shown; 0 means there is no pending measurement.
     */
    public static long userGuideStartTime;

    /**
     * Always returns false.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Falls back to "A" when initGroup has not stored a value yet.
     */
    public static String getGroup() {
        if (System.currentTimeMillis() >= abExpireTime) {
            return "A";
        }
        return SharedPrefsAccessor.getInstance().getString("client_ab_value_sp_key", "A");
    }

    private static String assignGroup() {
        // nextInt(100) yields 0..99, so values 0..49 give "A" and 50..99 give "B", an even split.
        int groupNum = new SecureRandom().nextInt(100);
        String group = groupNum < 50 ? "A" : "B";
        StatisticsService.sendEvent(new EventBuilder()
                .setType("success")
                .setAction("inGroup")
                .setModule("newUserGuide")
                .setValue(group), true);
        return group;
    }

    public static void initGroup() {
        if (System.currentTimeMillis() >= abExpireTime) {
            return;
        }

        // An existing key means the user was already assigned, so the first draw is kept.
        boolean contains =  SharedPrefsAccessor.getInstance().contains("client_ab_value_sp_key");
        if (contains) {
            return;
        }

        String group = assignGroup();
        Trace.d(TAG, "用户随机分配的组是: " + group);

        List<String> groupList = Arrays.asList("A", "B");
        if (!groupList.contains(group)) {
            return;
        }

        SharedPrefsAccessor.getInstance().saveString("client_ab_value_sp_key", group);
    }

    public static void reportGuideDuration() {
        // Sends the elapsed milliseconds, e.g. a start of 10000 and a current time of 13500 sends
        // "3500". Resetting to 0 afterwards stops a second call from reporting again.
        if (userGuideStartTime != 0) {
            // 计算用户在新手引导界面的时长
            StatisticsService.report(new EventBuilder()
                    .setType("success")
                    .setAction("inApp")
                    .setPage("homePage")
                    .setModule("newUserGuide")
                    .setValue(String.valueOf(System.currentTimeMillis() - userGuideStartTime)));
            userGuideStartTime = 0;
        }
    }
}
