package app.launch.workflow;

import app.util.ThreadUtils;
import app.util.AppContext;
import app.base.BaseApplication;
import app.launch.task.MainDelayTask;
import app.weather.helper.CityWeatherHelper;
import app.startup.tracking.ResidentNotificationHelper;
import app.util.ChannelChecker;
import push.notification.handler.NotificationChannelManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.appstart.LaunchSpeedHelper;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.city.recommend.SelectRecommendCityActivity;
import com.zalrevio.homepage.main.workflow.BaseInterceptor;

/**
 * Delayed task interceptor - Handles non-urgent initialization after 2 seconds
 * <p><b>Trigger condition:</b></p>
 * <p>Executes delayed tasks 2 seconds after this interceptor runs.</p>
 *
 * <p><b>Execution flow:</b></p>
 * <ol>
 *   <li>Start 2-second delay timer</li>
 *   <li>Execute non-critical initialization tasks</li>
 *   <li>Handle tasks not immediately needed by user</li>
 * </ol>
 */
public class DelayedTaskInterceptor extends BaseInterceptor {

    private static final String TAG_PREFIX = "DelayTask_";

    public DelayedTaskInterceptor(Activity activity, BaseInterceptor.ProceedListener proceedListener) {
        super(activity, proceedListener);
    }

    /**
     * Synchronous execution task.
     * <p>Executes predefined steps synchronously:</p>
     * <ul>
     *   <li>Close specific pages (CoveryActivity, SelectCityActivity, etc.)</li>
     * </ul>
     */
    private void closeLaunchPages() {
        LaunchSpeedHelper.logTask(TAG_PREFIX + "同步执行");
        // Takes the interceptor's activity together with the three page classes to close.
        BaseActivity.closePageIfExisted(getActivity(),
                CoveryActivity.class,
                SelectCityActivity.class,
                SelectRecommendCityActivity.class);
    }

    /**
     * Executes synchronous operations in idle state.
     * <p>At this stage, executes synchronous initialization operations:</p>
     * <ul>
     *   <li>Close specific pages</li>
     * </ul>
     *
     * @param interceptor Delayed task interceptor instance
     */
    public static void runClosePagesStep(DelayedTaskInterceptor interceptor){
        // Static entry points take the instance explicitly and are called from the anonymous
        // Handler's idle callback.
        interceptor.closeLaunchPages();
    }

    public static void runAsyncStep(DelayedTaskInterceptor interceptor){
        interceptor.runAsyncTask();
    }

    /**
     * Executes asynchronous tasks.
     * <p>Executes long-running operations asynchronously in background thread:</p>
     * <ul>
     *   <li>Initialize main delay task</li>
     *   <li>Get calendar information</li>
     *   <li>Initialize channel promotion</li>
     * </ul>
     */
    private void runAsyncTask() {
        LaunchSpeedHelper.logTask(TAG_PREFIX + "异步执行");
        MainDelayTask.init();
        CityWeatherHelper.fetchCalendarInfo(BaseApplication.getApplication());
        CityWeatherHelper.fetchCommonTabs();
        ChannelChecker.applyChannelPromo(BaseApplication.getApplication());

        // Tracking reports run last, on the same background thread, after the channel promotion
        // call.
        initTracking();
    }

    private static void initTracking(){
        ResidentNotificationHelper.reportResidentNotificationState();

        NotificationChannelManager.getInstance().reportChannelStatus(AppContext.getContext());

    }

    /**
     * Initiates delayed trigger task after 2 seconds.
     * <p><b>Execution logic:</b></p>
     * <ul>
     *   <li>After 2-second delay, registers an idle callback</li>
     *   <li>Executes synchronous operations (close pages)</li>
     *   <li>Delegates asynchronous tasks to background thread</li>
     * </ul>
     */
    @Override
    public void intercept() {
        // Advances the chain right away. The work below is only scheduled and does not hold up
        // later interceptors.
        tryProceed();
        // Bound to the main looper, so handleMessage() runs on the main thread whichever thread
        // calls intercept(), and Looper.myQueue() inside it is the main queue.
        new Handler(Looper.getMainLooper()) { // Main-thread handler
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Reached 2000 ms after intercept(). The tasks then also wait for the main queue
                // to go idle, so they start no earlier than 2 s.
                LaunchSpeedHelper.logTask(TAG_PREFIX + "触发");
                Looper.myQueue().addIdleHandler(() -> {
                    LaunchSpeedHelper.logTask(TAG_PREFIX + "执行");

                    // Page closing stays on the main thread. The background step is queued only
                    // after it returns.
                    runClosePagesStep(DelayedTaskInterceptor.this);

                    ThreadUtils.execute(() -> runAsyncStep(DelayedTaskInterceptor.this));
                    // Returning false makes this idle handler run once.
                    return false;
                });
                super.handleMessage(msg);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

}
