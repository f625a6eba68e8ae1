/*
 * Tracks the lifecycle of one shown full-screen ad for an order and reports each stage
 * (impression, start, progress, completion, close, click, error) to the shared event tracker. Most
 * stages are also passed to an optional interaction listener, but start and progress go to the
 * tracker only. bindView must run first: it stores the container that click reports read, and it
 * wires the main creative and the action button to onClick. Every touch should pass through
 * recordTouch so the down and up points are in place when a click arrives. onClick builds a
 * ClickBean from those points, reports it, and hands it to the click dispatcher.
 */
package ad.fullscreen;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;

import sdk.ad.roll.view.ClickBean;
import app.ssp.dispatch.ClickHandler;
import ad.order.AdOrder;
import ad.event.tracking.AdEventTracker;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;

public class FullScreenAdController implements View.OnClickListener {
    private final AdOrder adData;
    public ViewGroup container;
    public DownloadButtonView downloadButton;

    /**
     * All six coordinates start at -999 and change only when recordTouch sees a down or up event,
     * so a click with no recorded touch reports -999 values.
     */
    private float downX = -999f;
    private float downY = -999f;
    private float upX = -999f;
    private float upY = -999f;
    private float rawDownX = -999;
    private float rawDownY = -999;

    private IQyFullScreenAd.AdInteractionListener listener;

    public FullScreenAdController(AdOrder adOrder) {
        this.adData = adOrder;
    }

    public void reportImpression() {
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_IMPRESSION, null);
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    public void close() {
        // The stop event is sent only for orders that carry a video URL; the listener is told of
        // the close either way.
        if (adData.hasVideoUrl()) {
            AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_STOP, null);
        }
        if (this.listener != null) {
            this.listener.onAdClose();
        }
    }

    public void reportProgress(long progressMill) {
        // The long is narrowed to int before it reaches the tracker; values beyond the int range
        // would wrap.
        int progressSecond = (int) progressMill;
        AdEventTracker.getInstance().onPlayProgress(adData, progressSecond);
    }

    public void recordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                break;

            default:
                break;
        }
    }

    public void bindView(ViewGroup container) {
        this.container = container;
        // The action button is looked up twice: once to keep it for click mode and page URL, and
        // once to attach this listener. Clicks on it and on the main creative both land in
        // onClick.
        downloadButton = container.findViewById(R.id.qy_full_screen_ad_button);

        View clickableView = container.findViewById(R.id.qy_full_screen_main_creative);
        clickableView.setOnClickListener(this);

        View button = container.findViewById(R.id.qy_full_screen_ad_button);
        button.setOnClickListener(this);
    }

    public void reportClick(ClickBean clickBean) {
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_CLICK, CommonUtils.buildClickParams(clickBean, container));
        if (this.listener != null) {
            this.listener.onAdClick();
        }
    }

    public void setInteractionListener(IQyFullScreenAd.AdInteractionListener listener) {
        this.listener = listener;
    }

    public void onError(String errorMsg) {
        if (this.listener != null) {
            // Every error reaches the listener with code 14; nothing is sent to the tracker here.
            this.listener.onError(14, errorMsg);
        }
    }

    public void start() {
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_START, null);
    }

    public void complete() {
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_COMPLETE, null);
        if (this.listener != null) {
            this.listener.onVideoComplete();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the action button counts as DIRECT_ACTION_BTN when the order has app info,
        // otherwise as BUTTON; any other view counts as GRAPHIC.
        final ClickArea type = view.getId() == R.id.qy_full_screen_ad_button ? (adData.hasAppInfo() ? ClickArea.DIRECT_ACTION_BTN : ClickArea.BUTTON) : ClickArea.GRAPHIC;
        ClickBean clickBean = new ClickBean.ClickBeanBuilder()
            .withTouchPoints(this.downX, this.downY, this.upX, this.upY)
            .withPosition(this.rawDownX, this.rawDownY)
            .withView(view)
            .withClickValue(CommonUtils.getViewBounds(view))
            .withCreativeType(type)
            .build();
        // When the download button is present, it supplies the click mode and page URL carried in
        // the ClickBean to the tracker and to ClickHandler.
        if (downloadButton != null) {
            clickBean.setClickMode(downloadButton.getClickMode());
            clickBean.setPageUrl(downloadButton.getPageUrl());
        }
        // The click is reported and the listener notified before ClickHandler runs, so any
        // deeplink event follows the click event.
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_CLICK, CommonUtils.buildClickParams(clickBean, container));
        if (this.listener != null) {
            this.listener.onAdClick();
        }

        // a result of 4 is reported as a deeplink event
        if (ClickHandler.handleClick(AppLifecycle.getContext(),adData, clickBean) == 4) {
            AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_DEEPLINK, null);
        }
    }

    /**
     * Empty here; the video subclass overrides it.
     */
    public void onRelease() {

    }
}
