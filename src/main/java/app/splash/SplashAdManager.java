/*
 * Decides whether a launch splash ad may be shown, preloads it, and hosts its view over the
 * current activity. Static checks read persisted counters and timestamps from shared preferences,
 * together with cloud switches and network state. checkSplashAd chains those checks for cold and
 * hot launches, and showHotSplash opens CoveryActivity when a hot launch passes. Process-wide
 * state lives in the static showing flag and pendingIntent: showSplashAd or setShowing raise the
 * flag, destroySplashAd clears it, and a hot check consumes the pending intent. The count and
 * interval checks only advance when recordShowTime and increaseShowCount are called, and nothing
 * in this class calls them itself.
 */
package app.splash;

import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.NetworkUtils;
import app.util.TimeUtils;
import app.util.ViewUtils;
import app.util.UserActivityTracker;
import ad.launch.config.CloudAdManager2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.melvinex.core.utils.Trace;
import com.zalbevan.shell.sdk.splash.SplashRequestParam;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.homepage.splash.IntentDispatcher;
import com.zalrevio.homepage.splash.SplashAdView;
import com.zalrevio.midware.advertise.launchads.DTOSplashAd;
import com.zalrevio.privacy.PrivacyStateManager;
import com.talrelin.ads.CloudAdManager;

/**
 * splash ad manager
 */
public class SplashAdManager {

    public static final String TAG = SplashAdManager.class.getSimpleName();

    private SplashAdView splashAdView;
    //pendingIntent
    private static Intent pendingIntent;
    //mark showing
    private static boolean showing = false;

    public static long getLastShowCoveryTime() {
        // Written by recordShowTime and read by both getCurrentShowCount and getSpanMinutes; the 0
        // default stands for no recorded show.
        return SharedPrefsAccessor.getInstance().getLong("last_show_covery_time", 0L);
    }

    private static boolean isOpenScreenSwitchOn() {
        // This cloud switch for the "openScreen" position gates both the show path and the preload
        // path.
        boolean isOpenScreenAdOn = CloudAdManager2.getInstance().isPositionEnabled("openScreen");
        if (isOpenScreenAdOn) {
            Trace.info(TAG, "openScreenAd switch open");
        } else {
            Trace.error(TAG, "openScreenAd switch close");
        }
        return isOpenScreenAdOn;
    }

    /**
     * from
     */
    private static boolean checkFromIntent() {
        boolean pass;
        // A null pending intent passes. A non-null one is judged once and then cleared, so a later
        // foregrounding cannot reuse it.
        if (null != pendingIntent) {
            pass = IntentDispatcher.canShowSplash(pendingIntent);
            pendingIntent = null;
            if (!pass) {
                Trace.error(TAG, "checkFrom fail");
                return false;
            }
        }
        Trace.info(TAG, "checkFrom pass");
        return true;
    }

    /**
     * net
     */
    private static boolean checkNetwork() {
        // Fails both when offline and on 2G; any other connected network passes.
        boolean connect = NetworkUtils.isConnected(AppContext.getContext());
        if (!connect) {
            Trace.error(TAG, "checkNet fail，net isn't connected");
            return false;
        }
        if (NetworkUtils.is2G(AppContext.getContext())) {
            Trace.error(TAG, "checkNet fail，net is 2g");
            return false;
        }
        Trace.info(TAG, "checkNet pass");
        return true;
    }

    /**
     * new user first
     */
    private static boolean checkNewUserFirst() {
        // The missing key defaults to true, so the first check after install fails and stores
        // false, and every later check passes. Example: install, then a cold launch fails and
        // stores false; the next launch passes.
        boolean newUserFirst = SharedPrefsAccessor.getInstance().getBoolean("is_new_user", Boolean.TRUE);
        if (newUserFirst) {
            Trace.error(TAG, "checkNewUserFirst fail，is new user first");
            SharedPrefsAccessor.getInstance().saveBoolean("is_new_user", false);
        } else {
            Trace.info(TAG, "checkNewUserFirst pass，isn't new user first");
        }
        return !newUserFirst;
    }

    /**
     * showing
     */
    private static boolean checkNotShowing() {
        // Only consulted on hot launches, so a second splash is not started while one is already
        // up.
        if (showing) {
            Trace.error(TAG, "checkShow fail");
        } else {
            Trace.info(TAG, "checkShow pass");
        }
        return !showing;
    }

    /**
     * one day one time show，old user
     */
    private static boolean checkOldUserFirstShow(DTOSplashAd splashAd) {
        boolean pass;
        // Fails only on the first check of a day, for a user not installed today, and only when
        // the config disallows a daily-first show; a null config always passes.
        if (null == splashAd) {
            pass = true;
            Trace.info(TAG, "checkOldUserFirstShow pass，config is null");
        } else if (TimeUtils.isSameDay(UserActivityTracker.getInstallTime(), System.currentTimeMillis())) {
            pass = true;
            Trace.info(TAG, "checkOldUserFirstShow pass，is new user");
        } else if (TimeUtils.isToday(SharedPrefsAccessor.getInstance().getLong("record_ad_count_time"))) {
            pass = true;
            Trace.info(TAG, "checkOldUserFirstShow pass，isn't daily first");
        } else {// is first daily
            Trace.info(TAG, "update first show timestamp");
            // Stamped before the config flag is read, so even a failing first check marks the day
            // as used, and later checks that day pass.
            SharedPrefsAccessor.getInstance().saveLong("record_ad_count_time", System.currentTimeMillis());
            pass = splashAd.isShowForTheFirstTimePerDay();
            if (pass) {
                Trace.info(TAG, "checkOldUserFirstShow pass，allow daily first show");
            } else {
                Trace.error(TAG, "checkOldUserFirstShow fail，isn't allow daily first show");
            }
        }
        return pass;
    }

    /**
     * show count limit
     */
    private static boolean checkShowCount(DTOSplashAd splashAd) {
        boolean pass;
        if (null == splashAd) {//is null，skip check
            pass = true;
            Trace.info(TAG, "checkShowCount pass，config is null");
        } else {
            // Example: with a limit of 3 and two shows today, 2 < 3 passes; after a third
            // increaseShowCount, 3 < 3 fails until the date changes.
            int count = SplashAdManager.getCurrentShowCount();
            int limit = splashAd.getShowLimitCount();
            pass = count < limit;
            if (pass) {
                Trace.info(TAG, "checkShowCount pass，limit：" + limit + "，count:" + count);
            } else {
                Trace.error(TAG, "checkShowCount fail，limit：" + limit + "，count:" + count);
            }

        }
        return pass;
    }

    /**
     * warm launch show time interval
     */
    private static boolean checkShowTimeInterval(DTOSplashAd splashAd) {
        boolean pass;
        if (null == splashAd) {//is null，skip check
            pass = true;
            Trace.info(TAG, "checkShowTimeInterval pass，config is null");
        } else {
            // Example: a last show 20 minutes ago with a warm limit of 30 gives 20 >= 30, which
            // fails; once 30 minutes have passed the check succeeds.
            int spanMinute = SplashAdManager.getSpanMinutes();
            long intervalMinute = splashAd.getWarmLaunchShowLimit();
            pass = spanMinute >= intervalMinute;
            if (pass) {
                Trace.info(TAG, "checkShowTimeInterval pass，intervalMinute：" + intervalMinute + "，spanMinute:" + spanMinute);
            } else {
                Trace.error(TAG, "checkShowTimeInterval fail，intervalMinute：" + intervalMinute + "，spanMinute:" + spanMinute);
            }
        }
        return pass;
    }

    /**
     * show count of today
     */
    public static int getCurrentShowCount() {
        long lastTime = getLastShowCoveryTime();
        // A stale day yields 0 without clearing the stored value, so increaseShowCount writes 1
        // for the first show of a new day.
        boolean isToday = TimeUtils.isSameDay(lastTime, System.currentTimeMillis());
        return isToday ?
                SharedPrefsAccessor.getInstance().getInt("current_ad_show_count", 0) : 0;
    }

    /**
     * minutes since the last show
     */
    public static int getSpanMinutes() {
        long lastTime = SplashAdManager.getLastShowCoveryTime();
        return TimeUtils.getMinutesBetween(System.currentTimeMillis(), lastTime);
    }

    /**
     * pre request
     */
    private static boolean canPreloadSplashAd(Context context) {
        Trace.info(TAG, "preload splash ad check start");
        // Uses the cold-show gates plus the cloud pre-request switch, but leaves out the new-user,
        // daily-first and from-intent checks, which change stored state. Short-circuiting means
        // the show count is read only after all earlier gates pass.
        if (PrivacyStateManager.isTouristMode()) {
            Trace.error(TAG, "preload splash ad check fail，is tourists");
            return false;
        } else if (!AppContext.isActivityValid(context)) {
            Trace.error(TAG, "preload splash ad check fail，activity invalid");
            return false;
        } else if (!checkNetwork() || !isOpenScreenSwitchOn() ||
                !CloudAdManager2.getInstance().isPreRequestSwitchOn() ||
                !checkShowCount(DTOSplashAd.getConfig())) {
            Trace.error(TAG, "preload splash ad check fail");
            return false;
        }
        Trace.info(TAG, "preload splash ad check pass");
        return true;
    }

    public static boolean isShowing() {
        return showing;
    }

    /**
     * check show splash ad
     */
    public static boolean checkSplashAd(boolean isHotLaunch) {
        Trace.info(TAG, (isHotLaunch ? "hot" : "cold") + " splash ad check start");
        if (PrivacyStateManager.isTouristMode()) {
            Trace.error(TAG, (isHotLaunch ? "hot" : "cold") + " splash ad check fail，is tourists");
            return false;
        }
        // The config may be null, and each config-based check then passes.
        DTOSplashAd splashAd = DTOSplashAd.getConfig();
        //from
        boolean fromPass = true;
        if (isHotLaunch) {
            // Only hot launches consume pendingIntent.
            fromPass = checkFromIntent();
        }
        //new user first, always checked so the flag is consumed
        boolean newUserPass = checkNewUserFirst();
        //daily first show, always checked so the timestamp is updated
        boolean dailyFirstPass = checkOldUserFirstShow(splashAd);
        //switch, net, show count
        boolean pass = isOpenScreenSwitchOn() && fromPass && newUserPass && dailyFirstPass
                && checkNetwork() && checkShowCount(splashAd);
        //showing
        if (isHotLaunch) {
            // Hot-only gates run after the shared ones, and the interval is checked only if
            // nothing has failed yet.
            pass = pass && checkNotShowing();
            //show time interval
            pass = pass && checkShowTimeInterval(splashAd);
        }
        if (pass) {
            Trace.info(TAG, (isHotLaunch ? "hot" : "cold") + " splash ad check pass");
        } else {
            Trace.error(TAG, (isHotLaunch ? "hot" : "cold") + " splash ad check fail");
        }
        return pass;
    }

    /**
     * preload splash ad
     */
    public static void preloadSplashAd(Context context) {
        // Requests a cold-start ad sized to the ad width and available height; the config id is
        // set only when the cloud config supplies a non-empty one.
        if (canPreloadSplashAd(context)) {
            SplashRequestParam.Builder paramBuilder = new SplashRequestParam.Builder();
            paramBuilder
                    .setAdSize(SplashAdView.getAdWidth(), SplashAdView.getAvailableHeight(null))
                    .setStartType(SplashRequestParam.COLD)
                    .setRequestTimeout(DTOSplashAd.getRequestTime())
                    .setActivity((Activity) context);
            String openScreenAdId = CloudAdManager2.getInstance().getAdId("openScreen");
            if (!TextUtils.isEmpty(openScreenAdId)) {
                paramBuilder.setConfigId(openScreenAdId);
            }
            CloudAdManager.preloadSplash(paramBuilder.build(), null);
            Trace.info(TAG, "preload splash ad start");
        }
    }

    /**
     * record show time
     */
    public static void recordShowTime() {
        // record_ad_count_time marks today's daily-first slot as used, and last_show_covery_time
        // feeds the same-day count test and the warm interval.
        SharedPrefsAccessor.getInstance().saveLong("record_ad_count_time", System.currentTimeMillis());
        SharedPrefsAccessor.getInstance().saveLong("last_show_covery_time", System.currentTimeMillis());
    }

    /**
     * set showing
     */
    public static void setShowing(boolean showing) {
        SplashAdManager.showing = showing;
    }

    /**
     * set pending intent
     */
    public static void setPendingIntent(Intent intent) {
        SplashAdManager.pendingIntent = intent;
    }

    /**
     * show hot splash ad
     */
    public static boolean showHotSplash(Activity activity) {
        // Returns true only after starting CoveryActivity with the hot-splash extra; on false,
        // SplashAdObserver falls back to an interstitial.
        if (AppContext.isActivityValid(activity)) {
            if (checkSplashAd(true)) {
                Intent intent = new Intent(activity, CoveryActivity.class);
                intent.putExtra("intent_key_hot_splash_ad", true);
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * increase show count
     */
    public static void increaseShowCount() {
        int count = SplashAdManager.getCurrentShowCount();
        // The pre-increment stores count + 1 on top of the same-day count.
        SharedPrefsAccessor.getInstance().saveInt("current_ad_show_count", ++count);
    }

    public boolean isSplashAdVisible() {
        return splashAdView != null && splashAdView.getVisibility() == View.VISIBLE;
    }

    /**
     * destroy splash ad
     */
    public void destroySplashAd() {
        // Cleared even when no view exists, so a skipped show does not leave later hot splashes
        // blocked.
        showing = false;
        if (null != splashAdView) {
            splashAdView.destroyAd();
            // The view is detached and dropped, so the next showSplashAd creates and attaches a
            // fresh one.
            ViewUtils.removeFromParent(splashAdView);
            splashAdView = null;
        }
    }

    /**
     * resume splash ad
     */
    public void resumeSplashAd() {
        if (null != splashAdView) {
            splashAdView.onResume();
        }
    }

    /**
     * pause splash ad
     */
    public void pauseSplashAd() {
        if (null != splashAdView) {
            splashAdView.onPause();
        }
    }

    /**
     * show splash ad
     */
    public void showSplashAd(Activity activity, boolean allowShow, final boolean isHotLaunch,
                             final SplashAdView.ISplashAdListener listener) {
        // Without a listener it returns silently; the other early exits call onSplashAdHide and
        // then onSplashDestroy.
        if (null == listener) {
            Trace.error(TAG, (isHotLaunch ? "hot" : "cold") + " splash ad show suspend，listener is null");
            return;
        }

        if (!AppContext.isActivityValid(activity)) {
            Trace.error(TAG, (isHotLaunch ? "hot" : "cold") + " splash ad show suspend，activity is invalid");
            listener.onSplashAdHide();
            listener.onSplashDestroy();
            return;
        }

        if (!allowShow) {
            Trace.error(TAG, (isHotLaunch ? "hot" : "cold") + " splash ad show suspend，isn't allow show");
            listener.onSplashAdHide();
            listener.onSplashDestroy();
            return;
        }
        Trace.info(TAG, (isHotLaunch ? "hot" : "cold") + " splash ad execute");
        // Created once per manager and laid over the activity's content at full size; later calls
        // reuse it.
        if (null == splashAdView) {
            splashAdView = new SplashAdView(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(splashAdView, layoutParams);
        }

        // Set before loadAd, so a foreground event during loading already sees a splash as
        // showing.
        showing = true;
        splashAdView.loadAd(listener, isHotLaunch);
    }

}
