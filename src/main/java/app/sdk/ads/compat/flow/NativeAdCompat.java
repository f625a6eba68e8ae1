/*
 * Loads native ads from the cloud ad SDK, wraps each result in a CloudDataEntity, and keeps the
 * wrapped lists in a static map keyed by the Activity's toString(), so they can later be resumed
 * or destroyed per Activity. loadNative fills the cache on success. resumeNativeAds reads an entry
 * in place, while destroyNativeAds removes the entry before destroying its items.
 */
package app.sdk.ads.compat.flow;

import android.app.Activity;
import android.text.TextUtils;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.shell.sdk.CloudSdkManager;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.galdetix.ads.cloudadcompat.flow.entity.CloudDataEntity;
import com.we.bean.DataEntity;
import com.we.interfaces.DataLoadListener;

import app.ads.log.AdsLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdCompat {

    // 按 Activity 缓存已加载的原生广告
    private static final ConcurrentHashMap<String, List> cachedAds = new ConcurrentHashMap<>(3);
    private static final String TAG = "NativeAdCompat";

    private NativeAdCompat() {

    }

    /**
     * Appends to the list already cached for this Activity in place, or else stores the given list
     * object itself as the new entry; any error thrown here is caught and only printed, so it
     * never reaches the caller.
     */
    private static void addToCache(Activity activity, List list) {
        if (activity == null) {
            return;
        }
        try {
            AdsLogger.dWithTag(TAG, "cachedNativeAdList CACHE before size:"
                    + cachedAds.size());
            List old = takeCached(activity, false);
            if (old != null) {
                AdsLogger.dWithTag(TAG, "cachedNativeAdList before size:" + old.size());
                old.addAll(list);
                AdsLogger.dWithTag(TAG, "cachedNativeAdList after size:" + old.size());
            } else {
                cachedAds.put(activity.toString(), list);
            }
            AdsLogger.dWithTag(TAG, "cachedNativeAdList CACHE after size:"
                    + cachedAds.size());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With clear set to true the entry is removed and returned; otherwise it is only read. A null
     * Activity, a missing entry or a caught error all give null.
     */
    private static List takeCached(Activity activity, boolean clear) {
        if (activity == null) {
            return null;
        }
        try {
            return clear ? cachedAds.remove(activity.toString()) : cachedAds.get(activity.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void cacheNativeAds(Activity activity, List list) {
        addToCache(activity, list);
    }

    /**
     * Removing the entry first means a later resume for the same Activity finds nothing. Only
     * CloudDataEntity items get destroy(); elements of any other type are skipped.
     */
    public static void destroyNativeAds(Activity activity) {
        List ads = takeCached(activity, true);
        if (ads != null && !ads.isEmpty()) {
            for (int i = 0; i < ads.size(); i++) {
                Object object = ads.get(i);
                if (object instanceof CloudDataEntity) {
                    ((CloudDataEntity) object).destroy();
                    AdsLogger.dWithTag(TAG, "destroy obj:" + object);
                }
            }
        }
    }

    /**
     * Null or empty input returns null, not an empty list; otherwise there is one CloudDataEntity
     * per ICloudNative, in the same order, so three natives give a list of three.
     */
    private static List<DataEntity> toDataEntities
            (List<? extends ICloudNative> iCloudNativeList) {
        if (iCloudNativeList == null || iCloudNativeList.isEmpty()) {
            return null;
        }
        List<DataEntity> dataEntities = new ArrayList<>();
        for (ICloudNative cloudNative: iCloudNativeList) {
            dataEntities.add(new CloudDataEntity(cloudNative));
        }
        return dataEntities;
    }

    /**
     * An empty ad-sense id is reported through the listener at once and no request is sent;
     * otherwise one request is sent and its outcome is reported through the listener.
     */
    public static void loadNative(final Activity activity, String subSenseIds, final DataLoadListener<List<DataEntity>> listener) {
        AdsLogger.dWithTag(TAG, "云图广告 loadNative");
        if (TextUtils.isEmpty(subSenseIds)) {
            if (listener != null) {
                listener.onFail(new Exception("subSenseIds is empty"));
            }
            return;
        }
        NativeRequestParam requestParam = new NativeRequestParam.Builder()
                                                    .setAdSenseId(subSenseIds)
                                                    .build();
        CloudSdkManager.loadNative(requestParam, new NativeLoadListener() {
            @Override
            public void onError(CloudError error) {
                if (listener != null) {
                    // When the SDK supplies no error object, a fixed message stands in.
                    listener.onFail(new Exception(error == null ?
                            "native ad request failed" :
                            error.getMessage()));
                }
            }

            @Override
            public void onLoaded(List<? extends ICloudNative> list) {
                if (listener != null) {
                    // Wrapping and caching happen only when a listener is present, and the same
                    // wrapped list object is both cached and handed to the listener.
                    List<DataEntity> dataEntities = wrapNativeAds(list);
                    cacheNativeAds(activity, dataEntities);
                    listener.onSuccess(dataEntities);
                }
            }
        });
    }

    /**
     * Reads without removing the entry, so repeated resumes act on the same cached items.
     */
    public static void resumeNativeAds(Activity activity) {
        List ads = takeCached(activity, false);
        if (ads == null || ads.isEmpty()) {
            return;
        }
        for (int i = 0; i < ads.size(); i++) {
            Object object = ads.get(i);
            if (object instanceof CloudDataEntity) {
                ((CloudDataEntity) object).resume();
                AdsLogger.dWithTag(TAG, "resume obj:" + object);
            }
        }
    }

    /**
     * The raw list is passed straight through, and its elements are treated as ICloudNative inside
     * toDataEntities' loop.
     */
    public static List wrapNativeAds(List list) {
        return toDataEntities(list);
    }
}
