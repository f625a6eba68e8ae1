/*
 * Lazily created singleton that drives the resident notification. start runs once: it schedules a
 * repeating timer and registers a broadcast receiver, and both call back into
 * ResidentNotificationHelper, which re-checks the enable state before calling refresh. refresh
 * shows a placeholder when there is no default city. Otherwise it attaches a permanent observer to
 * NotifyBarViewModel's notify data and asks the view model to load. Each delivered value is turned
 * into a Notification by a lazily created NotificationBarBuilder and shown under id 100000. The
 * initialized and dataObserved flags keep the setup from repeating.
 */
package app.notify.bar;

import app.notify.NotificationSupport;
import app.notify.ResidentNotificationHelper;
import app.notify.creator.NoLocationNotificationCreator;
import app.util.AppContext;
import app.util.ScreenUtil;
import user.area.store.LocationAreaRepository;
import app.utils.ReceiverUtils;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.notification.bean.DTONotifyData;
import com.zalrevio.notification.notifybar.NotifyBarViewModel;
import com.zalrevio.privacy.PrivacyStateManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

/**
 * 通知栏管理类：实现通知栏的定时刷新策略、触发刷新策略等；会调用NotificationSupport发通知。
 */
public class NotifyBarManager {
    public static final String TAG = "NotifyBarManager";

    private static NotifyBarManager instance;

    /**
     * 标识是否已经开始定时
     */
    private boolean initialized;

    /**
     * 是否已注册通知栏数据的观察者
     */
    private boolean dataObserved;

    /**
     * 通知栏内容构建类：根据notifyData构建出Notification对象
     */
    private NotificationBarBuilder residentHelper;

    /**
     * Loads data for the default city's real net area id and type. When there is no default city
     * or no view model instance it silently does nothing, so no notification results.
     */
    private void refreshWeather(boolean isNetRequest) {
        DBMenuArea areaDb = LocationAreaRepository.getInstance().getDefaultCity();
        if (areaDb == null) {
            return;
        }
        if (null == NotifyBarViewModel.getInstance()) {
            return;
        }
        NotifyBarViewModel.getInstance().loadNotifyData(
                isNetRequest, areaDb.getRealNetAreaId(),
                areaDb.getRealNetAreaType()
        );
    }

    public static NotifyBarManager getInstance() {
        if (null == instance) {
            instance = new NotifyBarManager();
        }
        return instance;
    }

    private void onNotifyDataReceived(DTONotifyData notifyData) {
        Trace.info(TAG, "通知栏接口返回数据：notifyData 是否有效 --> " + DTOBaseModel.isValidate(notifyData));

        // getNotification creates the builder the same way, so whichever runs first creates the
        // single shared instance.
        if (residentHelper == null) {
            residentHelper = new NotificationBarBuilder();
        }
        // The builder reports its result through the callback; a null notification is only logged
        // and nothing is shown.
        residentHelper.updateNotification(notifyData, 100000,
                notification -> {
                    if (notification == null) {
                        Trace.info(TAG, "notification create failed!!!");
                        return;
                    }
                    NotificationSupport.show(notification, 100000);
                });
    }

    private void observeNotifyData() {
        // Registration is skipped when the resident notification is off or the view model is
        // missing; dataObserved stays false then, so a later refresh tries again.
        if (!ResidentNotificationHelper.isResidentEnabled() || NotifyBarViewModel.getInstance() == null) {
            return;
        }
        if (!dataObserved) {
            if (NotifyBarViewModel.getInstance().getNotifyData() != null) {
                NotifyBarViewModel.getInstance().getNotifyData()
                        .observeForever(this::onNotifyDataReceived);
            }
            // This flag is set even when getNotifyData() returned null, so once this point is
            // reached no later call registers an observer. observeForever has no lifecycle owner
            // and nothing here removes the observer.
            dataObserved = true;
        }
    }

    private void registerScreenReceiver() {
        //注册广播接收器：监听默认城市变化、屏幕点亮、解锁等广播后刷新通知栏。
        IntentFilter filter = new IntentFilter();
        filter.addAction("default_city");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("action_resident_notification_refresh_local");
        filter.addAction("com.zalrevio.widget.onUpdate");
        // The receiver is registered on the application context. Every listed action, including
        // screen-on and user-present, leads only to a local, non-network refresh.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        ReceiverUtils.registerReceiver(AppContext.getApplicationContext(),
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Trace.info(TAG, "onReceive：" + intent.getAction() + "，show residentNotification");
                        // 只刷新本地数据的通知栏
                        ResidentNotificationHelper.refreshResidentLocal();
                    }
                }, filter
        );
    }

    private void showPlaceholder() {
        // The creator never reads its data argument, so null is expected here; the placeholder
        // uses the same id 100000 as the weather notification.
        Notification notification = new NoLocationNotificationCreator().createNotification(null, 100000);
        NotificationSupport.show(notification, 100000);
    }

    private void scheduleResidentRefresh() {
        // 启动Rxjava定时器每隔30~40分钟刷新一次通知栏
        int repeatInterval = new SecureRandom().nextInt(600) + (30 * 60);
        // interval emits its first tick only after one full period. Ticks are handled on the main
        // thread, and the subscription is never disposed here.
        Observable.interval(repeatInterval, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .doOnNext(aLong -> {
                    // Ticks that arrive while the screen is off are dropped, not queued; the
                    // screen-on broadcast later triggers a local refresh.
                    if (!ScreenUtil.isScreenOn()) {
                        return;
                    }
                    Trace.info(TAG, "interval show residentNotification");
                    // 周期性刷新数据，强制从网络更新
                    ResidentNotificationHelper.refreshResident(true);
                })
                .subscribe();
    }

    /**
     * 拿到当前通知栏内容
     *
     * @return 通知
     */
    public Notification getNotification() {
        if (residentHelper == null) {
            residentHelper = new NotificationBarBuilder();
        }
        return residentHelper.getDefaultNotification();
    }

    /**
     * 启动定时刷新并注册广播监听，只执行一次。
     */
    public void start() {
        // If the notification is disabled at this moment, initialized stays false, so a later
        // start call can still do the setup.
        if (!initialized && ResidentNotificationHelper.isResidentEnabled()) {
            initialized = true;
            scheduleResidentRefresh(); // 启动定时任务
            registerScreenReceiver(); // 监听屏幕点亮、解锁等广播后刷新通知栏
        }
    }

    /**
     * 刷新通知栏：没有默认城市时展示占位通知栏，否则加载数据后展示通知栏
     *
     * @param isNetRequest 是否强制从网络获取数据
     */
    public void refresh(boolean isNetRequest) {
        // 隐私权开关未开，不会触发首次设置通知栏
        if (!PrivacyStateManager.isPrivacyAgreed()) {
            return;
        }

        // Without a default city only the placeholder is shown; no data is observed or loaded.
        DBMenuArea menuArea = LocationAreaRepository.getInstance().getDefaultCity();
        if (menuArea == null) {
            showPlaceholder();
        } else {
            // The observer is attached before loading is requested, so the loaded data reaches
            // onNotifyDataReceived.
            observeNotifyData();
            refreshWeather(isNetRequest);
        }
    }
}
