/*
 * Builds a rendered banner from one ad order and slot. The constructor picks a video-capable or
 * plain view, binds the order to it and, for non-playable orders, attaches a visibility tracker
 * that reports the impression. View events arrive through viewEventListener, which reports clicks,
 * routes them to click handling and forwards them to the interaction listener. A render success
 * that arrives before any listener is set is kept in renderSuccess and replayed by
 * setBannerInteractionListener. destroy flushes pingbacks for video views, clears the view and
 * stops the tracker.
 */
package ad.banner;

import ad.event.tracking.AdEventTracker;
import ad.event.tracking.PingbackManager;
import ad.mixer.request.AdResponseParser;
import ad.order.AdOrder;
import app.ssp.dispatch.ClickHandler;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.e.banner.BannerAdView;
import com.norvabex.sspsdk.overlay.AdActionListener;
import com.norvabex.sspsdk.overlay.VisibilityTrackView;

import sdk.ad.roll.view.ClickBean;
import sdk.ad.roll.view.ViewabilityConfig;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带渲染的 banner ad.
 */
public class BannerAd implements IQyBanner {
    private final Context context;

    /** 渲染完成时尚未设置监听，则先记录下来. */
    private final AtomicBoolean renderSuccess = new AtomicBoolean(false);

    private BannerAdSettings nativeSettings;
    /**
     * Default used only when the constructor returns early; otherwise it is replaced by the slot's
     * option before setupNativeSettings copies it.
     */
    private QyVideoPlayOption videoPlayOption = QyVideoPlayOption.ALWAYS;

    private boolean mute = true;
    private QyBannerStyle bannerStyle;

    public final AdOrder adModel;
    /**
     * Stays null when the order's deliver-type URL is empty; BannerAdLoader checks this null to
     * report error 4.
     */
    public BannerView bannerAdView;

    public IAdInteractionListener interactionListener;
    /**
     * These report hooks do nothing here; NativeBannerAd overrides all three to forward to its
     * native ad.
     */
    public void reportVideoStart() {}
    public void reportVideoError() {}
    public void reportVideoFinish() {}

    /** 播放相关回调. */
    private final BannerAdView.AdEventListener videoEventListener = new BannerEventListener();

    /**
     * The video view's listener: the view reports the video's start, end and failure to this ad
     * through it.
     */
    public class BannerEventListener implements BannerAdView.AdEventListener {
        public final BannerAd bannerAd = BannerAd.this;
    }

    /**
     * Static accessor that lets other code reach the private view listener of a given banner.
     */
    public static AdActionListener getViewEventListener(BannerAd bannerAd) {
        return bannerAd.viewEventListener;
    }

    /** 视图相关回调. */
    private final AdActionListener viewEventListener = new AdActionListener() {
        @Override
        public void onAdEvent(@NonNull final ClickBean clickBean) {
            final ClickArea clickArea = clickBean.getCreativeType();

            // Close and negative-feedback taps notify the listener and destroy the banner, then
            // return, so they are never reported as clicks.
            if (ClickArea.NEGATIVE == clickArea || ClickArea.CLOSE == clickArea) {
                if (null != interactionListener) {
                    interactionListener.onAdClose();
                }
                destroy();
                return;
            }

            // Every other click area is reported as a click, with parameters built from the click
            // bean and the banner view.
            AdEventTracker.getInstance().dispatchAdEvent(adModel, AdEvent.AD_EVENT_CLICK,
                CommonUtils.buildClickParams(clickBean, bannerAdView));

            // For playable orders only the click report and the listener callback run; click
            // handling is skipped.
            if (!adModel.isPlayableOrder()) {
                if (ClickArea.BUTTON != clickArea) {
                    // nativeSettings is only non-null when a video view was created, so image
                    // banners pass null here.
                    AdResponseParser.setResponseListener(nativeSettings);
                }

                final int result = ClickHandler.handleClick(context, adModel, clickBean);
                // 返回 4 时上报 deeplink 事件
                if (4 == result) {
                    AdEventTracker.getInstance().dispatchAdEvent(adModel, AdEvent.AD_EVENT_DEEPLINK, null);
                }
            }

            if (null != interactionListener) {
                interactionListener.onAdClick();
            }
        }

        @Override
        public void onOverlayAction(final int event) {
            // 1：渲染完成
            if (event != 1) {
                return;
            }

            if (interactionListener != null) {
                interactionListener.onRenderSuccess();
            } else {
                // The flag is set only while no listener exists; setBannerInteractionListener
                // fires onRenderSuccess later if it is set.
                renderSuccess.set(true);
            }
        }
    };

    /** 监视器：可见性变化情况. */
    private VisibilityTrackView bannerView;

    public BannerAd(final Context context, final AdOrder adModel, final QyAdSlot adSlot) {
        this.context = context;
        this.adModel = adModel;

        // The early return leaves bannerAdView and bannerStyle null and the defaults for play
        // option and mute in place.
        if (WebViewUtils.isEmptyUrl(adModel.getDeliverTypeUrl())) {
            Logger.errorWithTag("ssp_banner", "init: empty url");
            return;
        }

        bannerStyle = adSlot.getQyBannerStyle();
        videoPlayOption = adSlot.getQyVideoPlayOption();
        mute = adSlot.isMute();

        // The slot's auto-download-in-landing-page flag is stored on the order itself.
        adModel.setAdFlag(adSlot.isAutoDownloadInLandingPage());

        // A video URL on the order selects BannerAdView; getRenderType later answers "video" or
        // "image" from that same class check.
        final boolean shouldPlayVideo = adModel.hasVideoUrl();
        bannerAdView = createAdView(shouldPlayVideo);
        bannerAdView.setListener(viewEventListener);

        if (shouldPlayVideo) {
            // setupNativeSettings casts bannerAdView to BannerAdView, so it may only run when
            // createAdView built one, which this condition ensures.
            setupNativeSettings(adModel);
        }

        bannerAdView.setShowCloseButton(adSlot.isSupportNegativeFeedback());
        bannerAdView.bind(adModel, adSlot.getHideMuteButton(), bannerStyle);

        // Playable orders get no visibility tracker; NativeBannerAd reports their impression from
        // its native onAdShow callback instead.
        if(!adModel.isPlayableOrder()){
            addBannerView(bannerAdView);
        }

    }

    private BannerView createAdView(final boolean shouldPlayVideo) {
        return shouldPlayVideo ? new BannerAdView(context) : new BannerView(context);
    }

    private void setupNativeSettings(final AdOrder adModel) {
        final BannerAdView adView = (BannerAdView) bannerAdView;
        nativeSettings = new BannerAdSettings(adModel);
        nativeSettings.setVideoPlayOption(videoPlayOption);
        nativeSettings.setAutoDownload(mute);
        // Landing pages are enabled only for non-playable orders.
        nativeSettings.setLandingPageEnabled(!adModel.isPlayableOrder());
        adView.setPlayerListener(nativeSettings);
        adView.setAdEventListener(videoEventListener);
    }

    private void addBannerView(ViewGroup container) {
        // The tracker is a centred 1x1 child, so it takes almost no visible space while following
        // the container's visibility.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
        params.gravity = Gravity.CENTER;
        final ViewabilityConfig config = new ViewabilityConfig.ViewabilityConfigBuilder()
                .withView(container)
                .build();
        bannerView = new VisibilityTrackView(context, config);
        container.addView(bannerView, params);

        bannerView.setListener(new VisibilityTrackView.VisibilityListener() {
            @Override
            public void onShown() {}

            @Override
            public void onHidden() {}

            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {}

            @Override
            public void onAdReady(ViewabilityConfig config) {
                // When the order already tracks impressions, neither the impression event nor
                // onAdShow is sent from here.
                if (adModel.isTrackingImpression()) {
                    return;
                }

                final Map<AdEventKey, Object> clickParams = new HashMap<>(4);
                clickParams.put(AdEventKey.KEY_VIEW_COORDINATE, config.getViewCoordinate());
                clickParams.put(AdEventKey.KEY_TOKEN_VIEW_COORDINATE, CommonUtils.getViewBounds(container));
                clickParams.put(AdEventKey.KEY_AD_VIEW_RECT, config.getViewRect());
                // Interval is the time since the config's timestamp: created at 1000 ms and ready
                // at 1750 ms gives 750.
                clickParams.put(AdEventKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - config.getTimestamp());
                AdEventTracker.getInstance().dispatchAdEvent(adModel, AdEvent.AD_EVENT_IMPRESSION, clickParams);

                // The action view is added 2000 ms after the impression; the field is read when
                // the task runs, and a null view is skipped.
                bannerAdView.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                final BannerView adView = bannerAdView;
                                if (null != adView) {
                                    adView.addActionView();
                                }
                            }
                        }, 2000);

                if (null != interactionListener) {
                    interactionListener.onAdShow();
                }
            }
        });

        // Tracking starts only once the listener is in place, so an early onAdReady is not lost.
        bannerView.setVisible(true);
    }

    @Override
    public void destroy() {
        // Pingbacks are flushed only for video banners.
        if (bannerAdView instanceof BannerAdView) {
            PingbackManager.getInstance().flushAll();
        }

        if (null != bannerAdView) {
            bannerAdView.clearViews();
        }

        if (null != bannerView) {
            bannerView.stopTimer();
            // Cleared so that a second destroy does not stop the timer again.
            bannerView = null;
        }
    }

    @NonNull
    @Override
    public Map<String, String> getAdExtra() {
        return adModel.getAdExtras();
    }

    @Override
    public View getBannerView() {
        return bannerAdView;
    }

    @Override
    public QyBannerStyle getQyBannerStyle() {
        return bannerStyle;
    }

    @Override
    public String getRenderType() {
        return bannerAdView instanceof BannerAdView ? "video" : "image";
    }

    @Override
    public void setBannerInteractionListener(@NonNull final IAdInteractionListener listener) {
        interactionListener = listener;
        // The listener reaches the video settings and video view only for video banners; image
        // banners keep it just in this field.
        if (bannerAdView instanceof BannerAdView && nativeSettings != null) {
            nativeSettings.setInteractionListener(listener);
            ((BannerAdView) bannerAdView).setInteractionListener(interactionListener);
        }

        // The flag is never cleared, so each later call to this setter fires onRenderSuccess again
        // on the new listener.
        if (renderSuccess.get()) {
            interactionListener.onRenderSuccess();
        }
    }


}
