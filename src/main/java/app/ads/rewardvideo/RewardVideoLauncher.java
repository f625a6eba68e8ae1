/*
 * Launches a reward video ad through a URL and reports its lifecycle to statistics.
 * showRewardVideo first checks that the position is enabled. It then builds the URL from the app
 * package name and the ad flag, swaps the single static listener registered with CloudAdManager,
 * and starts an activity with that URL as its data. The listener sends an event for click, reward,
 * skip, load success, completion and start, each tagged with the page name it was given.
 */
package app.ads.rewardvideo;

import ad.launch.config.CloudAdManager2;
import app.util.AppContext;
import statistics.EventBuilder;
import statistics.StatisticsService;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudRewardVideo;
import com.talrelin.ads.CloudAdManager;

import app.ads.core.reward.CloudRewardVideoListener;

/**
 * 激励视频入口
 */
public class RewardVideoLauncher {
    /**
     * Holds the one listener this class keeps registered; each launch replaces it.
     */
    private static CloudRewardVideoListener rewardVideoAd;

    public static void reportRewardEvent(String eventName, String source) {
        sendRewardEvent(eventName, source);
    }

    /**
     * adId goes to the superclass, and adKey becomes the page name on every reported event.
     */
    private static CloudRewardVideoListener createRewardListener(String adId, String adKey) {
        return new CloudRewardVideoListener(adId) {

            @Override
            public void onClick() {
                super.onClick();
                reportRewardEvent("click", adKey);
            }

            @Override
            public void onClose() {
                super.onClose();
            }

            @Override
            public void onError(CloudError error) {
                super.onError(error);

            }

            @Override
            public void onReward() {
                super.onReward();
                reportRewardEvent("reward", adKey);
            }

            @Override
            public void onSkipVideo() {
                super.onSkipVideo();
                reportRewardEvent("skip", adKey);
            }

            @Override
            public void onSuccess(CloudRewardVideo rewardVideoAd) {
                super.onSuccess(rewardVideoAd);
                reportRewardEvent("requestSuccess", adKey);
            }

            @Override
            public void onVideoCompleted() {
                super.onVideoCompleted();
                reportRewardEvent("complete", adKey);
            }

            @Override
            public void onVideoStart() {
                super.onVideoStart();
                reportRewardEvent("start", adKey);
            }
        };
    }

    public static void showRewardVideo(String adKey, String adFlag, String adPos) {
        if (!CloudAdManager2.getInstance().isPositionEnabled(adKey)) {
            return;
        }
        String content = CloudAdManager.buildRewardVideoUrl(AppContext.getContext().getPackageName(), adFlag);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The previous listener is unregistered first so it stops reporting once a new launch
        // takes over.
        CloudAdManager.unregisterRewardVideoListener(rewardVideoAd);
        // adFlag becomes the listener id and adPos the page name, so events are tagged with the
        // position rather than with adKey.
        rewardVideoAd = createRewardListener(adFlag, adPos);
        CloudAdManager.registerRewardVideoListener(rewardVideoAd);

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(content));
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点
     */
    private static void sendRewardEvent(String event, String source) {
        // Type, position and source are fixed for every reward event; only the event name and page
        // name vary.
        StatisticsService.send(new EventBuilder()
                .setEvent(event)
                .setType("inspireVideoAd")
                .setPageName(source)
                .setPosition("end")
                .setSource("syhSDK")
        );
    }

}
