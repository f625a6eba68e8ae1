/*
 * Background launch task that depends on IoWaitTask. It creates the weather folder, converts the
 * old notification preference, records an app open and touches the city data. These steps run in
 * that order within one runTask call, each timed through LaunchSpeedHelper, and needWait is false.
 */
package app.launch.task;

import android.text.TextUtils;

import app.base.BaseApplication;
import app.config.city.CityPresenter;
import app.launch.task.base.LaunchTask;
import app.prefs.SharedPrefsAccessor;
import app.startup.task.StartupTask;
import app.util.AppContext;
import app.util.StorageUtils;
import app.util.UserActivityTracker;

import com.zalrevio.appstart.LaunchSpeedHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 解耦出来的IO任务
 */
public class IoTask extends LaunchTask {

    private static final String TAG = "IOTask_";

    @Override
    public void runTask() {

        LaunchSpeedHelper.runTimedTask(TAG + "创建天气文件夹", this::createWeatherFolder);
        LaunchSpeedHelper.runTimedTask(TAG + "更新通知配置", this::updateNotificationConfig);
        LaunchSpeedHelper.runTimedTask(TAG+"更新版本记录", ()-> UserActivityTracker.recordAppOpen(AppContext.getContext()));
        // 初始化城市数据库
        LaunchSpeedHelper.runTimedTask(TAG + "初始化城市数据库", () -> {
            // The boolean result is ignored; only the call's side effects matter here.
            CityPresenter.shouldShowLocateGuide(AppContext.getContext());
        });
    }

    @Override
    public Executor runOnExecutor() {
        return super.runOnExecutor();
    }

    @Override
    public List<Class<? extends StartupTask>> getDependsTaskList() {
        List<Class<? extends StartupTask>> classes = new ArrayList<>();
        classes.add(IoWaitTask.class);
        return classes;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

    private void createWeatherFolder() {
        prepareWeatherFolder();
    }

    private void prepareWeatherFolder() {
        // 创建天气文件夹
        StorageUtils.createWeatherFolder(BaseApplication.getApplication());
    }

    private void updateNotificationConfig() {
        migrateNotificationConfig();
    }


    /**
     * Maps the legacy string key onto a boolean: null or empty leaves everything untouched, "no"
     * stores false, and any other text, such as "yes", stores true. The old key is then removed,
     * so a later launch finds it empty and returns at once.
     */
    private void migrateNotificationConfig() {
        // 这里涉及到IO操作
        String notification = SharedPrefsAccessor.getInstance().getString("notification");
        if (TextUtils.isEmpty(notification)) {
            return;
        } else if (notification.equals("no")) {
            SharedPrefsAccessor.getInstance().saveBoolean("notification_master", false);
        } else {
            SharedPrefsAccessor.getInstance().saveBoolean("notification_master", true);
        }
        SharedPrefsAccessor.getInstance().remove("notification");
    }

}
