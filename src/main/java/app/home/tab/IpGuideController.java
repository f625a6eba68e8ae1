/*
 * Places a guide view into the bottom tab container and controls when it plays its voice, either
 * after a timer or when an event arrives on the app bus. The constructor registers handlers for
 * two bus events. addGuideView must run before the other calls do anything, since every path reads
 * the shared ipGuideView field and skips when it is null. scheduleIpGuideVoice and the play-voice
 * event share one pending timer, so a new schedule or an immediate play cancels any earlier wait.
 */
package app.home.tab;

import app.base.BaseApplication;
import app.base.RxBus;
import app.service.proxy.TttqServiceHelper;
import app.util.ScreenUtil;
import app.util.ViewUtils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.zalrevio.R;
import com.zalrevio.event.EventHub;
import com.zalrevio.view.moduleinterface.IIpGuideViewInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class IpGuideController {
    private IIpGuideViewInterface ipGuideView;
    private Activity activity;
    /**
     * Pending timer from scheduleIpGuideVoice; only one is held at a time, and it is replaced on
     * each schedule.
     */
    private Disposable delayDisposable;
    private FrameLayout tabContainer;

    public IpGuideController(Activity activity, FrameLayout tabContainer) {
        this.activity = activity;
        this.tabContainer = tabContainer;
        registerEventHandlers();
    }

    /**
     * Timer callback; the emitted tick value is ignored.
     */
    private void playVoiceDelayed(Long aLong) throws Exception {
        if (ipGuideView != null) {
            ipGuideView.startPlayIpGuideVoice();
        }
    }

    private void onFetchIpGuideEvent(EventHub.FetchIpGuideDataEvent stub) throws Exception {
        if (ipGuideView != null) {
            ipGuideView.fetchIpGuideData();
        }
    }

    private void onPlayVoiceEvent(EventHub.PlayIpGuideVoiceEvent stub) throws Exception {
        // Cancels any pending delayed play so the voice does not start a second time when that
        // timer fires later.
        cancelDelayedVoice();
        if (ipGuideView != null) {
            ipGuideView.startPlayIpGuideVoice();
        }
    }

    private void registerEventHandlers() {
        RxBus.getInstance().register(this, EventHub.FetchIpGuideDataEvent.class, this::onFetchIpGuideEvent);
        RxBus.getInstance().register(this, EventHub.PlayIpGuideVoiceEvent.class, this::onPlayVoiceEvent);
    }

    public void scheduleIpGuideVoice(int delaySeconds) {
        if (ipGuideView != null) {
            // The earlier timer is disposed first; overwriting the field alone would leave it
            // running, and it would still play.
            cancelDelayedVoice();
            // With delaySeconds 3 this fires once after three seconds; observeOn moves the
            // callback to the main thread because the timer emits on a background scheduler.
            delayDisposable = Observable.timer(delaySeconds, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::playVoiceDelayed);
            ipGuideView.tryRefreshAvatarViewOnVisible();
        }
    }

    public void addGuideView(ArrayList<CustomTabEntity> mTabEntities) {
        // Reuses a child already at index 2 of the container before asking the helper to create
        // one; the cast expects that child to implement the guide interface.
        ipGuideView = (IIpGuideViewInterface) tabContainer.getChildAt(2);
        if (ipGuideView == null) {
            ipGuideView = (IIpGuideViewInterface) TttqServiceHelper.getIpGuideView(activity);
        }

        if (ipGuideView == null) {
            return;
        }
        ipGuideView.setDarkMode(false);
        FrameLayout.LayoutParams ipGuideLayoutParams = new FrameLayout.LayoutParams(0, 0);
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        // Width is one slot of a bar with one extra slot for the guide: with 4 tab entities on a
        // 1080-pixel screen, 1080 / 5 = 216 pixels.
        ipGuideLayoutParams.width = screenWidth / (mTabEntities.size() + 1);
        ipGuideLayoutParams.height = BaseApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.main_tab_height);
        ipGuideLayoutParams.gravity = Gravity.RIGHT;
        // Detaching first matters because adding a view that still has a parent throws; this also
        // covers the reused child taken from index 2.
        ViewUtils.removeFromParent((View) ipGuideView);
        tabContainer.addView((View) ipGuideView, ipGuideLayoutParams);
    }

    public void cancelDelayedVoice() {
        // Does nothing when no timer was scheduled or the timer has already finished.
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
    }
}
