/*
 * Background launch task with priority 10, no dependencies and needWait false. It sets up SSL
 * handshake handling on every run and passes the privacy state to the location helper only in
 * debug or multi-process mode.
 */
package app.launch.task;

import app.base.BaseApplication;
import app.core.http.HttpSslHelper;
import app.launch.task.base.LaunchTask;
import app.location.core.utils.AmapLocationUtils;
import app.startup.task.StartupTask;
import app.util.AppContext;

import com.zalrevio.appstart.LaunchSpeedHelper;

import java.util.List;

/**
 * 解耦出来的非UI任务
 */
public class NonUiTask extends LaunchTask {

    private static final String TAG = "NonUITask_";

    @Override
    public void runTask() {
        LaunchSpeedHelper.runTimedTask(TAG + "handleSSLHandshake", HttpSslHelper::handleSslHandshake);
        // Either flag is enough; when both are off, the location privacy update is skipped.
        if (BaseApplication.getInstance().isDebugMode() || BaseApplication.getInstance().isMultiProcessEnabled()) {
            AmapLocationUtils.updatePrivacy(AppContext.getContext());
        }
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public int priority() {
        return 10;
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

    @Override
    public List<Class<? extends StartupTask>> getDependsTaskList() {
        return null;
    }
}
