/*
 * Supplies notification bar data through a LiveData, normally as one lazily built process-wide
 * instance. loadNotifyData serves cached data from KeyValueStore when it matches the area and is
 * under 15 minutes old; otherwise it calls requestNotifyData. requestNotifyData drops identical
 * area/type requests made within 10 seconds, then fetches. A successful fetch stamps, posts and
 * caches the data. A failed fetch falls back to any cached data for the same area, else posts
 * null, and clears the throttle entry so a retry is allowed.
 */
package com.zalrevio.notification.notifybar;

import app.util.TimeUtils;
import app.util.AppContext;
import app.core.http.ErrorHandlingObserver;
import app.request.RequestApiProvider;
import app.storage.KeyValueStore;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.zalrevio.data.remote.RequestApi;
import com.zalrevio.notification.bean.DTONotifyData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NotifyBarViewModel extends AndroidViewModel {
    private MutableLiveData<DTONotifyData> notifyDataLive = new MutableLiveData<>();
    /**
     * Throttle window for identical area/type requests: 10,000 ms.
     */
    private static final long REFRESH_INTERVAL_MS = 10 * 1000L;
    /**
     * 15 × 60 × 1000 = 900,000 ms.
     */
    public static final int DATA_VALID_MS = 15 * 60 * 1000;//可用时间间隔，毫秒单位
    public static final String TOTAL_DATA_KEY = "notification_total_data_key_v2";//新的通知栏数据获取接口，此缓存key警告请不要乱动改数据结构！！！
    /**
     * Holds only the latest subscription; each fetch overwrites it.
     */
    private Disposable disposable;
    /**
     * Maps a request key to its last start time; created lazily on the first request.
     */
    private HashMap<String, Long> requestTimes;
    private static volatile NotifyBarViewModel instance;

    /**
     * True when the age is between 0 and 900,000 ms. A time 16 minutes ago gives 960,000, so
     * false; a future timestamp gives a negative age, also false.
     */
    private boolean isDataFresh(long time) {
        if (System.currentTimeMillis() - time >= 0 && System.currentTimeMillis() - time <= DATA_VALID_MS) {
            return true;
        } else {
            return false;
        }
    }

    public MutableLiveData<DTONotifyData> getNotifyData() {
        return notifyDataLive;
    }

    /**
     * Double-checked locking on the volatile field builds the instance once, on the application
     * context.
     */
    public static NotifyBarViewModel getInstance() {
        if (instance == null) {
            synchronized (NotifyBarViewModel.class) {
                if (instance == null) {
                    instance = new NotifyBarViewModel(AppContext.getApplication());
                }
            }
        }
        return instance;
    }

    public NotifyBarViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 先尝试本地获取，本地如果获取的数据地区和传入的不一致，或者过期则请求网络数据
     *
     * @param loadFromNet 是否直接请求网络
     * @param areaId      地区Id
     * @param areaType    地区类型
     */
    public void loadNotifyData(boolean loadFromNet, int areaId, int areaType) {
        DTONotifyData jsonObject = KeyValueStore.get(TOTAL_DATA_KEY, DTONotifyData.class);
        // loadFromNet true always goes to the network. The cache check compares only areaId, not
        // areaType.
        if (!loadFromNet
                && jsonObject != null && jsonObject.getAreaInfo() != null && jsonObject.getAreaInfo().getAreaId() == areaId
                && isDataFresh(jsonObject.getDataTimeMillis())) {
            notifyDataLive.postValue(jsonObject);
        } else {
            requestNotifyData(areaId, areaType);
        }
    }

    public void requestNotifyData(int areaId, int areaType) {
        // For areaId 101 and areaType 2 the text is "101_2", and its hashCode as a string is the
        // throttle key.
        String requestKey = (areaId + "_" + areaType);
        String key = String.valueOf(requestKey.hashCode());
        if (requestTimes == null) {
            requestTimes = new HashMap<>();
        } else if (requestTimes.containsKey(key)) {
            long lastTime = requestTimes.get(key);
            long diff = System.currentTimeMillis() - lastTime;
            // A repeat 4,000 ms after the first call is dropped; one 12,000 ms after it proceeds.
            if (diff < REFRESH_INTERVAL_MS) {
                Trace.info("NotifyBarViewModel", "获取通知栏数据中止，来源：areaId -> " + areaId + " , areaType" + areaType + ",相同参数请求" + diff + "毫秒前已执行");
                return;
            }
        }
        // Stamped before the call starts, so identical requests are throttled while one is in
        // flight.
        requestTimes.put(key, System.currentTimeMillis());
        fetchNotification2(areaId, areaType, key);
    }

    /**
     * Declared to throw so it fits the consumer type that doOnSubscribe expects.
     */
    private void setDisposable(Disposable disposable) throws Exception {
        this.disposable = disposable;
    }

    /**
     * @param areaId   地区Id
     * @param areaType 地区类型
     * @param key      本次请求的requestKey
     */

    private void fetchNotification2(int areaId, int areaType, String key) {
        // The request runs on the io scheduler and results arrive on the main thread; postValue is
        // used in both callbacks.
        RequestApiProvider
                .createApi(RequestApi.class)
                .fetchNotification(areaId, areaType, getValidAlertKeys())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::setDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTONotifyData>() {
                    @Override
                    public void onFailure(long code, String message) {
                        Trace.logVerboseDefault("fetchNotificationData() , fail code --> " + code + " , message --> " + message);
                        // The fallback ignores freshness: cached data for the same area is posted
                        // whatever its age.
                        DTONotifyData notifyDataJSONObject = KeyValueStore.get(TOTAL_DATA_KEY, DTONotifyData.class);
                        if (DTOBaseModel.isValidate(notifyDataJSONObject) && DTOBaseModel.isValidate(notifyDataJSONObject.getAreaInfo())
                                && notifyDataJSONObject.getAreaInfo().getAreaId() == areaId) {
                            notifyDataLive.postValue(notifyDataJSONObject);
                        } else {
                            notifyDataLive.postValue(null);
                        }
                        // Removing the entry lets the same request be retried at once instead of
                        // waiting out the 10-second window.
                        if (key != null && requestTimes != null && requestTimes.containsKey(key)) {
                            requestTimes.remove(key);
                        }
                    }

                    @Override
                    public void onNext(DTONotifyData jsonObject) {
                        Trace.logInfoDefault("fetchNotificationData(), success. ");
                        // Invalid data posts null and leaves the cache untouched; the throttle
                        // entry is kept after either result.
                        if (DTOBaseModel.isValidate(jsonObject)) {
                            // Stamped with the local receive time, so isDataFresh measures age
                            // from this fetch.
                            jsonObject.setDataTimeMillis(System.currentTimeMillis());
                            notifyDataLive.postValue(jsonObject);
                            KeyValueStore.put(TOTAL_DATA_KEY, jsonObject);
                        } else {
                            notifyDataLive.postValue(null);
                        }
                    }
                });
    }

    private static final String KEY_NOTIFICATION_ALERT_INFO_CACHE = "notification_alert_info_cache_key";

    /**
     * 保留2天内的预警缓存，并将有效的key以","拼接返回
     */
    private String getValidAlertKeys() {
        HashMap<String, String> map = new HashMap<>();
        String strAlertKeyCacheItem = "";

        // Stored map from alert key to a date string in the "yyyy-MM-dd HH:mm:ss" form parsed
        // below.
        Map<String, String> strAlertKeyCache = KeyValueStore.getMap(KEY_NOTIFICATION_ALERT_INFO_CACHE, String.class);

        Set<String> cacheKeySet = strAlertKeyCache.keySet();
        for (String cacheKey : cacheKeySet) {
            String cacheValue = strAlertKeyCache.get(cacheKey);
            if (isDateRecent(cacheValue)) {
                map.put(cacheKey, cacheValue);
                // The first kept key gets no leading comma; recent keys a and b give "a,b", and no
                // recent keys gives "".
                if (TextUtils.isEmpty(strAlertKeyCacheItem)) {
                    strAlertKeyCacheItem += cacheKey;
                    continue;
                }
                strAlertKeyCacheItem += "," + cacheKey;
            }
        }

        // Writes back only the recent entries, so every fetch also prunes older alert keys from
        // storage.
        KeyValueStore.put(KEY_NOTIFICATION_ALERT_INFO_CACHE, map);

        return strAlertKeyCacheItem;
    }

    public boolean isDateRecent(String dateStr) {
        boolean result = false;
        // An unparsable or null result makes the method return false.
        Date startDate = TimeUtils.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
        Date nowDate = new Date();
        if (startDate == null) {
            return result;
        }
        // The age must be strictly between 0 and 172,800,000 ms (48 hours); future dates fail.
        if ((nowDate.getTime() - startDate.getTime()) > 0 && (nowDate.getTime() - startDate.getTime()) < 2 * 24 * 60 * 60 * 1000) {
            result = true;
        }
        return result;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Only the last stored subscription is disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
