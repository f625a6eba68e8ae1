/*
 * Plays a sequence of roll video ads in one VideoPlayerView with a RollAdView overlay, all within
 * an overall time budget. The constructor reads the ad count and the durations. hasNextAd then
 * picks the next ad whose URL is not blocked, charging each finished ad's countdown time against
 * the budget. Player state callbacks drive playNextAd, the tracking events and the interaction
 * listener. Ending the roll, or calling destroy, schedules RollDestroyTask, which releases the
 * player and nulls adPresenter; after that playNextAd does nothing and getRollView returns null.
 * Reported ad indexes come from nextIndex and so are 1-based.
 */
package sdk.ad.roll.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ssp.dispatch.ClickHandler;
import ad.event.tracking.AdEventTracker;
import ad.event.tracking.PingbackManager;
import ad.order.AdOrder;
import ad.order.AdZone;
import executor.scheduler.Schedulers2;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import com.norvabex.sspsdk.IQyRoll;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.banner.player.RollAdView;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.ssp.callback.PlayerCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Internal class, controller for roll creative ads.
 *
 */
public final class RollAdController implements IQyRoll, PlayerCallback {

    private Context context = null;
    private List<AdOrder> ads = null;
    private AdOrder currentAd = null;

    private VideoPlayerView adPresenter = null;
    private RollAdView adView = null;

    /**
     * Index of the next ad to take from ads; after a pick it equals the 1-based position of
     * currentAd.
     */
    private int nextIndex = 0;
    private int adCount = 0;

    private int totalDuration = 0;
    private int elapsedDuration = 0;
    /**
     * Running sum of the countdown times charged by hasNextAd; it is compared against
     * totalDuration to decide whether another ad still fits.
     */
    private int accumulatedDuration = 0;
    private int errorCount = 0;

    /**
     * 1-based index of the last ad reported through onAdStart; it stays -1 until then.
     */
    private int startedIndex = -1;

    private IQyRoll.IRollAdInteractionListener interactionListener = null;

    private boolean autoDownload = true;
    private boolean mute = false;

    /**
     * @param originalAdData advertisement data
     * @see IQyRoll.IRollAdInteractionListener
     * @see RollAdController
     */
    public RollAdController(@NonNull Context context, @NonNull AdZone originalAdData, QyAdSlot adSlot) {
        this.context = context;
        this.nextIndex = 0;
        this.totalDuration = originalAdData.getStandaloneDuration();
        this.elapsedDuration = originalAdData.getRollDuration();
        this.adCount = originalAdData.getStandaloneAdCount();
        this.autoDownload = adSlot.isAutoDownloadInLandingPage();
        this.mute = adSlot.isMute();
        // With no ads or no list, the player is never created, so getRollView returns null.
        if (adCount <= 0) {
            return;
        }
        List<AdOrder> adList = originalAdData.getAds();
        if (adList == null) {
            return;
        }
        this.ads = adList;

        this.createPlayer(originalAdData.hasOverlayAd());
    }

    public static VideoPlayerView getAdPresenter(RollAdController controller) {
        return controller.adPresenter;
    }

    /**
     * Drops the controller's reference to the player; RollDestroyTask calls this right after
     * release.
     */
    public static VideoPlayerView clearAdPresenter(RollAdController controller, VideoPlayerView presenter) {
        controller.adPresenter = null;

        return null;
    }

    private void playNextAd() {
        if (adPresenter == null) {
            return;
        }
        if (hasNextAd()) {
            try {
                if (adPresenter != null) {
                    adPresenter.stop();
                    // Passes the time left in the budget and in the roll duration after
                    // subtracting what earlier ads used; for example, 30000 total with 15000
                    // accumulated gives 15000.
                    adPresenter.onPrepared(currentAd, totalDuration - accumulatedDuration, elapsedDuration - accumulatedDuration);
                }
            } catch (Exception e) {
                Logger.logError("ssp_sdk", "ssp_roll", e);
            }
        } else {
            finishRoll(1);
        }
    }

    private void createPlayer(boolean hasOverlayAd) {
        if (hasNextAd()) {
            adPresenter = new VideoPlayerView(context, null);
            adView = new RollAdView(context, mute);

            adPresenter.setCallback(this);
            adPresenter.setOverlay(adView);
            // currentAd here is the first ad chosen by the hasNextAd call above.
            adPresenter.onPrepared(currentAd, totalDuration, elapsedDuration);

            adView.setHasOverlay(hasOverlayAd);
        }
    }

    // finishType: 1 = all ads completed, 2 = closed by the user
    private void finishRoll(@IntRange(from = 1, to = 2) int finishType) {
        // Hands the player release to the executor from Schedulers2; a failure there is only
        // logged, and the listener is still notified.
        try {
            Schedulers2.getConfig().execute(new RollDestroyTask(this));
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_roll", e);
        }
        if (interactionListener != null) {
            if (finishType == 1) {
                interactionListener.onAllComplete();
            } else {
                interactionListener.onAdSkipped();
            }
        }
        PingbackManager.getInstance().flushAll();
    }

    /**
     * Each pass first adds the previous current ad's countdown time and stops if the budget is
     * used up. Otherwise it takes the next ad and returns if that ad's deliver-type URL is not
     * blocked, and keeps looping if it is. For example, with a total of 30000 and 15000 per ad:
     * the first call adds 0 and picks ad 0, the second adds 15000 and picks ad 1, and the third
     * reaches 30000 and returns false.
     */
    private boolean hasNextAd() {
        while (nextIndex < adCount) {
            String nextIndexRecord = "getNextIndex: " + nextIndex;
            accumulatedDuration += currentAd != null ? currentAd.getCountDownWaitMs() : 0;
            if (accumulatedDuration >= totalDuration) {
                return false;
            } else {
                currentAd = ads.get(nextIndex);
                nextIndex++;
                currentAd.resetShownTime();
            }

            if (!WebViewUtils.isBlockedUrl(currentAd.getDeliverTypeUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPlayerState(int what) {
        // Captured before playNextAd advances nextIndex, so the completion and error callbacks
        // report the ad that just ended.
        int curIndex = nextIndex;
        if (what == 11) { // play complete
            playNextAd();
            if (interactionListener != null) {
                interactionListener.onAdComplete(curIndex);
            }
        } else if (what == 8) {
            AdEventTracker.getInstance().dispatchAdEvent(currentAd, AdEvent.AD_EVENT_STOP, null);
        } else if (what == -1) {
            errorCount++;
            // errorCount is reset only on a start event, so two errors with no start between them
            // end the roll as if all ads had completed.
            if (errorCount >= 2) { // two consecutive failures mean the roll is over.
                finishRoll(1);
            } else {
                playNextAd();
                if (interactionListener != null) {
                    interactionListener.onAdError(curIndex);
                }
            }
        } else if (what == 12) {
            AdEventTracker.getInstance().dispatchAdEvent(currentAd, AdEvent.AD_EVENT_CLOSE, null);
            finishRoll(2);
        } else if (what == 4) {
            errorCount = 0;
            Map<AdEventKey, Object> params = new HashMap<>(2);
            try {
                params.put(AdEventKey.KEY_VIEW_COORDINATE, CommonUtils.getViewBounds(adView));
                params.put(AdEventKey.KEY_AD_VIEW_RECT, adView.getWidth() + "_" + adView.getHeight());
            } catch (Exception e) {
                Logger.logError("ssp_sdk", "", e);
            }

            AdEventTracker.getInstance().dispatchAdEvent(currentAd, AdEvent.AD_EVENT_START, params);

            // Prevents onAdStart from being reported twice for the same ad when state 4 repeats.
            if (interactionListener != null && startedIndex != curIndex) {
                startedIndex = curIndex;
                interactionListener.onAdStart(curIndex);
            }
        }
    }

    @Override
    public void onProgress(int percent) {
        AdEventTracker.getInstance().onPlayProgress(currentAd, percent);
    }

    @Override
    public void destroy() {
        try {
            Schedulers2.getConfig().execute(new RollDestroyTask(this));
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_roll", e);
        }

        PingbackManager.getInstance().flushAll();
    }

    @Override
    public int getAdCount() {
        return adCount;
    }

    @Override
    @Nullable
    public View getRollView() {
        return this.adPresenter;
    }

    @Override
    public int getTotalDuration() {
        return totalDuration;
    }

    @Override
    public void setRollInteractionListener(@NonNull IRollAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void onAdClick(@NonNull ClickBean clickBean) {
        int curIndex = nextIndex;
        AdOrder curAd = currentAd;

        // If the player has moved past the ad that last started, the click is charged to that
        // started ad, looked up at startedIndex - 1; for example, startedIndex 2 with nextIndex 3
        // uses ads[1]. A click before any start is ignored.
        if (startedIndex != nextIndex) {
            if (startedIndex <= 0) {
                return;
            } else {
                curIndex = startedIndex;
                curAd = ads.get(startedIndex - 1);
            }
        }

        ClickArea type = clickBean.getCreativeType();
        Map<AdEventKey, Object> params = CommonUtils.buildClickParams(clickBean, adView);
        AdEventTracker.getInstance().dispatchAdEvent(curAd, AdEvent.AD_EVENT_CLICK, params);

        // The auto-download flag is set on the ad before handleClick receives it.
        curAd.setAdFlag(autoDownload);
        int clickRes = ClickHandler.handleClick(context, curAd, clickBean);

        // A result of -1 stops here without notifying the listener; a result of 4 also records a
        // deeplink event.
        if (clickRes == -1) {
            return;
        } else if (clickRes == 4) {
            AdEventTracker.getInstance().dispatchAdEvent(curAd, AdEvent.AD_EVENT_DEEPLINK, null);
        }

        if (interactionListener != null) {
            interactionListener.onAdClick(curIndex, type.getValue());
        }
    }
}
