/*
 * Reacts to the app returning to the foreground by showing the hot splash ad, or an interstitial
 * when the splash is not allowed. A singleton keeps the last start and last visible times.
 * markStartTime lets the main activity's own appearance within 2 seconds of it be skipped. Each
 * accepted event is sent to statistics, then debounced to one per 5 seconds and blocked while a
 * splash shows, before SplashAdManager.showHotSplash runs with InterstitialAdHelper.tryShowAd as
 * the fallback. getIgnoreActivityNames supplies the base monitor with activity names, built once.
 */
package app.splash;

import statistics.StatisticsService;
import statistics.EventBuilder;
import app.weather.widget.util.WidgetUtil;
import app.service.proxy.TttqServiceHelper;

import android.app.Activity;

import com.melvinex.core.framework.AppStateMonitor;
import com.melvinex.core.utils.Trace;
import com.zalbevan.shell.sdk.CloudSdkManager;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.city.recommend.SelectRecommendCityActivity;
import com.zalrevio.midware.advertise.selfScreenAd.InterstitialAdHelper;
import com.zalrevio.module.floatwindow.CommonFloatWindowDialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the hot splash ad or an interstitial ad when the app comes back to the foreground.
 */

public class SplashAdObserver extends AppStateMonitor.StateListener {

    private static final String TAG = "SplashAdObserver";
    /**
     * Volatile with double-checked locking, so other threads see the lazily built instance fully
     * constructed.
     */
    private static volatile SplashAdObserver instance;
    //last visible time
    private long lastVisibleTime;
    private List<String> ignoreActivityNames = new ArrayList<>();
    public long lastStartTime;

    public static SplashAdObserver getInstance() {
        if (instance == null) {
            synchronized (SplashAdObserver.class) {
                if (instance == null) {
                    instance = new SplashAdObserver();
                }
            }
        }
        return instance;
    }

    public void markStartTime() {
        lastStartTime = System.currentTimeMillis();
    }

    @Override
    public List<String> getIgnoreActivityNames() {
        // Built on the first call and cached; since the fixed entries make the list non-empty,
        // later calls never re-read the external sources.
        if (ignoreActivityNames == null) {
            ignoreActivityNames = new ArrayList<>();
        } else if (!ignoreActivityNames.isEmpty()) {
            return ignoreActivityNames;
        }
        ignoreActivityNames.add(CoveryActivity.class.getName());
        ignoreActivityNames.add(SelectCityActivity.class.getName());
        ignoreActivityNames.add(SelectCityActivity.class.getName());
        ignoreActivityNames.add(SelectRecommendCityActivity.class.getName());
        ignoreActivityNames.add(CommonFloatWindowDialogActivity.class.getName());
        ignoreActivityNames.add("com.mob.id.MobIDSYActivity");
        // External sources may return null or empty, and each is appended only when it has
        // entries.
        List<String> temp = TttqServiceHelper.getIgnoreActivityNames();
        if (temp != null && !temp.isEmpty()) {
            ignoreActivityNames.addAll(temp);
        }
        //widget
        temp = WidgetUtil.getWidgetActivityNames();
        if (temp != null && !temp.isEmpty()) {
            ignoreActivityNames.addAll(temp);
        }
        temp = CloudSdkManager.getWhiteActivityList();
        if (temp != null && !temp.isEmpty()) {
            ignoreActivityNames.addAll(temp);
        }
        return ignoreActivityNames;
    }

    @Override
    public void onBecameForeground(boolean isFirstVisibleActivity, Activity activity) {
        // If the main activity appears within 2000 ms of markStartTime, the event is dropped
        // before statistics are sent and before the 5-second timestamp moves.
        String activityName = activity == null ? "null" : activity.getClass().getName();
        //when warm launch app，ignore
        if (activity instanceof NewMainActivity &&
                System.currentTimeMillis() - lastStartTime < 2000) {
            Trace.d(TAG, "warm launch app，" + activityName + "，ignore");
            return;
        }
        Trace.d(TAG, "onBecameForeground，" + activityName);
        StatisticsService.send(new EventBuilder().setEventType("show").setSource("foreground")
                .setPageName(activityName)
                .setSplashInterval(String.valueOf(System.currentTimeMillis() - SplashAdManager.getLastShowCoveryTime()))
                .setInterstitialInterval(String.valueOf(System.currentTimeMillis() - InterstitialAdHelper.getLastWarmShowTime())));
        // The timestamp moves before the check, so rapid returns extend the quiet window. Example:
        // returns at 0 s, 3 s and 6 s leave only the first eligible, since each gap from the
        // previous one is 3 s.
        long lastownTime = lastVisibleTime;
        lastVisibleTime = System.currentTimeMillis();
        if ((System.currentTimeMillis() - lastownTime) < 5 * 1000) {
            Trace.info(TAG, "onBecameVisible：ignore, last visible time < 5s");
            return;
        }

        // While a splash is up, neither kind of ad is started.
        if (SplashAdManager.isShowing()) {
            Trace.error(TAG, "show hot splash suspend, is showing");
            return;
        }

        //show splash
        if (SplashAdManager.showHotSplash(activity)) {
            Trace.info(TAG, "show hot splash");
            return;
        }
        //interstitialAd
        Trace.info(TAG, "show interstitialAd ad");
        // Reached when the hot splash was not started, whether its checks failed or the activity
        // was invalid.
        InterstitialAdHelper.tryShowAd(activity, true);
    }

    @Override
    public void onIgnoreFirstActivity(Activity activity) {
        // Keeps the base behaviour; this override only adds logging, as does the next one.
        super.onIgnoreFirstActivity(activity);
        String activityName = activity == null ? "null" : activity.getClass().getName();
        Trace.d(TAG, "onIgnoreFirstActivity，" + activityName + "，is first");
    }

    @Override
    public void onIgnoreForegroundActivity(boolean isFirstVisibleActivity, Activity activity) {
        super.onIgnoreForegroundActivity(isFirstVisibleActivity, activity);
        String activityName = activity == null ? "null" : activity.getClass().getName();
        Trace.d(TAG, "onIgnoreForegroundActivity，" + activityName + "，is first");
    }

}
