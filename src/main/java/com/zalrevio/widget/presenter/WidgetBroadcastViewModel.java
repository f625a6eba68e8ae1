/*
 * Keeps a once-a-minute time-tick receiver registered only while the screen is on and a compatible
 * widget exists, and turns each tick into a widget event. The constructor registers
 * ScreenStateReceiver for screen on, screen off and unlock. Screen off unregisters the tick
 * receiver, while screen on or unlock registers it if allowed. Each tick seen while the screen is
 * on posts the event to the main looper after a random delay under 15 seconds. The singleton holds
 * both receivers, the cached PowerManager and the lazily created handler.
 */
package com.zalrevio.widget.presenter;

import app.util.AppContext;
import common.weather.widget.event.EventSender;
import app.widget.util.WidgetProviderHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.melvinex.core.utils.Trace;

import java.security.SecureRandom;

/**
 * 小组件刷新相关的广播监听及发送
 */

public class WidgetBroadcastViewModel extends ViewModel {

    private static final String TAG = "WidgetBroadcastViewModel";
    private static WidgetBroadcastViewModel instance;
    private ScreenStateReceiver screenReceiver;
    private TimeTickReceiver timeTickReceiver;
    /**
     * Fetched on the first isScreenOn call; if the lookup throws it stays null, isScreenOn returns
     * false, and the lookup is retried on the next call.
     */
    private PowerManager powerManager;
    private Handler handler;

    private WidgetBroadcastViewModel() {
        Trace.info(TAG, "init");
        registerScreenReceiver();
    }

    public static WidgetBroadcastViewModel getInstance() {
        if (instance == null) {
            instance = new WidgetBroadcastViewModel();
        }
        return instance;
    }


    /**
     * 判断设备处于亮屏状态
     */
    private boolean isScreenOn() {
        if (powerManager == null) {
            try {
                powerManager = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return powerManager != null && powerManager.isScreenOn();
    }

    /**
     * The widget query runs only when the screen is on.
     */
    private boolean canStartTimeTick(){
        boolean canStart = isScreenOn();
        if(canStart){
            canStart = WidgetProviderHelper.hasAnyCompatibleWidget();
        }
        return canStart;
    }

    /**
     * 监听亮灭屏状态
     */
    private void registerScreenReceiver() {
        //注册亮灭屏广播监听
        screenReceiver = new ScreenStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);  // 解锁屏
        try {
            // A failure here is only printed; screen events then never register the tick receiver,
            // which only a direct call to registerTimeTickReceiver can still do.
            AppContext.getContext().registerReceiver(screenReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ScreenStateReceiver extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            Trace.info(TAG, "action：" + intent.getAction());
            // SCREEN_ON and USER_PRESENT both arrive on unlock; the null check in
            // registerTimeTickReceiver turns the second one into a no-op.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    unregisterTimeTickReceiver();
                    break;
                case Intent.ACTION_SCREEN_ON:
                case Intent.ACTION_USER_PRESENT:
                    registerTimeTickReceiver();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解除TickReceiver的注册
     */
    private void unregisterTimeTickReceiver() {
        if (timeTickReceiver != null) {
            try {
                AppContext.getContext().unregisterReceiver(timeTickReceiver);
                // Cleared only after a successful unregister; if unregister throws, the field
                // keeps the old receiver and later register calls return early.
                timeTickReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册一个分钟变更时间接收广播
     */
    public void registerTimeTickReceiver() {
        // Public so callers can start ticking outside screen events, but the screen and widget
        // rule still applies.
        if(!canStartTimeTick()){
            return;
        }
        if (timeTickReceiver != null) {
            return;
        }
        // The field is set before registerReceiver, so a failed registration still leaves it
        // non-null and blocks later attempts until it is unregistered.
        timeTickReceiver = new TimeTickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        try {
            AppContext.getContext().registerReceiver(timeTickReceiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //每隔一分钟接收一次广播
    public class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The screen is checked again at tick time, so a tick while the screen is off sends
            // nothing.
            if (Intent.ACTION_TIME_TICK.equals(action) && isScreenOn()) {
                // 相邻小组件数据更新增加随机等待时间
                if(handler == null){
                    handler = new Handler(Looper.getMainLooper());
                }
                // Delay falls in 0 to 14999 ms; e.g. 7300 sends the event 7.3 s after the tick,
                // spreading widget updates across each minute's first 15 seconds.
                long delay = new SecureRandom().nextInt(15 * 1000);
                handler.postDelayed(()->{
                    EventSender.getInstance().sendEvent(Intent.ACTION_TIME_TICK, null, false);
                }, delay);
            }
        }
    }

}
