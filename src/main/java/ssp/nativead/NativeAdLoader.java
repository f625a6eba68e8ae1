/*
 * Serves the SDK's load calls for banner, full-screen, native, reward video, roll and splash ads,
 * each first checking the slot's code id through validateSlot. Banner, native and splash requests
 * go straight to BannerAdLoader, AdLoaderFactory and SplashAdManager. Full-screen, reward and roll
 * requests build an AdMixerProvider request, and the callback turns the returned AdZone into an ad
 * object. Reward, roll and error results are posted to the scheduler from Schedulers2.getConfig()
 * rather than called inline. When SdkGlobals.isQcAppId() is true, the full-screen, native and
 * splash loads skip the code id check.
 */
package ssp.nativead;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.List;

import ad.banner.BannerAdLoader;
import ad.feedback.log.AdLogger;
import ad.fullscreen.FullScreenAdLoader2;
import ad.mixer.request.AdMixerProvider;
import ad.order.AdOrder;
import ad.order.AdZone;
import ad.reward.widget.RewardVideoAdImpl;
import ad.reward.widget.RewardVideoAdImpl2;
import ad.sdk.splash.SplashAdManager;
import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdSlotType;
import com.norvabex.sspsdk.impl.callback.AdRequestCallback;
import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;
import executor.scheduler.Schedulers2;
import sdk.ad.nativead.AdLoaderFactory;
import sdk.ad.roll.view.RollAdController;
import sdk.support.util.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NativeAdLoader implements IQYNative {

    /**
     * Context given to every downstream loader and ad object; getContext exposes it to holders of
     * a loader instance.
     */
    private final Context context;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the code id is empty and a callback exists, after reporting error 6
     * to that callback; callers then return at once. With a null callback, an empty code id passes
     * and the load continues.
     */
    private boolean validateSlot(String codeId, AdErrorCallback callback) {
        if (WebViewUtils.isEmpty(codeId) && callback != null) {
            callback.onError(6, "code id or load callback is null");
            return true;
        }

        return false;
    }

    @Override
    public void loadBannerAd(@NonNull final QyAdSlot slot, @NonNull final BannerAdListener listener) {
        if (validateSlot(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        // The listener is wrapped so banner results are posted through Schedulers2.getConfig()
        // before reaching the caller.
        BannerAdLoader.load(context, slot, new BannerListenerWrapper(this, listener));
    }

    @Override
    public void loadFullScreenAd(@NonNull final QyAdSlot slot, @NonNull final FullScreenAdListener listener) {
        // Apps whose id starts with "qc_" skip the code id check, so an empty code id still goes
        // to the mixer.
        if (!SdkGlobals.isQcAppId() && validateSlot(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        // The full-screen request always passes true to setUseAdnRule, while the reward request
        // passes the result of isQcAppId.
        AdMixerProvider.newBuilder()
                .setAdType(AdSlotType.FULL_SCREEN)
                .setUseAdnRule(true)
                .setSlot(slot)
                .setListener(new AdRequestCallback() {

                    @Override
                    public void onSuccess(@NonNull AdZone adZone) {
                        // Success is not posted to the scheduler here; the slot, zone, context and
                        // listener go straight to FullScreenAdLoader2.
                        FullScreenAdLoader2.loadFullScreenAd(slot, adZone, context, listener);
                    }

                    @Override
                    public void onError(final int code, @NonNull final String message) {
                        // Posting is wrapped so that a throw while scheduling the error is logged,
                        // not propagated into the mixer's callback.
                        try {
                            Schedulers2.getConfig().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(code, message);
                                }
                            });
                        } catch (Throwable e) {
                            Logger.logError("ssp_sdk", "loadPauseAd onError: ", e);
                        }
                    }
                }).build().loadAd();
    }

    @Override
    public void loadNativeAd(@NonNull QyAdSlot slot, @NonNull QYNativeAdListener listener) {
        if (!SdkGlobals.isQcAppId() && validateSlot(slot.getCodeId(), listener)) {
            return;
        }
        // Native loads use no mixer request in this class; AdLoaderFactory receives the slot and
        // listener as given.
        AdLoaderFactory.loadAds(context, slot, listener);
    }

    @Override
    public void loadRewardVideoAd(@NonNull final QyAdSlot slot, @NonNull final RewardVideoAdListener listener) {
        if (validateSlot(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        // The AdLogger singleton is reset at the start of every reward load, before the mixer
        // request is built.
        AdLogger.getInstance().reset();

        AdMixerProvider.newBuilder()
                .setSlot(slot)
                .setAdType(AdSlotType.REWARD)
                .setUseAdnRule(SdkGlobals.isQcAppId())
                .setListener(new AdRequestCallback() {

                    @Override
                    public void onSuccess(@NonNull AdZone adZone) {
                        Context context = NativeAdLoader.this.context;
                        QyAdSlot adSlot = slot;
                        RewardVideoAdListener rewardListener = listener;
                        List<AdOrder> list = adZone.getAds();
                        RewardVideoAdImpl2 videoAd;
                        // Only the first order in the zone is used. A null or empty list counts as
                        // no ad and ends in EmptyRewardNotifier's error 5.
                        AdOrder order = (list != null && list.size() > 0) ? list.get(0) : null;
                        if (order == null) {
                            Schedulers2.getConfig().post(new EmptyRewardNotifier(rewardListener));
                        } else {
                            Runnable notifyLoadTask = null;
                            if (order.isPlayableOrder()) {
                                new RewardVideoAdImpl(context, adSlot, order, rewardListener);
                            } else {
                                // Non-playable orders become a RewardVideoAdImpl2 using the slot's
                                // video orientation. RewardLoadNotifier then hands that object to
                                // the listener.
                                videoAd = new RewardVideoAdImpl2(adSlot,
                                        adSlot.getVideoAdOrientation(), order);
                                notifyLoadTask = new RewardLoadNotifier(rewardListener, videoAd);
                            }
                            // Playable orders report their load themselves; others are announced here
                            if (notifyLoadTask != null) {
                                Schedulers2.getConfig().post(notifyLoadTask);
                            }
                        }
                    }

                    @Override
                    public void onError(final int code, @NonNull final String message) {
                        // Unlike the full-screen path, this post has no try/catch around it.
                        Schedulers2.getConfig().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(code, message);
                            }
                        });
                    }
                }).build().loadAd();
    }

    @Override
    public void loadRollAd(@NonNull final QyAdSlot slot, @NonNull final RollAdListener listener) {
        if (validateSlot(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        AdMixerProvider.newBuilder()
                .setSlot(slot)
                .setAdType(AdSlotType.ROLL)
                .setListener(new AdRequestCallback() {
                    @Override
                    public void onSuccess(@NonNull final AdZone adZone) {
                        // A controller whose roll view is null is treated as a failed build. It is
                        // reported as error 4, "ad view create error.", instead of onRollAdLoad.
                        final RollAdController rollController = new RollAdController(context, adZone, slot);
                        if (rollController.getRollView() != null) {
                            Schedulers2.getConfig().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRollAdLoad(rollController);
                                }
                            });
                        } else {
                            Schedulers2.getConfig().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(4, "ad view create error.");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final int code, @NonNull final String message) {
                        Schedulers2.getConfig().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(code, message);
                            }
                        });
                    }
                }).build().loadAd();
    }

    @Override
    public void loadSplashAd(@NonNull QyAdSlot slot, @NonNull SplashAdListener listener) {
        if (!SdkGlobals.isQcAppId() && validateSlot(slot.getCodeId(), listener)) {
            return;
        }

        slot.getCodeId();
        // A new SplashAdManager is created for each splash request; it receives the slot and
        // listener unchanged.
        new SplashAdManager(this.context).requestSplash(slot, listener);
    }

    /**
     * Static accessor that returns the context a loader was built with.
     */
    public static Context getContext(NativeAdLoader loader) {
        return loader.context;
    }
}
