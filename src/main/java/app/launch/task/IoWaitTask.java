/*
 * Background launch task with no dependencies that sets up the router and then migrates
 * preferences from the legacy store. needWait returns true, and IoTask lists this class as its
 * dependency.
 */
package app.launch.task;

import app.base.BaseApplication;
import app.bootstrap.DeepLinkHandler;
import app.launch.task.base.LaunchTask;
import app.prefs.SharedPrefsAccessor;
import app.startup.task.StartupTask;

import com.zalrevio.appstart.LaunchSpeedHelper;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 解耦出来的IO任务
 */
public class IoWaitTask extends LaunchTask {
    private static final String TAG = "IOWaitTask_";

    @Override
    public void runTask() {

        LaunchSpeedHelper.runTimedTask(TAG + "ARouter初始化", () -> {
            // 初始化路由
            DeepLinkHandler.initRouter(BaseApplication.getApplication());
        });
        // 缓存迁移
        LaunchSpeedHelper.runTimedTask(TAG + "缓存迁移", () -> {
            SharedPrefsAccessor.getInstance().migrateFromLegacy(BaseApplication.getApplication());
        });
    }

    @Override
    public Executor runOnExecutor() {
        return super.runOnExecutor();
    }

    @Override
    public List<Class<? extends StartupTask>> getDependsTaskList() {
        // Null stands for no prerequisites here, as in the other tasks of this package that return
        // it.
        return null;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

}
