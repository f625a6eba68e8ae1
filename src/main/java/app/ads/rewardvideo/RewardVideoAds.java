/*
 * Static entry point for rewarded video. loadRewardVideo reads the placementId set by
 * setPlacementId, so that setter must run first or the request carries null. Listeners are wrapped
 * in RewardVideoListenerAdapter before they are registered with LoadListeners. The reflective
 * variants add a ReflectiveRewardListener layer around the caller's object.
 */
package app.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.zalbevan.shell.sdk.CloudSdkManager;
import com.zalbevan.shell.sdk.rewardvideo.RewardVideoRequestParam;
import com.we.model.rewardvideo.IRewardVideoListener;

import app.shell.core.LoadListeners;

/**
 * 激励视频广告
 */
public class RewardVideoAds {

    /**
     * Shared by every load until setPlacementId replaces it; null until then.
     */
    private static String placementId;

    /**
     * 加载激励视频，context 为 Activity 时一并传入
     */
    public static void loadRewardVideo(Context context) {
        // A non-Activity context, such as an application context, leaves this null, so the request
        // is built without an activity.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        RewardVideoRequestParam rewardVideoRequestParam = new RewardVideoRequestParam.Builder()
                .setAdSenseId(placementId)
                .setOrientation(0)
                .setActivity(activity)
                .build();

        CloudSdkManager.loadRewardVideo(rewardVideoRequestParam, null);
    }

    /**
     * 添加回调
     */
    public static void addListener(IRewardVideoListener rewardVideoListener) {
        LoadListeners.addRewardVideoListener(new RewardVideoListenerAdapter(rewardVideoListener));
    }

    /**
     * 添加回调 反射实现
     */
    public static void addReflectListener(Object listener) {
        addListener(new ReflectiveRewardListener(listener));
    }

    /**
     * 设置当前广告ID
     */
    public static void setPlacementId(String id) {
        placementId = id;
    }


    public static void removeReflectListener(Object listener) {
        removeListener(new ReflectiveRewardListener(listener));
    }

    public static void removeListener(IRewardVideoListener iRewardVideoListener) {
        // A new adapter is passed for removal; it equals the registered one only through
        // RewardVideoListenerAdapter.equals, which compares the wrapped listeners.
        LoadListeners.removeRewardVideoListener(new RewardVideoListenerAdapter(iRewardVideoListener));
    }
}
