/*
 * Home-page strip that shows a rotating announcement board and a minute-level rain trend view that
 * slides in and out. setAnnouncementData drives both: a valid board sets the carousel and makes
 * the layout visible, and valid rainfall data is posted to applyPrecipitation, which animates the
 * trend view toward the state matching isRain. A click on the trend view opens the stored
 * precipitation H5 page, and the lifecycle methods pause and resume both child views.
 */
package com.zalrevio.homepage.minutetrend;

import app.core.common.base.BundleBuilder;
import statistics.StatisticsService;
import statistics.EventBuilder;
import app.util.DensityUtil;
import app.util.StringUtils;
import app.util.PageRouter;
import app.privacy.click.PrivacyClickListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;

import com.melvinex.core.framework.BaseFrameLayout;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOPrecipitation;
import com.zalrevio.midware.advertise.bulletiboard.DTOBubbleBoardNew;
import com.zalrevio.view.hometrendview.TrendView;

import java.util.concurrent.TimeUnit;

public class AnnouncementLayout extends BaseFrameLayout implements LifecycleObserver {

    @BindView(R.id.minute_rain_level_view)
    public TrendView mMinuteRainLevelView;
    @BindView(R.id.announcement_bullet_board_view)
    public AnnouncementLooperView mAnnouncementBulletBoardView;


    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    private DTOPrecipitation precipitation;

    public AnnouncementLayout(Context context) {
        super(context);
    }

    public AnnouncementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnouncementLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflatedLayout() {
        return R.layout.announcement_ad_view_layout;
    }

    /**
     * Returns early until both bound views exist. An invalid board hides the whole layout, which
     * also hides the trend view even when the rain data is valid.
     */
    public void setAnnouncementData(DTOBubbleBoardNew bubbleBoard, DTOPrecipitation precipitation) {
        if (mMinuteRainLevelView == null || mAnnouncementBulletBoardView == null) {
            return;
        }
        if (!DTOBaseModel.isValidate(bubbleBoard)) {
            setVisibility(GONE);
        } else {
            // The carousel interval is in seconds; for example, 5 becomes 5000 ms.
            mAnnouncementBulletBoardView.setDuration(TimeUnit.SECONDS.toMillis(bubbleBoard.getCarouselInterval()));
            mAnnouncementBulletBoardView.setLoopData(bubbleBoard.getList());
            setVisibility(VISIBLE);
        }
        // The field is only overwritten with valid data, so clicks keep using the last valid
        // precipitation when later data is invalid.
        if (DTOBaseModel.isValidate(precipitation) && precipitation.rainFallIsValidate()) {
            this.precipitation = precipitation;
            // Posted, so the change runs in a later UI-thread message rather than inside this
            // call.
            post(() -> applyPrecipitation(precipitation));
        } else {
            hideTrendIfShown();
        }
    }

    /**
     * Starts the hide only when the trend view reports itself fully visible.
     */
    private void hideTrendIfShown() {
        if (mMinuteRainLevelView != null && mMinuteRainLevelView.isTrendViewTotalVisible()) {
            animateTrendVisibility(false);
        }
    }

    /**
     * Each animation frame writes the animated top margin into the LayoutParams and reapplies
     * them, so the view is laid out again.
     */
    private void updateShowMargin(FrameLayout.LayoutParams layoutParams, ValueAnimator animation) {
        layoutParams.topMargin = (int) animation.getAnimatedValue();
        mMinuteRainLevelView.setLayoutParams(layoutParams);
    }

    private void updateHideMargin(FrameLayout.LayoutParams layoutParams, ValueAnimator animation) {
        layoutParams.topMargin = (int) animation.getAnimatedValue();
        mMinuteRainLevelView.setLayoutParams(layoutParams);
    }

    /**
     * New data is loaded only when it rains; the animation runs only when the wanted state differs
     * from the current one. For example, rain while hidden slides the view in, and no rain while
     * shown slides it out.
     */
    private void applyPrecipitation(DTOPrecipitation precipitation) {
        boolean hasRain = precipitation.isRain();
        if (hasRain) {
            mMinuteRainLevelView.setMinuteRainData(precipitation);
        }
        if (hasRain != mMinuteRainLevelView.isTrendViewTotalVisible()) {
            animateTrendVisibility(hasRain);
        }
    }

    private void animateTrendVisibility(boolean show) {
        if (mMinuteRainLevelView == null) {
            return;
        }
        // The animators are built lazily on the first show or hide, and their update lambdas
        // capture this LayoutParams object, which later frames keep changing.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMinuteRainLevelView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (show && showAnimator == null) {
            // Show moves the top margin from -57 dp to 27 dp in 250 ms and makes the view visible
            // when it starts; hide reverses the range after a 250 ms delay and sets GONE at the
            // end.
            showAnimator = ValueAnimator.ofInt(DensityUtil.dpToPx(-57.0F), DensityUtil.dpToPx(27.0F));
            showAnimator.setDuration(250);
            showAnimator.addUpdateListener(animation -> updateShowMargin(layoutParams, animation));
            showAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    mMinuteRainLevelView.setVisibility(VISIBLE);
                }
            });
        } else if (!show && hideAnimator == null) {
            hideAnimator = ValueAnimator.ofInt(DensityUtil.dpToPx(27.0F), DensityUtil.dpToPx(-57.0F));
            hideAnimator.setDuration(250);
            hideAnimator.setStartDelay(250);
            hideAnimator.addUpdateListener(animation -> updateHideMargin(layoutParams, animation));
            hideAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    mMinuteRainLevelView.setVisibility(GONE);
                }
            });
        }

        // An animation already running in the same direction is left alone. isRunning is false
        // during the hide start delay, so a second hide call in that window reaches start() again.
        if ((show && showAnimator != null && showAnimator.isRunning()) ||
                (!show && hideAnimator != null && hideAnimator.isRunning())) {
            return;
        }
        if (show && showAnimator != null) {
            // isStarted also covers an animator still in its start delay, so a pending hide is
            // cancelled before the show begins.
            if (hideAnimator != null && hideAnimator.isStarted()) {
                hideAnimator.cancel();
            }
            showAnimator.start();
        } else if (!show && hideAnimator != null) {
            if (showAnimator != null && showAnimator.isStarted()) {
                showAnimator.cancel();
            }
            if (null != mMinuteRainLevelView) {
                mMinuteRainLevelView.startTendViewAnim(false);
            }
            hideAnimator.start();
        }
    }

    @Override
    public void onInitializeCompleted(View rootView) {
        // Only onOfficialClick is handled here; nothing happens without stored precipitation or a
        // non-empty H5 URL.
        mMinuteRainLevelView.setOnClickListener(new PrivacyClickListener(getContext(), "首页分钟级降水趋势图") {

            @Override
            public void onOfficialClick(View v) {
                if (null == precipitation
                        || !StringUtils.isNotEmpty(precipitation.getH5Url())) {
                    return;
                }
                BundleBuilder params = BundleBuilder.create()
                        .put("URL", precipitation.getH5Url());
                PageRouter.openWebPageWithBuilder(AnnouncementLayout.this.getContext(), params);
                reportHomepageClick();
            }
        });
    }

    private void reportHomepageClick() {
        EventBuilder eventData = new EventBuilder();
        eventData.setAction("click")
                .setTarget("fzjjy")
                .setFrom("homepage");
        StatisticsService.send(eventData);
    }

    /**
     * These handlers run only while this view is registered as a lifecycle observer; pause stops
     * the trend's Lottie animation and calls the board's onPause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Trace.logVerboseDefault("AnnouncementLayout onPause");
        if (null != mMinuteRainLevelView) {
            mMinuteRainLevelView.pauseLottie();
        }
        if (null != mAnnouncementBulletBoardView) {
            mAnnouncementBulletBoardView.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Trace.logVerboseDefault("AnnouncementLayout onResume");
        if (null != mMinuteRainLevelView) {
            mMinuteRainLevelView.startLottie(false);
        }
        if (null != mAnnouncementBulletBoardView) {
            mAnnouncementBulletBoardView.onResume();
        }
    }
}
