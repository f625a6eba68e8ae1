/*
 * Launch task flagged for the main thread and marked needWait. It starts analytics, cloud ads and
 * push only after privacy consent, and sets up upgrade checking in every case. Its runOnExecutor
 * returns the shared TaskExecutor pool, unlike the other tasks here, which use the inherited
 * executor.
 */
package app.launch.task;

import analytics.UmengAnalytics;
import app.bootstrap.CloudAdController;
import app.bootstrap.FeedbackHelper;
import app.bootstrap.PushInitializer;
import app.bootstrap.UpgradeHelper;
import app.config.AppKeys;
import app.launch.task.base.LaunchTask;
import app.startup.pool.TaskExecutor;
import app.startup.task.StartupTask;
import app.util.AppContext;

import com.zalrevio.appstart.LaunchSpeedHelper;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.List;
import java.util.concurrent.Executor;

public class UiTask extends LaunchTask {
    private static final String TAG = "UITask_";

    @Override
    public void runTask() {
        if (PrivacyStateManager.isPrivacyAgreed()) {
            LaunchSpeedHelper.runTimedTask(TAG + "友盟初始化", () ->
                    UmengAnalytics.init(AppContext.getContext(), AppKeys.getUmengKey(), AppKeys.getChannel(), false, () -> {
                        FeedbackHelper.init();
                    }));
            LaunchSpeedHelper.runTimedTask(TAG + "云图广告初始化", () ->
                    CloudAdController.getInstance().init(AppContext.getContext()));
            LaunchSpeedHelper.runTimedTask(TAG + "推送初始化", () ->
                    PushInitializer.init(AppContext.getContext()));
        }
        // Outside the consent check, so upgrade setup runs with or without agreement.
        LaunchSpeedHelper.runTimedTask(TAG + "升级初始化", () ->
                UpgradeHelper.init(AppContext.getContext()));
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public Executor runOnExecutor() {
        return TaskExecutor.getInstance().getThreadPoolExecutor();
    }

    @Override
    public boolean isRunOnMainThread() {
        return true;
    }

    @Override
    public List<Class<? extends StartupTask>> getDependsTaskList() {
        return null;
    }
}
