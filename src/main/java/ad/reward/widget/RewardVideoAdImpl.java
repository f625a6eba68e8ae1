/*
 * Loads one reward video template ad as soon as it is constructed, then relays the ad's playback
 * callbacks to the caller while dispatching tracking events and log entries. The load result goes
 * to the adListener given to the constructor. Later interaction callbacks go only to the listener
 * passed to setRewardVideoAdInteractionListener, so that listener must be set before showing. Four
 * atomic flags hold shared state: impression gates reward verification, the pre and real flags let
 * each verification notice fire at most once, and shown makes isValid false after a show call.
 * getVerifyByServer() picks the reward path: either a pre notice followed by a delayed real one,
 * or a single immediate notice.
 */
package ad.reward.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.tracking.event.TrackingType;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import ad.order.AdOrder;
import ad.event.tracking.AdEventTracker;
import ad.event.tracking.PingbackManager;
import executor.scheduler.Schedulers2;
import ad.feedback.log.AdLogger;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reward video ad will request for loading ad if a instance is new created.
 */
public class RewardVideoAdImpl implements IQyRewardVideoAd {
    private final QyAdSlot slot;
    private final AdOrder request;

    /**
     * Set by onAdShow; until then onRewardVerify returns early and sends nothing.
     */
    private final AtomicBoolean impressed = new AtomicBoolean(false);
    /**
     * Guards the pre-verification branch, so a duplicate reward callback neither resends the pre
     * notice nor schedules a second delayed real notice.
     */
    private final AtomicBoolean preVerified = new AtomicBoolean(false);
    /**
     * Shared by the immediate branch and notifyRewardVerified, so the real notice reaches the
     * listener at most once whichever path sets it first.
     */
    private final AtomicBoolean realVerified = new AtomicBoolean(false);
    /**
     * Set by showRewardVideoAd once showing has been started or posted; from then on isValid
     * returns false.
     */
    private final AtomicBoolean shown = new AtomicBoolean(false);

    /**
     * Null until a load delivers a non-empty list, and again after destroy().
     */
    private QiAd ad; // last qiAd instance
    /**
     * May be null; every callback below checks it before forwarding.
     */
    private IAdInteractionListener interactionListener;

    public RewardVideoAdImpl(Context context, QyAdSlot slot, AdOrder request,
                             IQYNative.RewardVideoAdListener adListener) {
        this.slot = slot;
        this.request = request;
        // Start point for the elapsed time sent in each reportAdnServer call on the failure,
        // success and error paths.
        long startTime = System.currentTimeMillis();
        QiClient client;
        try {
            // Any Throwable from the factory means the order item type cannot be served. The error
            // goes to the listener on the main thread with code 12 and a built message using -999.
            // The constructor then returns with ad still null, so isValid stays false.
            client = QiClientFactory.getQiClient(request.getOrderItemType(), context);
        } catch (Throwable throwable) {
            Schedulers2.getConfig().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adListener.onError(12,
                            CommonUtils.buildErrorMessage(request.getOrderItemType(), -999, "adn type not support!"));
                }
            });
            PingbackManager.getInstance().reportAdnServer(request, System.currentTimeMillis() - startTime,
                    "adn type not support!", -999, false);
            return;
        }

        int ori = slot.getVideoAdOrientation();
        // Only 1 passes through unchanged; any other value, such as 0 or 3, becomes 2.
        ori = ori == 1 ? 1 : 2;
        // Requests a single ad. The token comes from the order's adm content and the code id from
        // its app info key.
        QiSlot qiSlot = new QiSlot.Builder()
                .codeId(request.getAppInfoKey())
                .count(1)
                .adType(4)
                .orientation(ori)
                .token(request.getAdmContent())
                .build();
        qiSlot.setMute(slot.isMute());

        Logger.errorWithTag("ssp_reward", "loadTemplateAd(): loading:" + request.getImpressionId()
                + ", adn :" + request.getOrderItemType());
        client.loadTemplateAd(qiSlot,
                new QiClient.AdListener() {
                    @Override
                    public void onTemplateAdLoad(List<QiAd> list) {
                        Logger.logError("ssp_reward", "loadTemplateAd(): success. adId: "
                                + request.getImpressionCount(), null);
                        // A null or empty list calls neither onRewardVideoAdLoad nor onError and
                        // sends no report, so the caller hears nothing.
                        if (list != null && list.size() > 0) {
                            ad = list.get(0);
                            // The interaction listener is attached before onRewardVideoAdLoad is
                            // called, so callbacks from an ad the caller shows right away are
                            // already routed here. Field initializers run before the constructor
                            // body, so qiInteractionListener is not null at this point.
                            ad.setInteractionListener(qiInteractionListener);
                            adListener.onRewardVideoAdLoad(RewardVideoAdImpl.this);
                            PingbackManager.getInstance().reportAdnServer(request,
                                    System.currentTimeMillis() - startTime, "", 0, true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The caller gets the fixed code 12 with a built message, while the report
                        // carries the network's raw code and message.
                        String s = CommonUtils.buildErrorMessage(request.getOrderItemType(), code, msg);
                        Logger.logError("ssp_reward", "loadTemplateAd(): error, adId:"
                                + request.getImpressionCount() + ";" + s, null);
                        adListener.onError(12, s);
                        PingbackManager.getInstance().reportAdnServer(request,
                                System.currentTimeMillis() - startTime, msg, code, false);
                    }
                });
    }

    private final QiAd.InteractionListener qiInteractionListener = new QiAd.InteractionListener() {
        @Override
        public void onAdClick() {
            if (request != null) {
                HashMap<AdEventKey, Object> clickParams = new HashMap<>(1);
                // Every click from the network ad is recorded as a graphic-area click.
                clickParams.put(AdEventKey.KEY_CLICK_AREA, ClickArea.GRAPHIC);
                AdEventTracker.getInstance().dispatchAdEvent(request, AdEvent.AD_EVENT_CLICK, clickParams);
            }

            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            AdLogger.getInstance().log(request.getImpressionCount(), "onAdClose()");
            if (interactionListener != null) {
                // The caller is notified before the close event is logged.
                interactionListener.onAdClose();
            }
            AdLogger.getInstance().logEvent(request, AdEvent.AD_EVENT_CLOSE, null);
        }

        @Override
        public void onAdShow() {
            if (request != null) {
                // Set before the impression and start events are dispatched, so a reward callback
                // during this call already sees the impression.
                impressed.set(true);
                AdEventTracker.getInstance().dispatchAdEvent(request, AdEvent.AD_EVENT_IMPRESSION, null);
                AdEventTracker.getInstance().dispatchAdEvent(request, AdEvent.AD_EVENT_START, null);
                AdLogger.getInstance().log(request.getImpressionCount(), "onAdShow()");
            }

            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        }

        @Override
        public void onDownloadStatus(int status, int progress) {
            // Status 0 is ignored, 7 logs an installed event, and 5 logs a downloaded event. Any
            // other status logs a generic download event with the status and progress text, for
            // example "status:3;progress:40".
            if (status == 0) {
                //no op
                return;
            }
            if (status == 7) {
                AdLogger.getInstance().logEvent(request, AdEvent.AD_EVENT_INSTALLED, null);
            } else if (status == 5) {
                AdLogger.getInstance().logEvent(request, AdEvent.AD_EVENT_DOWNLOADED, null);
            } else {
                AdLogger.getInstance().logEvent(request,
                        AdEvent.AD_EVENT_DOWNLOAD, "status:" + status + ";progress:" + progress);
            }
        }

        @Override
        public void onAdSkip() {
            AdLogger.getInstance().log(request.getImpressionCount(), "onAdSkip()");
            AdLogger.getInstance().logEvent(request, AdEvent.AD_EVENT_SKIP, null);
        }

        @Override
        public void onRewardVerify(boolean verify, int verifyCount, String rewardName, int rewardAmount,
                             String rewardType) {
            // Rewards arriving before onAdShow, or while no interaction listener is set, are
            // dropped without touching either verify flag, so a later callback can still verify.
            if (request == null || !impressed.get() || interactionListener == null) {
                String impressLog = "onRewardVerify(): impress: " + impressed.get();
                AdLogger.getInstance().log(request.getImpressionCount(), "onRewardVerify() err", impressed.get());
                return;
            }
            request.getImpressionCount();

            // Pre-verify: notify at once, then send the real verification after the configured delay
            if (request.getVerifyByServer() == 1) {
                if (preVerified.compareAndSet(false, true)) {
                    AdEventTracker.getInstance().dispatchAdEvent(request, AdEvent.AD_EVENT_INCENTIVETASK, null);
                    HashMap<String, Object> verifyData = new HashMap<>(2);
                    verifyData.put("verifyType", "pre");
                    Object incentive = request.getTrackingValue(TrackingType.TRACKING_INCENTIVETASK);
                    verifyData.put("checkInfo", incentive);
                    verifyData.put("impressionId", request.getImpressionId());
                    AdLogger.getInstance().log(request.getImpressionCount(), "onRewardVerify() pre", incentive);
                    if (interactionListener != null) {
                        interactionListener.onRewardVerify(verifyData);
                    }

                    // The real notice runs on the main looper getVerifyAdvanceTime() milliseconds
                    // later. For example, 3000 delivers the "real" map through
                    // notifyRewardVerified three seconds after the "pre" map.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyRewardVerified();
                        }
                    }, request.getVerifyAdvanceTime());
                }
            } else {
                // With server verification off, the listener gets null data instead of a map, at
                // most once because of realVerified.
                AdLogger.getInstance().log(request.getImpressionCount(), "onRewardVerify()");
                if (interactionListener != null) {
                    if (realVerified.compareAndSet(false, true)) {
                        interactionListener.onRewardVerify(null);
                    }
                }
            }
            // Runs on both branches and on every call that passes the guard, including repeated
            // ones that send no notice.
            PingbackManager.getInstance().flushAll();
            AdLogger.getInstance().logEvent(request, AdEvent.AD_EVENT_INCENTIVETASK, null);
        }

        @Override
        public void onVideoComplete() {
            if (request != null) {
                AdEventTracker.getInstance().dispatchAdEvent(request, AdEvent.AD_EVENT_COMPLETE, null);
            }

            AdLogger.getInstance().log(request.getImpressionCount(), "onVideoComplete()");
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError(int errorCode, String errorMsg) {
            AdLogger.getInstance().log(request.getImpressionCount(), "onVideoError()", errorCode, errorMsg);
            if (interactionListener != null) {
                // Playback errors reach the caller as code 13 with a built message, while the log
                // keeps the raw code and message.
                interactionListener.onVideoError(13,
                        CommonUtils.buildErrorMessage(request.getOrderItemType(), errorCode, errorMsg));
            }
            AdLogger.getInstance().logEvent(request, AdEvent.AD_EVENT_FAILURE_HTTP_ERROR,
                    "code:" + errorCode + ";msg:" + errorMsg);
        }
    };

    /**
     * Builds the "real" payload, which adds the slot's video and album ids to the impression id.
     * The flag is set before the listener check, so the notice fires once even when no listener is
     * set at that moment.
     */
    private void notifyRewardVerified() {
        if (realVerified.compareAndSet(false, true)) {
            Map<String, Object> verifyData = new HashMap<>(4);
            verifyData.put("verifyType", "real");
            verifyData.put("impressionId", request.getImpressionId());
            verifyData.put("videoId", slot.getVideoId());
            verifyData.put("albumId", slot.getAlbumId());
            Logger.logError("ssp_reward", "onRewardVerify", null);
            AdLogger.getInstance().log(request.getImpressionCount(), "onRewardVerify()");

            if (interactionListener != null) {
                interactionListener.onRewardVerify(verifyData);
            }
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            // Clearing the reference after destroy makes isValid return false for this instance.
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public Map<String, String> getAdExtra() {
        AdLogger.getInstance().log(request.getImpressionCount(), "getAdExtra():", request.getAdExtras());
        return request.getAdExtras();
    }

    @Override
    public int getAdId() {
        // The ad id exposed to callers is the order's impression count.
        return request.getImpressionCount();
    }

    @Override
    public boolean isValid() {
        if (shown.get()) {
            return false;
        }
        // For order item type 5, validity comes from the order's own isValidNow() instead of the
        // network ad's isValid().
        if (request.getOrderItemType() == 5) {
            return ad != null && request.isValidNow();
        }
        return ad != null && ad.isValid();
    }

    @Override
    public void setRewardVideoAdInteractionListener(IAdInteractionListener adInteractionListener) {
        this.interactionListener = adInteractionListener;
    }

    @Override
    public boolean showRewardVideoAd(final Activity activity) {
        try {
            // On the main thread the ad is shown directly. Otherwise showing is posted, and true
            // is returned before the ad actually shows. An exception thrown inside the posted
            // runnable happens later, outside this try.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ad.show(activity);
            } else {
                Schedulers2.getConfig().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ad.show(activity);
                    }
                });
            }
            shown.set(true);
            return true;
        } catch (Exception e) {
            // A synchronous failure is reported to the caller as a video error with code 13 and
            // -999, and the method returns false with shown left unset.
            Logger.logError("ssp_sdk", "showRewardVideoAd(): ", e);
            if (interactionListener != null) {
                interactionListener.onVideoError(13,
                        CommonUtils.buildErrorMessage(request.getOrderItemType(), -999, e.getMessage()));
            }
            return false;
        }
    }
}
