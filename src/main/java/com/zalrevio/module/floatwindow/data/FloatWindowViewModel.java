/*
 * Requests float-window data from a remote API and publishes each result through one LiveData that
 * callers observe. loadFloatWindowData allows at most one request per second, picks an area
 * (default city, else location city), reads switches from FloatWindowConfig and shared
 * preferences, and calls one of two getFloatWindow variants by platform, running the request on
 * the IO scheduler and the callback on the main thread. The callback posts the model, or null on
 * failure, to the LiveData and caches usable dress info in preferences. getLatestDressInfo falls
 * back to that cache when the live value has none. Problems are sent as statistics events under
 * the module "floatingWindow".
 */
package com.zalrevio.module.floatwindow.data;

import app.core.http.ErrorHandlingObserver;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.FloatWindowKeyUtils;
import app.util.TimeUtils;
import user.area.store.LocationAreaRepository;
import app.service.proxy.TttqServiceHelper;
import app.floatwindow.config.FloatWindowConfig;
import app.request.RequestApiProvider;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.RequestApi;
import com.zalrevio.module.floatwindow.bean.DTOFloatWindowModel;
import com.zalrevio.module.pigg.bean.DTOPiggDressInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * 悬浮窗ViewModel，用于请求并保存悬浮窗数据
 *
 */
public class FloatWindowViewModel extends AndroidViewModel {
    public static final String TAG = "FloatWindowViewModel";

    /**
     * Holds the latest response; it becomes null after a failed request or a null response, so
     * observers must handle null.
     */
    private MutableLiveData<DTOFloatWindowModel> floatWindowData = new MutableLiveData<>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloatWindowViewModel instance;

    /**
     * Time in ms of the last request actually sent; it starts at 0, so the first call is never
     * throttled.
     */
    private long lastRequestTime;


    public FloatWindowViewModel(Application application) {
        super(application);
    }


    /**
     * Builds the shared instance directly with the Application from AppContext, so one object
     * serves every caller. The inner null check stops two threads that both passed the outer check
     * from each creating one.
     */
    public static FloatWindowViewModel getInstance() {
        if (instance == null) {
            synchronized (FloatWindowViewModel.class) {
                if (instance == null) {
                    instance = new FloatWindowViewModel(AppContext.getApplication());
                }
            }
        }
        return instance;

    }

    /**
     * @return 获取悬浮窗请求接口返回数据LiveData对象（包含错误情况及空情况）
     */
    public MutableLiveData<DTOFloatWindowModel> getFloatWindowLiveData() {
        return floatWindowData;
    }

    /**
     * 获取默认请求区域
     * 优先默认城市，为空时使用定位城市
     */
    private DBMenuArea getDefaultArea() {
        DBMenuArea defaultArea = LocationAreaRepository.getInstance().getDefaultCity();
        // A null default city falls back to the located city; that may also be null, and
        // loadFloatWindowData handles that case.
        if (defaultArea == null) {
            Trace.error(TAG, "default city is null，get location city");
            defaultArea = LocationAreaRepository.getInstance().getLocationCity();
        }
        return defaultArea;
    }

    public void loadFloatWindowData() {
        // Math.abs makes a clock set backwards count by distance too. Example: last 10_000, now
        // 10_400 gives 400 < 1000, so the call is skipped; at 11_000 the gap is 1000, not less, so
        // it proceeds.
        if (Math.abs(System.currentTimeMillis() - lastRequestTime) < 1000) {
            Trace.error(TAG, "getFloatWindowData suspend，less 1000ms since last request");
            return;
        }
        // 如无区域，则直接返回
        DBMenuArea defaultArea = getDefaultArea();
        if (defaultArea == null) {
            reportError("area is null");
            Trace.error(TAG, "getFloatWindowData suspend，area is null");
            return;
        }
        // The timestamp is set only after the area check, so a call that found no area does not
        // start the one-second window and a retry can go out at once.
        lastRequestTime = System.currentTimeMillis();
        String netAreaId = String.valueOf(defaultArea.getRealNetAreaId());
        String netAreaType = String.valueOf(defaultArea.getRealNetAreaType());
        boolean isRainOpen = FloatWindowConfig.isRainOpen();
        // The API takes these switches as the strings "1" and "0", not as booleans.
        String enableRainPromptStr = isRainOpen ? "1" : "0";
        boolean isAlertOpen = FloatWindowConfig.isAlertOpen();
        String enableAlertStr = isAlertOpen ? "1" : "0";
        String dateStr = FloatWindowConfig.getViewClickRecord();
        boolean soundGuided = SharedPrefsAccessor.getInstance()
                .getBoolean("tttq_float_dialog_user_guide_showed_key", Boolean.FALSE);
        // Sound is reported on when voice is enabled or when the guide flag is not yet stored as
        // true. Example: voice disabled and guide never shown gives "1"; voice disabled and guide
        // shown gives "0".
        boolean isSoundOn = FloatWindowConfig.isVoiceEnabled() || !soundGuided;
        String isSoundStr = isSoundOn ? "1" : "0";
        String lastViewWindowSource = FloatWindowConfig.getLastViewWindowType();
        Trace.info(TAG, "getFloatWindowData，netAreaId:" + netAreaId
                + "，netAreaType:" + netAreaType + ",viewClickRecord:" + dateStr +
                ",sound:" + isSoundStr + ",lastViewWindowType:" + lastViewWindowSource
                + "，isRainOpen:" + enableRainPromptStr + ",isAlertOpen:" + enableAlertStr);
        // The Pigg platform sends piggCode first and no unlock time, while other platforms append
        // lastScreenUnlockTimestamp. Both paths share the same callback.
        if (TQPlatform.isPiggPlatform()) {
            String piggCode = String.valueOf(TttqServiceHelper.getPiggCode());
            Trace.info(TAG, "getFloatWindowData，piggCode：" + piggCode);
            RequestApiProvider.createApi(RequestApi.class)
                    .getFloatWindow(piggCode, netAreaType, netAreaId, dateStr,
                            isSoundStr, lastViewWindowSource, enableRainPromptStr, enableAlertStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createFloatWindowCallback());
        } else {
            long lastScreenUnlockTimestamp = FloatWindowConfig.getLastUnlockTime();
            // 0 means no unlock has been recorded, so the log prints "无记录" instead of formatting
            // the epoch.
            Trace.info(TAG, "getFloatWindowData，lastScreenUnlockTimestamp："
                    + (lastScreenUnlockTimestamp == 0L ? "无记录" : TimeUtils.formatDate(new Date(lastScreenUnlockTimestamp), "yyyy-MM-dd HH:mm:ss")));
            RequestApiProvider.createApi(RequestApi.class)
                    .getFloatWindow(netAreaType, netAreaId,
                            dateStr, isSoundStr, lastViewWindowSource, enableRainPromptStr, enableAlertStr, lastScreenUnlockTimestamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createFloatWindowCallback());
        }
    }

    /**
     * 创建悬浮窗请求回调
     */
    private ErrorHandlingObserver createFloatWindowCallback() {
        return new ErrorHandlingObserver<DTOFloatWindowModel>() {
            @Override
            public void onFailure(long code, String message) {
                Trace.error(TAG, "getFloatWindowData error，code:" + code + "，msg:" + message);
                // A failure is posted as null, so observers see it the same way as an empty
                // response; the code and message go to reportRequestFail.
                floatWindowData.postValue(null);
                reportRequestFail(code, message);
            }

            @Override
            public void onNext(DTOFloatWindowModel dtoFloatWindowModel) {
                Trace.info(TAG, "getFloatWindowData success");
                // The model is posted before any checks, so observers also receive models with
                // isAvailable() false; those cases are only reported.
                floatWindowData.postValue(dtoFloatWindowModel);
                if (dtoFloatWindowModel == null) {
                    reportError("data is null");
                } else {
                    // Dress info is offered to the cache even when the model as a whole is
                    // unavailable; saveDressInfo applies its own checks.
                    saveDressInfo(dtoFloatWindowModel.getDressInfo());
                    if (!dtoFloatWindowModel.isAvailable()) {
                        reportError("data is invalid");
                    }
                }

            }
        };
    }

    /**
     * 缓存有效的装扮信息
     */
    private void saveDressInfo(DTOPiggDressInfo dtoPiggDressInfo) {
        // Only available dress info on the Pigg platform is written; otherwise the previously
        // cached JSON is kept.
        if (TQPlatform.isPiggPlatform() && dtoPiggDressInfo != null
                && dtoPiggDressInfo.isAvailable()) {
            SharedPrefsAccessor.getInstance().saveString("pigg_chat_latest_dress_info",
                    FloatWindowKeyUtils.toJson(dtoPiggDressInfo));
        }
    }


    /**
     * @return 返回最近一次获取的装扮信息，无效时读取缓存
     */
    public DTOPiggDressInfo getLatestDressInfo() {
        // getValue reads the last value set on the LiveData; a postValue whose dispatch is still
        // pending on the main thread is not yet visible here.
        DTOPiggDressInfo dtoDtoPiggDressInfo = floatWindowData != null && floatWindowData.getValue() != null
                ? floatWindowData.getValue().getDressInfo() : null;
        // Missing or unavailable live dress info falls back to the cached JSON. If the cache is
        // empty, the live value is returned as is, which may be null or unavailable.
        if (dtoDtoPiggDressInfo == null || !dtoDtoPiggDressInfo.isAvailable()) {
            String piggDressInfoCache = SharedPrefsAccessor.getInstance()
                    .getString("pigg_chat_latest_dress_info");
            if (!TextUtils.isEmpty(piggDressInfoCache)) {
                dtoDtoPiggDressInfo = FloatWindowKeyUtils.fromJson(piggDressInfoCache, DTOPiggDressInfo.class);
            }
        }
        return dtoDtoPiggDressInfo;
    }

    /**
     * 上报错误日志
     *
     * @param errorMsg 错误信息
     */
    private void reportError(String errorMsg) {
        StatisticsService.send(new EventBuilder()
                .withAction("error")
                .withModule("floatingWindow")
                .withValue(errorMsg));
    }

    /**
     * 上报接口请求失败的日志
     *
     * @param code 错误码
     */
    private void reportRequestFail(long code, String msg) {
        // The error code goes in the event value and the message in its extra field.
        StatisticsService.send(new EventBuilder()
                .withAction("requestFail")
                .withModule("floatingWindow")
                .withValue(String.valueOf(code))
                .withExtra(msg));
    }
}
