/*
 * Banner ad view that shows a video player in place of a static image and relays playback
 * lifecycle to several consumers. createImageView wraps a BannerVideoView renderer in a
 * VideoPlayerView, registers this view as the renderer's playback listener, and installs the
 * player as the base class's imageView. The report and handle methods then push a numeric status
 * into the BannerAdSettings, send start or complete events to the AdEventTracker, notify the
 * interaction listener, and forward to the owning BannerAd reached through adEventListener. Each
 * relay is skipped while its target is null, so listeners set after an event miss it.
 */
package com.norvabex.sspsdk.e.banner;

import ad.banner.BannerAd;
import ad.banner.BannerAdSettings;
import ad.banner.BannerView;
import sdk.ad.roll.view.ClickBean;
import ad.event.tracking.AdEventTracker;
import sdk.support.util.CommonUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.overlay.AdActionListener;
import com.norvabex.sspsdk.banner.player.BannerVideoView;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.ClickArea;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Banner ad view with a video player.
 */
public class BannerAdView extends BannerView implements BannerVideoView.PlaybackListener {

    /**
     * Receives the numeric playback status and duration; also handed to the renderer in
     * createImageView.
     */
    private BannerAdSettings playerListener;
    /**
     * Must actually be a BannerAd.BannerEventListener: the report methods cast it, and any other
     * implementation throws ClassCastException there.
     */
    private AdEventListener adEventListener;

    private BannerVideoView renderer;
    private VideoPlayerView bannerView;
    private IQyBanner.IAdInteractionListener interactionListener;

    public BannerAdView(@NonNull Context context) {
        super(context);
    }

    /**
     * Each lifecycle method writes its own code here: 4 on start, 2 on progress, 11 on complete, 5
     * on stop, -1 on error.
     */
    private void reportState(int state) {
        if (playerListener != null) {
            playerListener.setStatus(state);
        }
    }

    @Override
    public ClickArea getClickType(View v) {
        // Only the player view counts as the player area; every other clicked view reports
        // GRAPHIC.
        if (v == imageView) {
            return ClickArea.CLICK_AREA_PLAYER;
        } else {
            return ClickArea.GRAPHIC;
        }
    }

    @Override
    public void onResult(Integer action) {
        // Auto-unboxing throws NullPointerException on a null action.
        int value = action;
        if (listener != null) {
            // The listener is held weakly; once it has been collected the action is dropped
            // without notice.
            AdActionListener actionListener = listener.get();
            if (actionListener != null) {
                actionListener.onOverlayAction(value);
            }
        }
    }

    @Override
    public void setListener(@NonNull AdActionListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void createImageView() {
        // Without ad data no player is built and imageView is left untouched.
        if (adData == null) {
            return;
        }

        // True only when title is null or empty.
        boolean bRenderSuccessState = TextUtils.isEmpty(title);

        renderer = new BannerVideoView(getContext(), style, bRenderSuccessState, clickable);
        renderer.setAdInfo(playerListener);
        // Registering this view routes the renderer's playback callbacks back to it.
        renderer.setPlaybackListener(this);

        bannerView = new VideoPlayerView(getContext(), null);
        bannerView.setOverlay(renderer);
        bannerView.setDataSource(adData);
        // Assigning imageView here is what lets getClickType recognize clicks on the player.
        imageView = bannerView;
        imageView.setId(R.id.qy_banner_core);

        // Muted ads get no click listener on the player, so taps on it are not routed to this
        // view.
        if (!adData.isMute()) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public String getImageRatio() {
        return style.getVideoRadio();
    }

    @Override
    public void clearViews() {
        // The renderer is released before its views are removed; it stays null if createImageView
        // returned early.
        if (renderer != null) {
            renderer.release();
        }
        removeAllViews();
    }

    public interface AdEventListener {

    }

    public void handleStop(int duration) {
        reportState(5);
        if (interactionListener != null) {
            interactionListener.onAdStop();
        }
    }

    public void setPlayerListener(BannerAdSettings playerListener) {
        this.playerListener = playerListener;
    }

    public void setInteractionListener(IQyBanner.IAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public void bindRequest(ClickBean clickBean) {
        // Copies the touch positions recorded by the base view into the click data before
        // dispatching it.
        clickBean.setTouchPoints(touchX, touchY, touchStartX, touchStartY);
        dispatchEvent(clickBean);
    }

    public void reportStart(int duration) {
        showInteraction();
        reportState(4);

        // The start event carries the renderer's on-screen bounds under KEY_VIEW_COORDINATE.
        HashMap<AdEventKey, Object> params = new HashMap<>(1);
        params.put(AdEventKey.KEY_VIEW_COORDINATE, CommonUtils.getViewBounds(renderer));
        AdEventTracker.getInstance()
                .dispatchAdEvent(adData, AdEvent.AD_EVENT_START, params);

        if (interactionListener != null) {
            interactionListener.onAdStart();
        }

        if (adEventListener != null) {
            BannerAd.BannerEventListener bannerEventListener = (BannerAd.BannerEventListener) adEventListener;
            ((BannerAd)bannerEventListener.bannerAd).reportVideoStart();
        }
    }

    public void reportProgress(int duration) {
        reportState(2);
        // Zero or negative durations leave the stored duration unchanged.
        if (playerListener != null && duration > 0) {
            playerListener.setDuration(duration);
        }
        if (adEventListener != null) {
            BannerAd.BannerEventListener bannerEventListener = (BannerAd.BannerEventListener) adEventListener;
            // Each progress report also fires overlay action 1 on the BannerAd's view event
            // listener.
            BannerAd.getViewEventListener(bannerEventListener.bannerAd).onOverlayAction(1);
        }
    }

    public void setVolume(int volume) {
        AdEventTracker.getInstance().onPlayProgress(adData, volume);
    }

    public void reportComplete(int duration) {
        // Reverse of reportStart: hides the interaction UI, and the full duration is recorded as
        // max progress below.
        hideInteraction();
        reportState(11);
        if (playerListener != null) {
            playerListener.updateMaxProgress(duration);
        }

        // The complete event carries no extra parameters.
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_COMPLETE, null);

        if (interactionListener != null) {
            interactionListener.onAdComplete();
        }
        if (adEventListener != null) {
            BannerAd.BannerEventListener bannerEventListener = (BannerAd.BannerEventListener) adEventListener;
            ((BannerAd)bannerEventListener.bannerAd).reportVideoFinish();
        }
    }

    public void reportError(int errorCode) {
        reportState(-1);

        if (playerListener != null) {
            // Max progress is reset to 0 on error; errorCode itself is not used.
            playerListener.updateMaxProgress(0);
        }
        if (interactionListener != null) {
            interactionListener.onAdPlayError();
        }

        if (adEventListener != null) {
            BannerAd.BannerEventListener bannerEventListener = (BannerAd.BannerEventListener) adEventListener;
            ((BannerAd)bannerEventListener.bannerAd).reportVideoError();
        }
    }
}
