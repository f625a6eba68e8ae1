package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdSlotType;
import com.norvabex.sspsdk.e.cardview.TrueViewLayout;
import com.norvabex.sspsdk.ssp.callback.TrueViewCallback;
import com.norvabex.sspsdk.tracking.event.TrackingType;

import java.util.HashMap;
import java.util.Map;

import ad.event.tracking.AdEventTracker;
import ad.event.tracking.PingbackManager;
import ad.feedback.log.AdLogger;
import ad.mixer.request.AdMixerProvider;
import ad.order.AdOrder;
import ad.reward.widget.RewardVideoAdImpl2;
import executor.scheduler.Schedulers2;
import sdk.ad.roll.view.ClickBean;
import sdk.ad.trueview.callback.AdRequestCallback;
import sdk.ad.trueview.callback.BusyClickToastTask;
import sdk.ad.trueview.callback.ShowNextAdTask;

/**
 * The screen of a rewarded video (RewardVideoAdImpl2.showRewardVideoAd): it shows the ad handed
 * over by RewardVideoAdImpl2 in a TrueViewLayout, tells the app's listener about it, and, while the
 * order allows, loads and shows further ads in the same screen for more reward. The intent's
 * "orientation" is 1 for portrait, 2 for landscape.
 */
public class QyTrueViewActivity extends Activity implements TrueViewCallback {

    /** Handed over by RewardVideoAdImpl2 before the activity is started. */
    private static IQyRewardVideoAd.IAdInteractionListener pendingListener;

    private IQyRewardVideoAd.IAdInteractionListener adListener;
    private QyAdSlot slot;
    private AdOrder currentAd;
    private AdOrder previousAd;
    private TrueViewLayout trueViewLayout;
    private int shownAdCount;
    private boolean impressionReported;
    private boolean showReported;
    private boolean rewardVerified;
    private boolean loadingMore;

    public static void setInteractionListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        pendingListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdOrder ad = RewardVideoAdImpl2.getCurrentAdInfo();
        slot = RewardVideoAdImpl2.getCurrentSlot();
        adListener = pendingListener;
        pendingListener = null;
        if (ad == null || slot == null) {
            finish();
            return;
        }
        setRequestedOrientation(getIntent().getIntExtra("orientation", 1) == 2
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        shownAdCount = 1;
        ad.setShowIndex(shownAdCount);
        ad.setAdFlag(getAdFlag(this));
        trueViewLayout = createTrueViewLayout(this, ad);
        setContentView(trueViewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setCurrentAd(this, ad);
        playTrueView(this);
        AdEventTracker.getInstance().notifyImpression(ad);
        impressionReported = true;
    }

    /**
     * A layout for the ad, with the slot's sound setting; the exit dialog and the end card offer
     * another ad while the order allows more.
     */
    public static TrueViewLayout createTrueViewLayout(QyTrueViewActivity activity, AdOrder ad) {
        TrueViewLayout layout = TrueViewLayout.builder()
                .setActivity(activity)
                .setAd(ad)
                .setMuted(activity.slot.isRewardMuted())
                .setCardStyle(ad.getRewardPopStyleCode())
                .setCallback(activity)
                .build();
        boolean canLoadMore = activity.shownAdCount < ad.getRewardLoadTimes();
        layout.setAutoOpen(canLoadMore);
        layout.setExitDialogEnabled(canLoadMore);
        return layout;
    }

    /**
     * The shown ad's reward starts anew, and the layout takes the keys (back, volume).
     */
    public static void playTrueView(QyTrueViewActivity activity) {
        activity.rewardVerified = false;
        activity.showReported = false;
        activity.trueViewLayout.requestFocus();
    }

    /**
     * An ad shown in place of one left through the exit dialog: the left one is closed.
     */
    public static void onAdSwitched(QyTrueViewActivity activity) {
        if (activity.previousAd != null) {
            AdEventTracker.getInstance().dispatchAdEvent(activity.previousAd, AdEvent.AD_EVENT_CLOSE, null);
        }
    }

    /**
     * Result of a load-more request: the ad is shown, or a toast says to try again later.
     */
    public static void onNextAdLoaded(QyTrueViewActivity activity, AdOrder ad, int position) {
        activity.loadingMore = false;
        if (activity.isFinishing()) {
            return;
        }
        if (ad == null) {
            Schedulers2.getConfig().post(new BusyClickToastTask(activity));
        } else {
            Schedulers2.getConfig().post(new ShowNextAdTask(activity, ad, position));
        }
    }

    public static int getShownAdCount(QyTrueViewActivity activity) {
        return activity.shownAdCount;
    }

    public static void setShownAdCount(QyTrueViewActivity activity, int count) {
        activity.shownAdCount = count;
    }

    /**
     * Whether downloads may start from the landing page, as the slot says.
     */
    public static boolean getAdFlag(QyTrueViewActivity activity) {
        return activity.slot.isAutoDownloadInLandingPage();
    }

    public static TrueViewLayout getTrueViewLayout(QyTrueViewActivity activity) {
        return activity.trueViewLayout;
    }

    public static void setTrueViewLayout(QyTrueViewActivity activity, TrueViewLayout layout) {
        activity.trueViewLayout = layout;
    }

    public static void setCurrentAd(QyTrueViewActivity activity, AdOrder ad) {
        activity.previousAd = activity.currentAd;
        activity.currentAd = ad;
        activity.impressionReported = false;
    }

    public static AdOrder getAdInfo(QyTrueViewActivity activity) {
        return activity.currentAd;
    }

    public static boolean isImpressionReported(QyTrueViewActivity activity) {
        return activity.impressionReported;
    }

    public static void setImpressionReported(QyTrueViewActivity activity, boolean reported) {
        activity.impressionReported = reported;
    }

    public static IQyRewardVideoAd.IAdInteractionListener getAdListener(QyTrueViewActivity activity) {
        return activity.adListener;
    }

    @Override
    public void onPlayStateChanged() {
        // The first change of an ad is its start on screen.
        if (!showReported) {
            showReported = true;
            AdLogger.getInstance().log(currentAd.getImpressionCount(), "onAdShow()");
            if (adListener != null) {
                adListener.onAdShow();
            }
        }
    }

    @Override
    public void onIncentiveTaskDone() {
        // Orders verified by the server get a preliminary notice before the real one.
        if (adListener != null) {
            adListener.onRewardVerify(buildVerifyData("pre"));
        }
    }

    @Override
    public void onRewardVerify() {
        if (rewardVerified) {
            return;
        }
        rewardVerified = true;
        AdLogger.getInstance().log(currentAd.getImpressionCount(), "onRewardVerify()");
        if (adListener != null) {
            adListener.onRewardVerify(currentAd.getVerifyByServer() == 1 ? buildVerifyData("real") : null);
        }
        PingbackManager.getInstance().flushAll();
    }

    private Map<String, Object> buildVerifyData(String verifyType) {
        Map<String, Object> verifyData = new HashMap<>(3);
        verifyData.put("verifyType", verifyType);
        verifyData.put("checkInfo", currentAd.getTrackingValue(TrackingType.TRACKING_INCENTIVETASK));
        verifyData.put("impressionId", currentAd.getImpressionId());
        return verifyData;
    }

    @Override
    public void onAdClick(@NonNull ClickBean clickBean) {
        if (adListener != null) {
            adListener.onAdClick();
        }
    }

    @Override
    public void onVideoComplete() {
        if (adListener != null) {
            adListener.onVideoComplete();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (adListener != null) {
            adListener.onVideoError(code, message);
        }
    }

    @Override
    public void closeAd() {
        AdEventTracker.getInstance().dispatchAdEvent(currentAd, AdEvent.AD_EVENT_CLOSE, null);
        if (adListener != null) {
            adListener.onAdClose();
        }
        finish();
    }

    @Override
    public void continuePlay() {
        if (trueViewLayout != null) {
            trueViewLayout.resumeTimer();
        }
    }

    /**
     * Requests one more rewarded ad for the same slot; a request already running is not repeated.
     */
    @Override
    public void loadMore(int source) {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        AdMixerProvider.newBuilder()
                .setSlot(slot)
                .setAdType(AdSlotType.REWARD)
                .setListener(new AdRequestCallback(this, source))
                .build()
                .loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trueViewLayout != null) {
            trueViewLayout.resumeTimer();
        }
    }

    @Override
    protected void onPause() {
        if (trueViewLayout != null) {
            trueViewLayout.pauseTimer();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (trueViewLayout != null) {
            trueViewLayout.destroy();
        }
        super.onDestroy();
    }
}
