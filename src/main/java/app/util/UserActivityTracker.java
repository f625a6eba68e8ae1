/*
 * Keeps per-launch usage state in SharedPrefsAccessor preferences: today's open count under a
 * year/day-of-year flag, days with at least two opens, cumulative active days, first/last/current
 * open timestamps, a new-user flag per version code, and changes of version code and name.
 * recordAppOpen is the per-launch entry. It sets the new-user flag, counts today's open, and on a
 * changed stored version code calls onVersionChanged, which can trigger VersionUpgradeHandler for
 * legacy baselines. updateOpenTimestamps moves the previous current_open_time into last_open_time,
 * and isFirstLaunchSession and isNewDayOpen compare those values, so it must run on each launch
 * before they are read.
 */
package app.util;

import app.prefs.SharedPrefsAccessor;
import app.resources.DateUtil;
import hook.VersionUpgradeHandler;

import android.content.Context;
import android.text.TextUtils;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.zalrevio.widget.helper.WidgetAssistantBehaviorHelper;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class UserActivityTracker {
    private static final String LOG_TAG = "UserActionUtils";

    /**
     * recordAppOpen bumps the accumulator only when today's count equals this value exactly. That
     * limits it to at most one increment per day: the second open adds one, and the third and
     * later opens add nothing.
     */
    private final static int ACCUMULATE_OPEN_TIMES = 2;//今日打开累计次数

    /**
     * Called only for its side effect of computing and storing the per-version new-user flag.
     */
    private static void markAdditionUser(Context mContext) {

        isAdditionUser(mContext);
    }

    /**
     * Runs only the first time the new-user flag is evaluated for a version code. It zeroes the
     * accumulated-day count and stamps the first login time with now.
     */
    private static void resetAccumulatorAndFirstLogin() {
        SharedPrefsAccessor.getInstance().saveInt("share_pref_accumulator_day", 0);
        SharedPrefsAccessor.getInstance().saveLong("share_pref_first_login_time", System.currentTimeMillis());
    }

    /**
     * preVersion is the version code stored before the current one. An empty, non-numeric or
     * non-positive value returns without action. Example: "15" on a base-16 platform is legacy, so
     * onLegacyVersionUpgrade runs; "16" on the same platform does nothing.
     */
    private static void onVersionChanged(String preVersion) {
        if (!StringUtils.isNotEmpty(preVersion)) {
            return;
        }
        int nowVersion = 0;
        try {
            nowVersion = Integer.parseInt(preVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (nowVersion <= 0) {
            return;
        }

        boolean isOldVersion = isLegacyVersion(nowVersion);

        if (isOldVersion) {
            VersionUpgradeHandler.onLegacyVersionUpgrade();
        }
    }

    /**
     * Returns 1 when AppFlags.forceFirstActiveDay is set, or when countActiveDay has never stored
     * a count. Otherwise it returns the stored count.
     */
    public static int getCumulativeActiveDays() {
        if (!AppFlags.forceFirstActiveDay && SharedPrefsAccessor.getInstance().contains("cumulative_active_days")) {
            return SharedPrefsAccessor.getInstance().getInt("cumulative_active_days", 0);
        }
        return 1;
    }

    public static String getDayFlagKey() {
        // Calendar.getInstance uses the default time zone, so the flag changes at local midnight.
        // The 45th day of a year gives "<year>_45_flag".
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.DAY_OF_YEAR) + "_flag";
    }

    /**
     * When the app was first installed on the device, in epoch milliseconds; 0 when unknown.
     */
    public static long getInstallTime() {
        return AppPackageUtils.getFirstInstallTime(AppContext.getContext());
    }

    public static long getFirstOpenTime() {
        return SharedPrefsAccessor.getInstance().getLong("first_open_time", 0L);
    }

    /**
     * 获取第一个版本名称
     *
     * @return 第一个版本名称
     */
    public static String getFirstInstallVersionName() {
        return SharedPrefsAccessor.getInstance().getString("share_pref_first_install_version_name", "");
    }


    public static long getFirstOpenTimeSeconds() {
        // Truncates toward zero: 1500 ms gives 1 s, and 0 (no first open recorded) stays 0.
        return TimeUnit.MILLISECONDS.toSeconds(getFirstOpenTime());
    }

    private static int getOpenAppTimesToday(Context context) {


        int actCount = 0;
        //当天的日期flag
        String localFlag = SharedPrefsAccessor.getInstance().getString("share_pref_record_time_flag");
        String dayFlag = getDayFlagKey();

        // When the stored flag is from another day, this returns 0 and resets the stored count. It
        // does not write today's flag; recordAppOpen does that.
        if (!TextUtils.isEmpty(localFlag) && localFlag.equals(dayFlag)) {
            actCount = SharedPrefsAccessor.getInstance().getInt("share_pref_open_app_times", 0);
        } else {
            SharedPrefsAccessor.getInstance().saveInt("share_pref_open_app_times", 0);
        }

        return actCount;
    }

    public static boolean isAdditionUser(Context mContext) {
        //新增用户：当前版本安装判断


        String key = "share_pref_addition_user" + AppPackageUtils.getVersionCode();
        // The key contains the version code, so every new version code re-evaluates the user.
        // Values: -1 means not yet decided, 0 means existing user, 1 means new user. Once decided,
        // the cached answer is returned for that version even if the directory state changes
        // later.
        int i = SharedPrefsAccessor.getInstance().getInt(key, -1);
        if (i == 0) return false;
        if (i == 1) return true;

        resetAccumulatorAndFirstLogin();

        // A user counts as new for this version only when the directory checked by
        // hasWeather2345Dir is absent.
        boolean isHaveDir = hasWeather2345Dir(mContext);

        if (isHaveDir) {
            SharedPrefsAccessor.getInstance().saveInt(key, 0);
            return false;
        } else {
            SharedPrefsAccessor.getInstance().saveInt(key, 1);
            return true;
        }
    }

    public static boolean hasSameInstallAndUpdateTime(Context context) {

        long first = AppPackageUtils.getFirstInstallTime(context);
        long last = AppPackageUtils.getLastUpdateTime(context);

        // True only when the install time and last-update time are both nonzero and equal, meaning
        // the app has not been updated since install. An unknown time (0) gives false.
        return ((first != 0) && (first == last));
    }

    public static boolean isFirstLaunchSession() {
        long firstOpenTime = SharedPrefsAccessor.getInstance().getLong("first_open_time", 0l);
        long currentOpenTime = SharedPrefsAccessor.getInstance().getLong("current_open_time", 0l);

        // True while current_open_time still equals first_open_time. That holds only during the
        // launch in which updateOpenTimestamps recorded the first open; the next launch overwrites
        // current_open_time.
        return (firstOpenTime != 0) && (firstOpenTime == currentOpenTime);
    }

    public static boolean isFirstOpenDay() {
        long firstOpenTime = getFirstOpenTime();
        long currentTime = System.currentTimeMillis();
        // Compares the stored first open time with now using DateUtil.isSameDay.
        return DateUtil.isSameDay(firstOpenTime, currentTime);
    }

    /**
     * 请求中的uid是否是第一次为空
     */
    public static boolean isFirstRequestWithEmptyUid() {
        // The answer is computed only on the first call, detected by an unset timestamp, which is
        // saved first so the computation never repeats. If that first call falls on the first open
        // day, the empty-uid result is stored and returned. Otherwise the call returns false
        // without storing a flag, and later calls read the stored boolean.
        if (SharedPrefsAccessor.getInstance().getLong("first_request_timestamp") == 0) {
            SharedPrefsAccessor.getInstance().saveLong("first_request_timestamp", System.currentTimeMillis());
            if (isFirstOpenDay()) {
                String wlbUid = DeviceIdHelper.getWlbUid(AppContext.getContext(), null);
                boolean firstRequestWithEmptyUid = TextUtils.isEmpty(wlbUid);
                SharedPrefsAccessor.getInstance().saveBoolean("first_request_with_empty_uid", firstRequestWithEmptyUid);
                return firstRequestWithEmptyUid;
            }
            return false;
        }
        return SharedPrefsAccessor.getInstance().getBoolean("first_request_with_empty_uid");
    }

    private static boolean hasWeather2345Dir(Context context) {

        File oldDir = new File(StoragePaths.getStorageDir(context) + File.separator + "weather2345");
        // Checks a fixed subdirectory of StoragePaths.getStorageDir. A regular file at that path
        // counts as absent.
        boolean isOldDirExist = oldDir.exists() && oldDir.isDirectory();

        return isOldDirExist;
    }

    private static boolean isNewDayOpen() {
        long lastOpenTime = SharedPrefsAccessor.getInstance().getLong("last_open_time", 0l);
        long currentOpenTime = SharedPrefsAccessor.getInstance().getLong("current_open_time", 0l);

        // Compares last_open_time and current_open_time as set by updateOpenTimestamps. The result
        // is true when this launch falls on a different day than the previous launch.
        return !DateUtil.isSameDay(lastOpenTime, currentOpenTime);
    }

    /**
     * 累积活跃天数
     */
    public static void countActiveDay() {
        // Adds at most one day per calendar day. The first call on a new day increments the count,
        // and the timestamp written below on every call makes later same-day calls skip the
        // increment. Example: count 3 with a last call yesterday becomes 4; a second call today
        // leaves 4.
        if (!DateUtil.isSameDay(SharedPrefsAccessor.getInstance().getLong("last_active_open_time", 0l), System.currentTimeMillis())) {
            int activeDays = SharedPrefsAccessor.getInstance().getInt("cumulative_active_days", 0);
            activeDays = activeDays + 1;
            SharedPrefsAccessor.getInstance().saveInt("cumulative_active_days", activeDays);
        }
        SharedPrefsAccessor.getInstance().saveLong("last_active_open_time", System.currentTimeMillis());
    }

    public static void recordAppOpen(Context mContext) {

        markAdditionUser(mContext);
        String localFlag = SharedPrefsAccessor.getInstance().getString("share_pref_record_time_flag");
        String dayFlag = getDayFlagKey();
        int actCount = SharedPrefsAccessor.getInstance().getInt("share_pref_open_app_times", 0);
        //用于统计的记录
        if (!TextUtils.isEmpty(localFlag) && localFlag.equals(dayFlag)) {
            // Same-day open: the count rises by one. Going from 1 to 2 matches
            // ACCUMULATE_OPEN_TIMES and bumps the accumulated days, while 2 to 3 changes nothing
            // else.
            actCount++;
            SharedPrefsAccessor.getInstance().saveInt("share_pref_open_app_times", actCount);
            //        今日打开次数达到2次，累计天数增加一次
            if (actCount == ACCUMULATE_OPEN_TIMES) {
                int accumulatorDay = SharedPrefsAccessor.getInstance().getInt("share_pref_accumulator_day", 0) + 1;
                SharedPrefsAccessor.getInstance().saveInt("share_pref_accumulator_day", accumulatorDay);
            }
        } else {
            // First open of a new day, or first open ever: the count restarts at 1 and today's
            // flag is stored. The accumulator is untouched because the threshold is 2.
            actCount = 1;
            SharedPrefsAccessor.getInstance().saveInt("share_pref_open_app_times", actCount);
            SharedPrefsAccessor.getInstance().saveString("share_pref_record_time_flag", dayFlag);

        }

        //        检测升级
        //获取最后一次使用的versionCode，与当前的versionCode进行比较，若不相等，触发更新
        String currentVersionCode = String.valueOf(AppPackageUtils.getVersionCode());
        if (!TextUtils.isEmpty(currentVersionCode)) {
            String gceVersionCode = SharedPrefsAccessor.getInstance().getString("version_code", "");
            // On any mismatch the current code is stored, so the check fires once per change. An
            // empty stored value means a first install, or an upgrade from a build that never
            // stored the code, so onVersionChanged is skipped. Otherwise the old code is passed to
            // it.
            if (!TextUtils.equals(gceVersionCode, currentVersionCode)) {
                if (TextUtils.isEmpty(gceVersionCode)) {
                    Trace.info(LOG_TAG, "无法判断versionCode是否变化，首次安装 or 旧版本未缓存versionCode后升级：" + currentVersionCode);
                } else {
                    onVersionChanged(gceVersionCode);
                    Trace.info(LOG_TAG, "versionCode变化：" + gceVersionCode + " ==> " + currentVersionCode);
                }
                SharedPrefsAccessor.getInstance().saveString("version_code", currentVersionCode);
            } else {
                Trace.info(LOG_TAG, "versionCode无变化：" + currentVersionCode);
            }
        }

        //        上报升级
        //----增加更新时间戳
        String currentVersionName = AppPackageUtils.getVersionName();

        if (!TextUtils.isEmpty(currentVersionName)) {

            //使用最新的app版本号
            String localVersionName = SharedPrefsAccessor.getInstance().getString("CURRENT_VERSION_APP");

            // update_timestamp is written only when a previous version name existed, which
            // excludes a first install. The version's first-start time is stored in seconds, not
            // milliseconds.
            if (!TextUtils.equals(currentVersionName, localVersionName)) {

                if (!TextUtils.isEmpty(localVersionName)) {
                    SharedPrefsAccessor.getInstance().saveLong("update_timestamp", System.currentTimeMillis());
                }

                SharedPrefsAccessor.getInstance().saveLong("CURRENT_VERSION_APP_FIRST_START", System.currentTimeMillis() / 1000);
                SharedPrefsAccessor.getInstance().saveString("CURRENT_VERSION_APP", currentVersionName);
            }
        }


    }

    public static void updateOpenTimestamps() {

        // The previous current_open_time is read before it is overwritten so that it can become
        // last_open_time. Example: a first launch at T1 stores first=last=current=T1; the next
        // launch at T2 stores last=T1 and current=T2.
        long fistOpenTime = SharedPrefsAccessor.getInstance().getLong("first_open_time", 0l);
        long lastOpenTime = SharedPrefsAccessor.getInstance().getLong("current_open_time", 0l);
        long CurrentOpenTime = System.currentTimeMillis();

        if (fistOpenTime == 0) {
            SharedPrefsAccessor.getInstance().saveLong("first_open_time", CurrentOpenTime);
            SharedPrefsAccessor.getInstance().saveLong("last_open_time", CurrentOpenTime);
            SharedPrefsAccessor.getInstance().saveLong("current_open_time", CurrentOpenTime);

        } else {
            SharedPrefsAccessor.getInstance().saveLong("last_open_time", lastOpenTime);
            SharedPrefsAccessor.getInstance().saveLong("current_open_time", CurrentOpenTime);
        }

        // Clears the default-city flag only during the very first launch session.
        if (isFirstLaunchSession()) {
            SharedPrefsAccessor.getInstance().saveBoolean("have_click_set_default_city", false);
        }

        // Clears stored widget behaviors on the first launch of each new day, using the timestamps
        // just written above.
        if (isNewDayOpen()) {
            WidgetAssistantBehaviorHelper.clearUserBehaviors();
        }
    }

    /**
     * 判断当前版本是否为旧版本
     */
    private static boolean isLegacyVersion(int nowVersion) {
        // A version is legacy when the active platform baseline matches and the code is below that
        // baseline. Example: a base-60 platform with code 59 gives true, and code 60 gives false.
        if ((TQPlatform.isBase153Platform() && nowVersion < 153)//基准版本versionCode：153
                || (TQPlatform.isBase16Platform() && nowVersion < 16)//基准版本versionCode：16
                || (TQPlatform.isBase32Platform() && nowVersion < 32)//基准版本versionCode：32
                || (TQPlatform.isBase60Platform() && nowVersion < 60)
                || (TQPlatform.isBase13Platform() && nowVersion < 13)) {
            return true;
        }
        return false;
    }

    /**
     * 记录第一个版本名称
     */
    public static void saveFirstInstallVersionName() {
        // Writes only while no name is stored, so the first version name ever recorded is kept
        // across later upgrades.
        if (TextUtils.isEmpty(getFirstInstallVersionName())) {
            SharedPrefsAccessor.getInstance().saveString("share_pref_first_install_version_name", AppPackageUtils.getVersionName());
        }
    }
}
