package app.launch.workflow;

import app.util.ThreadUtils;

import android.app.Activity;
import android.os.Looper;

import app.base.BaseApplication;
import app.bootstrap.UpgradeHelper;
import OooO0Oo.OooOooo.utils.PirateAppChecker;
import weather.push.tag.PushTagManager;

import com.zalrevio.appstart.LaunchSpeedHelper;
import com.zalrevio.homepage.main.workflow.BaseInterceptor;

/**
 * Idle task interceptor - Handles tasks executed during idle time
 *
 * <p>Registers callback when MessageQueue enters idle state, executes
 * non-timing-sensitive initialization operations.</p>
 *
 */
public class IdleTaskInterceptor extends BaseInterceptor {

    private static final String TAG_PREFIX = "Idle_";

    public IdleTaskInterceptor(Activity activity, BaseInterceptor.ProceedListener proceedListener) {
        super(activity, proceedListener);
    }

    /**
     * Asynchronous execution task.
     * <p>Executes asynchronously in idle time:</p>
     * <ul>
     *   <li>Update push tags</li>
     *   <li>Check for updates silently</li>
     * </ul>
     */
    private void runAsyncTask() {
        LaunchSpeedHelper.logTask(TAG_PREFIX + "异步执行");
        PushTagManager.getInstance().updateTags("app start");
        UpgradeHelper.checkUpdateSilently(BaseApplication.getApplication());
    }

    /**
     * Synchronously executes predefined operations.
     * <p>Executes immediately in idle time: check for pirated apps.</p>
     */
    private void runSyncTask() {
        LaunchSpeedHelper.logTask(TAG_PREFIX + "同步执行");
        PirateAppChecker.showPirateWarning(getActivity());
    }

    /**
     * Executes tasks immediately in idle state.
     * <p>Triggered on first entry into idle state:</p>
     * <ul>
     *   <li>Executes synchronous check for pirated apps</li>
     *   <li>Delegates asynchronous tasks to child thread</li>
     *   <li>Does not retain idle callback (runs once)</li>
     * </ul>
     * @return false so the idle callback runs only once
     */
    private boolean runIdleTask() {
        LaunchSpeedHelper.logTask(TAG_PREFIX + "执行");
        // The check uses the activity and runs on the looper thread before the background work is
        // queued.
        runSyncTask();
        // Push tags and the silent update check go to a background thread so they do not block the
        // idle looper thread.
        ThreadUtils.execute(this::runAsyncTask);
        // Returning false removes the IdleHandler after this call, so the tasks run once per
        // intercept().
        return false;
    }

    /**
     * Sets idle callback that executes when thread MessageQueue enters idle.
     * <p><b>Execution logic:</b></p>
     * <ul>
     *   <li>Triggers only once</li>
     *   <li>Executes synchronous operations immediately</li>
     *   <li>Delegates most work to background</li>
     * </ul>
     */
    @Override
    public void intercept() {
        // Advances the chain before anything below runs, so later interceptors are not held until
        // the queue goes idle.
        tryProceed();

        LaunchSpeedHelper.logTask(TAG_PREFIX + "触发");
        // Uses the queue of the calling thread. That thread must have a Looper, and runIdleTask()
        // and runSyncTask() run on it.
        Looper.myQueue().addIdleHandler(this::runIdleTask);
    }
}
