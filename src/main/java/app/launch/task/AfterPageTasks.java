/*
 * Schedules a one-time batch of post-launch work on the main handler: widget data, a floating
 * window started ten seconds later, and a resident notification. postWithDelay queues the shared
 * trigger runnable, and trigger passes runTasks to HandlerUtil with a 10-second timeout. runTasks
 * does the work unless it has already started or guest mode is on. cancel drops a trigger that has
 * not fired yet.
 */
package app.launch.task;

import android.os.Handler;

import app.floatwindow.FloatWindowManager;
import app.notify.ResidentNotificationHelper;
import app.startup.MainAppDelegate;
import app.widget.util.WidgetPrefs;

import com.zalrevio.appstart.LaunchSpeedHelper;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.utils.HandlerUtil;
import com.zalrevio.widget.presenter.WidgetDataViewModel;

public class AfterPageTasks {
    private static final String TAG = "AfterPageTask_";

    public static Handler handler = MainAppDelegate.mainHandler;
    /**
     * Set before the tasks run and never cleared in this class, so later triggers in the same
     * process only log and return.
     */
    private static boolean running = false;

    private static void runTasks(boolean isProtectExecute) {
        if(running){
            LaunchSpeedHelper.logTask(TAG+"再次执行中止");
            return;
        }
        if(PrivacyStateManager.isGuestMode()){
            LaunchSpeedHelper.logTask(TAG+"游客模式，执行中止");
            return;
        }
        running = true;

        LaunchSpeedHelper.logTask(TAG+(isProtectExecute?"保护执行":"正常执行"));
        // 小组件初始化
        LaunchSpeedHelper.runTimedTask(TAG + "小组件初始化", () -> {
            WidgetDataViewModel.getInstance();
            WidgetPrefs.syncWidgetVisibility();
        });
        LaunchSpeedHelper.runTimedTask(TAG + "悬浮窗初始化", () -> {
            FloatWindowManager.getInstance().startWithDelay(10000L);
        });
        LaunchSpeedHelper.runTimedTask(TAG + "常驻通知栏初始化", ResidentNotificationHelper::initResidentNotification);
    }

    private static void trigger(){
        LaunchSpeedHelper.logTask(TAG+"触发");

        // 回调参数表示是否为保护执行
        HandlerUtil.postWithTimeout(AfterPageTasks::runTasks,10000L);
    }

    /**
     * Stored once so that removeCallbacks gets the same instance postDelayed queued; a method
     * reference evaluated again need not be equal to the first.
     */
    private static Runnable triggerRunnable=AfterPageTasks::trigger;

    /**
     * Replaces any pending trigger: calling with 3000 and then with 5000 one second later leaves
     * one trigger, which fires 5000 ms after the second call.
     */
    public static void postWithDelay(long delay){
        LaunchSpeedHelper.logTask(TAG+"延迟"+delay+"毫秒异步执行");
        handler.removeCallbacks(triggerRunnable);
        handler.postDelayed(triggerRunnable,delay);
    }

    public static void cancel(){
        handler.removeCallbacks(triggerRunnable);
    }
}
