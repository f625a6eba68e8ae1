/*
 * Provides a slide-gesture action view for the splash ad. It inflates the slide layout, feeds
 * every touch to a GestureDetector, and turns the first scroll or fling of each gesture into a
 * single click report. Reports go through reportSlide to the owning SplashAdView2, reached via the
 * ActionCallback that the splash assigns as this view's listener. Attach and detach are forwarded
 * to the inner slide view as visible and invisible.
 */
package ad.sdk.splash;

import sdk.ad.roll.view.ClickBean;
import sdk.support.util.CommonUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.QySlideView;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.splash.SplashBaseView;

public class SlideActionView extends SplashBaseView {
    private QySlideView slideView;

    public SlideActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initViews();
    }

    @Override
    public void onViewAttached() {
        slideView.onVisible();
    }

    @Override
    public void onViewDetached() {
        slideView.onInvisible();
    }

    @Override
    public void initViews() {
        // slideView must be found here, because onViewAttached and onViewDetached call it without
        // a null check.
        LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_slide, this, true);
        slideView = findViewById(R.id.qy_splash_action_icon);

        super.initViews();

        GestureDetector.SimpleOnGestureListener l = new GestureDetector.SimpleOnGestureListener() {
            // Cleared on every down, so each gesture reports at most once, whether it ends as a
            // scroll, a fling or both.
            private boolean slideReported;

            private void reportOnce(MotionEvent e1, MotionEvent e2) {
                if (!slideReported) {
                    slideReported = true;
                    reportSlide(SlideActionView.this, e1, e2);
                }
            }

            @Override
            public boolean onDown(MotionEvent e) {
                slideReported = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                reportOnce(e1, e2);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll fires repeatedly during a drag, so only the first call of a gesture reports.
                // The splash's 500 ms debounce applies only to its own onTouch, not to this path.
                reportOnce(e1, e2);
                return true;
            }
        };
        final GestureDetector detector = new GestureDetector(getContext(), l);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener always returns true, so this view keeps receiving the move and up
                // events the detector needs. A plain tap with no scroll or fling reports nothing.
                detector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Builds a graphic click from the whole view's bounds and the gesture's starting raw position
     * taken from e1. It does nothing when no listener is set, and the cast requires the listener
     * to be an ActionCallback, as SplashAdView2 assigns it.
     */
    public static void reportSlide(SlideActionView self, MotionEvent e1, MotionEvent e2) {
        if (self.listener != null) {
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withClickValue(CommonUtils.getViewBounds(self))
                    .withView(self)
                    .withPosition(e1.getRawX(), e1.getRawY())
                    .withCreativeType(ClickArea.GRAPHIC)
                    .build();
            SplashAdView2.notifyClick(((ActionCallback) self.listener).splash, clickBean);
        }
    }
}
