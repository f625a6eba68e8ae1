/*
 * Measures app launch time and logs it, in two tracks that share static maps. The first track
 * covers ad-driven launch stages (TQ1 to TQ4). beginStage and endStage store stage starts under
 * keys of the form stage + "_" + start type, and add finished durations into totalElapsed. The
 * final TQ4-广告展现 end reports the per-stage, total and launch figures and then wipes that state.
 * The second track covers the Application/Activity callbacks and chains timestamps through
 * extraTimes from attachBaseContext to onCreate to the first onResume. The remaining helpers time
 * and log arbitrary named tasks, flagging those taking 50 ms or more.
 */
package com.zalrevio.appstart;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.base.BaseApplication;
import app.config.AppConfigManager;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.melvinex.core.utils.Trace;
import com.efs.sdk.launch.LaunchManager;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 启动耗时上报工具类，区分冷启动、温启动、热启动
 * 1.App初始化：TQ1-App初始化
 * 2.发起请求：TQ2-发起请求
 * 3.广告请求：TQ3-广告请求
 * 4.广告展现：TQ4-广告展现
 * 总耗时：TQ-总，各阶段耗时之和
 * 总启动耗时：TQ-启动，冷启动从App初始化开始、温启动从发起请求开始，到广告展现结束
 */
public class LaunchSpeedHelper {

    private static final String taskLogTag = "LaunchTask";
    private static final String tqLogTag = "LaunchTq";

    /**
     * Stage start times keyed by stage name plus "_" plus start type, e.g. "TQ2-发起请求_warmstart".
     * This lets the same stage be timed separately for each start type.
     */
    private static ConcurrentMap<String, Long> stageStartTimes = new ConcurrentHashMap<>();
    /**
     * Timestamps from the Application/Activity callback chain. Each callback reads the previous
     * step's key and writes its own.
     */
    private static ConcurrentMap<String, Long> extraTimes = new ConcurrentHashMap<>();
    // 汇总的总耗时
    private static long totalElapsed=0L;
    /**
     * Plain HashMap, used only inside the synchronized logTaskStart and endTask.
     */
    private static HashMap<String, Long> taskStartTimes = new HashMap<>();

    public static synchronized void logTaskStart(String taskName) {
        taskStartTimes.put(taskName, System.currentTimeMillis());
        Trace.info(taskLogTag, taskName + "开始(" + (isMainThread() ? "主线程" : "子线程") + ")");
    }

    public static void logTask(String taskName) {
        Trace.info(taskLogTag, taskName + "(" + (isMainThread() ? "主线程" : "子线程") + ")");
    }

    public interface TimeTask {
        void onExecute();
    }

    /**
     * Runs the task on the caller's thread and logs its duration. Runs of 50 ms or more go to the
     * error level so slow steps stand out. A null task is skipped without logging anything.
     */
    public static void runTimedTask(String taskName, TimeTask task) {
        if (null == task)
            return;

        boolean isMainThread = isMainThread();
        long startTime = System.currentTimeMillis();
        Trace.info(taskLogTag, taskName + "开始(" + (isMainThread ? "主线程" : "子线程") + ")");
        task.onExecute();
        long elapsed = System.currentTimeMillis() - startTime;
        String log = taskName + "结束(" + (isMainThread ? "主线程" : "子线程") + ")，时间：" + elapsed
                + "毫秒";
        if (elapsed < 50)
            Trace.info(taskLogTag, log);
        else
            Trace.error(taskLogTag, log);
    }

    /**
     * Logs elapsed time since the matching logTaskStart, and does nothing if that name was never
     * started. The stored start is not removed, so a second call measures from the same start
     * unless logTaskStart is called again.
     */
    public static synchronized void endTask(String taskName) {
        if (taskStartTimes.containsKey(taskName)) {
            long start = taskStartTimes.get(taskName);
            long elapsed = System.currentTimeMillis() - start;
            String log = taskName + "结束(" + (isMainThread() ? "主线程" : "子线程") + ")，时间：" + elapsed
                    + "毫秒";
            if(elapsed < 50)
                Trace.info(taskLogTag, log);
            else
                Trace.error(taskLogTag, log);
        }
    }

    public static void onAppCreate(Application application) {
        // With privacy not agreed, PAGE_BUILD_TIME is never written. The later onPageResume step
        // then finds no start and logs nothing.
        if (isPrivacyAgreed()) {
            long now = System.currentTimeMillis();
            if (extraTimes.containsKey(StageName.APP_INIT_END)) {
                long startTime = extraTimes.get(StageName.APP_INIT_END);
                long elapsed = now - startTime;
                // Stores this moment as the start of the page-build interval that onPageResume
                // closes.
                extraTimes.put(StageName.PAGE_BUILD_TIME, now);
                appTotalTime = appTotalTime + elapsed;
                Trace.info(tqLogTag, StageName.PAGE_BUILD_TIME + "，耗时：" + elapsed);
            }
            LaunchManager.onTraceApp(application, "app_onCreate", false);
        }
    }

    /**
     * Runs without the privacy check, so APP_INIT_START is always recorded. endStage uses it as
     * the origin of the cold-start TQ-启动 figure.
     */
    public static void onAttachBaseContextStart(Application application) {
        long now = System.currentTimeMillis();
        extraTimes.put(StageName.APP_INIT_START, now);
        LaunchManager.onTraceApp(application, "app_attachBaseContext", true);
    }

    public static void onAttachBaseContextEnd(Application application) {
        long now = System.currentTimeMillis();
        // Only adds to appTotalTime when the matching start was recorded, so calling this without
        // onAttachBaseContextStart leaves the sum unchanged.
        if (extraTimes.containsKey(StageName.APP_INIT_START)) {
            long startTime = extraTimes.get(StageName.APP_INIT_START);
            long elapsed = now - startTime;
            extraTimes.put(StageName.APP_INIT_END, now);
            appTotalTime = appTotalTime + elapsed;
            Log.i(tqLogTag, StageName.APP_INIT_END + "，耗时：" + elapsed);
        }
        LaunchManager.onTraceApp(application, "app_attachBaseContext", false);
    }

    /**
     * Running sum of the callback-track intervals. Reset to 0 after onPageResume logs it.
     */
    private static long appTotalTime=0L;


    public static void onPageStart(Activity activity) {
        if (isPrivacyAgreed()) {
            LaunchManager.onTracePage(activity, "page_onStart", true);
        }
    }

    public static void onPageStop(Activity activity) {
        if (isPrivacyAgreed()) {
            LaunchManager.onTracePage(activity, "page_onStop", true);
        }
    }

    public static void onPageReStart(Activity activity) {
        if (isPrivacyAgreed()) {
            LaunchManager.onTracePage(activity, "page_onReStart", true);
        }
    }

    public static void onPageCreate(Activity activity) {
        if (isPrivacyAgreed()) {
            LaunchManager.onTracePage(activity, "page_onCreate", true);
        }
    }

    public static void onPageResume(Activity activity) {
        if (isPrivacyAgreed()) {
            long now = System.currentTimeMillis();
            // Only the first resume after onCreate finds PAGE_BUILD_TIME. Removing it stops later
            // resumes from adding to or logging the sum again.
            if (extraTimes.containsKey(StageName.PAGE_BUILD_TIME)) {
                long startTime = extraTimes.get(StageName.PAGE_BUILD_TIME);
                long elapsed = now - startTime;
                // APP_INIT_START is kept, since endStage reads it for the cold TQ-启动.
                extraTimes.remove(StageName.PAGE_BUILD_TIME);
                appTotalTime = appTotalTime + elapsed;
                Trace.info(tqLogTag, StageName.PAGE_LOAD_TIME + "，耗时：" + elapsed);
                Trace.info(tqLogTag, "友盟，总耗时：" + appTotalTime);
                appTotalTime = 0L;
            }
            LaunchManager.onTracePage(activity, "page_onResume", false);
        }
    }

    public @interface StartType {
        // 冷启动
        String COLD_START = "coldstart";
        // 温启动
        String WARM_START = "warmstart";
        // 热启动
        String HOT_START = "hotstart";
    }


    public @interface StageName {
        // APP初始化
        String STAGE_APP_INIT = "TQ1-App初始化";
        // 发起请求
        String STAGE_REQUEST = "TQ2-发起请求";
        // 广告请求
        String STAGE_AD_REQUEST = "TQ3-广告请求";
        // 广告展现
        String STAGE_AD_SHOW = "TQ4-广告展现";
        // 总启动耗时:"TQ-启动"
        String STAGE_LAUNCH = "TQ-启动";
        // 总耗时：各阶段耗时汇总
        String STAGE_TOTAL = "TQ-总";
        // 友盟：App初始化开始
        String APP_INIT_START = "友盟：初始化耗时开始";
        // 友盟：App初始化结束
        String APP_INIT_END = "友盟：初始化耗时结束";
        // 友盟：页面构建
        String PAGE_BUILD_TIME = "友盟：页面构建耗时";
        // 友盟：页面加载
        String PAGE_LOAD_TIME = "友盟：页面加载耗时";
    }

    /**
     * Records a stage start and decides the start type via getStartType. Starting the first stage
     * of a launch clears earlier stage data so durations from a previous launch are not summed in.
     * That first stage is TQ1 for cold, TQ2 for warm and TQ3 for hot starts.
     */
    public static void beginStage(@StageName final String stageName, boolean cold) {
        long now = System.currentTimeMillis();
        String startType = getStartType(stageName, cold);
        String key = stageName + "_" + startType;
        // A repeated cold TQ2 start returns before overwriting, so the duration runs from the
        // first request.
        if (TextUtils.equals(StageName.STAGE_REQUEST, stageName) && TextUtils.equals(StartType.COLD_START, startType)) {
            // 冷启动已记录过发起请求时，忽略重复的开始
            if (stageStartTimes.containsKey(key)) {
                Trace.info(tqLogTag, startType + "，屏蔽冗余" + stageName + " start");
                return;
            }
        }
        if (TextUtils.equals(StageName.STAGE_APP_INIT, stageName)) {
            Trace.info(tqLogTag, startType + "，清除缓存的耗时数据");
            stageStartTimes.clear();
            totalElapsed=0L;
        } else if (TextUtils.equals(StartType.WARM_START, startType) && TextUtils.equals(StageName.STAGE_REQUEST, stageName)) {
            Trace.info(tqLogTag, startType + "，清除缓存的耗时数据");
            stageStartTimes.clear();
            totalElapsed=0L;
        } else if (TextUtils.equals(StartType.HOT_START, startType) && TextUtils.equals(StageName.STAGE_AD_REQUEST, stageName)) {
            // 热启动，去除请求时间
            Trace.info(tqLogTag, startType + "，清除缓存的耗时数据");
            stageStartTimes.clear();
            totalElapsed=0L;
        }
        // Stored even without privacy consent, so local logging and reporting still work. Only the
        // LaunchManager call is gated.
        stageStartTimes.put(key, now);
        if (isPrivacyAgreed()) {
            LaunchManager.onTraceBegin(BaseApplication.getApplication(), stageName, now);
        }
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Ends a stage and reports its duration if a start exists under the same key. The type is
     * recomputed the same way beginStage does, so a cold flag resolves to the same key while the
     * TQ1 record remains.
     */
    public static void endStage(@StageName final String stageName, boolean cold, String adId) {
        long now = System.currentTimeMillis();
        if (isPrivacyAgreed()) {
            LaunchManager.onTraceEnd(BaseApplication.getApplication(), stageName, now);
        }
        String startType = getStartType(stageName, cold);
        String key = stageName + "_" + startType;
        if (stageStartTimes.containsKey(key)) {
            long elapsed = now - stageStartTimes.get(key);
            Trace.info(tqLogTag, startType + "，" + stageName + "，耗时：" + elapsed);
            reportSpeedTime(stageName, elapsed, startType, adId);
            // Only stages with a recorded start add to the total, so TQ-总 can be less than the
            // real span if a begin was missed.
            totalElapsed = totalElapsed + elapsed;
            if (TextUtils.equals(StageName.STAGE_AD_SHOW, stageName)) {
                Trace.info(tqLogTag, startType + "，总耗时：" + totalElapsed);
                reportSpeedTime(StageName.STAGE_TOTAL, totalElapsed, startType, adId);
                long appElapsedTime = 0L;
                // Example, cold: APP_INIT_START at 900 and TQ4 ending at 2500 gives TQ-启动 = 1600.
                // Example, warm: TQ2 began at 5000 and TQ4 ends at 5800 gives 800.
                if (TextUtils.equals(StartType.COLD_START, startType)) {
                    // 冷启动
                    if (extraTimes.containsKey(StageName.APP_INIT_START)) {
                        long startTime = extraTimes.get(StageName.APP_INIT_START);
                        appElapsedTime = now - startTime;
                    }
                } else if (TextUtils.equals(StartType.WARM_START, startType)) {
                    // 温启动
                    if (stageStartTimes.containsKey(StageName.STAGE_REQUEST + "_" + StartType.WARM_START)) {
                        long requestTime = stageStartTimes.get(StageName.STAGE_REQUEST + "_" + StartType.WARM_START);
                        appElapsedTime = now - requestTime;
                    }
                }

                // Zero means no origin was found, or the start was hot. In those cases no TQ-启动 is
                // reported.
                if (appElapsedTime != 0) {
                    Trace.info(tqLogTag, startType + "，启动总耗时：" + appElapsedTime);
                    reportSpeedTime(StageName.STAGE_LAUNCH, appElapsedTime, startType, adId);
                }
            }
        }

        // Runs even when TQ4 had no recorded start, so each ad show ends the current launch's
        // stage data.
        if (TextUtils.equals(StageName.STAGE_AD_SHOW, stageName)) {
            stageStartTimes.clear();
            totalElapsed = 0L;
        }
    }

    /**
     * A cold flag counts as cold only while the cold TQ1 start is still in stageStartTimes.
     * Otherwise it counts as warm, and a false flag always means hot. Example: cold=true, stage
     * TQ2, no "TQ1-App初始化_coldstart" key gives "warmstart".
     */
    private static String getStartType(@StageName String stageName, boolean cold) {
        String startType = "";
        if (cold) {
            if (TextUtils.equals(stageName, StageName.STAGE_APP_INIT)) {
                // App初始化过程，为冷启动
                startType = StartType.COLD_START;
            } else if (stageStartTimes.containsKey(StageName.STAGE_APP_INIT + "_" + StartType.COLD_START)) {
                // 已记录本次App初始化，仍为冷启动
                startType = StartType.COLD_START;
            } else {
                // 未记录App初始化，视为温启动
                startType = StartType.WARM_START;
            }
        } else {
            startType = StartType.HOT_START;
        }
        return startType;
    }

    private static boolean isPrivacyAgreed() {
        return PrivacyStateManager.isAgreed();
    }

    /**
     * Sends one statistics event per figure, gated by the remote speed-report switch. Negative
     * durations are rejected, which can happen if the wall clock moves back between begin and end.
     */
    private static void reportSpeedTime(@StageName String stageName, long elapsed, @StartType String startType, String adId) {
        if (!AppConfigManager.getInstance().getAppConfig().isSpeedTimeReportSwitch()) {
            Trace.error(tqLogTag, "上报中止，上报云控为关");
            return;
        }
        if (elapsed < 0) {
            Trace.error(tqLogTag, "上报中止，耗时" + elapsed + "必须>=0");
            return;
        }
        String event = null;
        // Maps each reported stage to its event name; TQ-总 and TQ-启动 get their own names, separate
        // from the four stages.
        switch (stageName) {
            case StageName.STAGE_APP_INIT:
                // TQ1-App初始化
                event = "durTq1";
                break;
            case StageName.STAGE_REQUEST:
                // TQ2-发起请求
                event = "durTq2";
                break;
            case StageName.STAGE_AD_REQUEST:
                // TQ3-广告请求
                event = "durTq3";
                break;
            case StageName.STAGE_AD_SHOW:
                // TQ4-广告展现
                event = "durTq4";
                break;
            case StageName.STAGE_TOTAL:
                // TQ-总
                event = "durTq";
                break;
            case StageName.STAGE_LAUNCH:
                // TQ-启动
                event = "durTqT";
                break;
            default:
                break;

        }
        StatisticsService.send(new EventBuilder()
                .setStatus("success")
                .setEventName(event)
                .setDuration(String.valueOf(elapsed))
                .setStartType(startType)
                .setAdId(adId));
    }

}
