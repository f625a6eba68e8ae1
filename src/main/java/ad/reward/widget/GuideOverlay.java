/*
 * Places a full-screen tap hint over a parent view and turns a finger lift on the hint's first
 * view into an ad click for the CountDownController listener. The hint is built once in the
 * constructor, and destroy cancels its animations. start and stop do nothing. The listener can be
 * set after construction because the touch handler reads the field at tap time.
 */
package ad.reward.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.e.cardview.CountDownController;
import com.norvabex.sspsdk.e.cardview.CountDownController.CountDownListener;
import ad.order.AdOrder;
import ad.order.IntPair;
import sdk.ad.roll.view.ClickBean;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;

import java.util.List;

/**
 * 全屏点击屏幕的引导 UI（手势 + 文字）。
 * 点击后通过回调上报 [ClickArea]。
 */
public class GuideOverlay implements CountDownController {
    /**
     * The parent should already be laid out, since its width and height place the hint; an
     * unmeasured parent puts the hint at (0, 0).
     */
    public GuideOverlay(ViewGroup parent, AdOrder ad, boolean slideGuide) {

        // slideGuide 为 false 时优先使用配置中的引导文案
        String title = slideGuide ? null : ad.getCreativeObject().optString("fullScreenAnimationTitle");
        if (TextUtils.isEmpty(title)) {
            // 配置中未下发或为空，使用按钮文案作为兜底
            title = "点击屏幕 " + ad.getButtonTitle();
        }

        // The hint sits centred horizontally, a third of the way down; for example, a 1080x1920
        // parent gives the point (540, 640).
        touchViews = ViewUtils.showClickHint(parent,
                new Point(parent.getWidth()/2, parent.getHeight()/3),
                new IntPair(ViewUtils.dp2px(parent.getContext(), 22), ViewUtils.dp2px(parent.getContext(), 22)),
                new IntPair(ViewUtils.dp2px(parent.getContext(), 64), ViewUtils.dp2px(parent.getContext(), 64)),
                Color.parseColor("#aa01050d"), title, 4);


        // Only the first returned view receives the touch handler; the other views are left
        // without one.
        if (!touchViews.isEmpty()) {
            touchViews.get(0).setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger lift reports a click, and it carries the view bounds and the
                    // raw screen position.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ClickBean clickBean = new ClickBean.ClickBeanBuilder().withCreativeType(ClickArea.LAYER_GRAPHIC).withView(v)
                                .withClickValue(CommonUtils.getViewBounds(v))
                                .withPosition((int) event.getRawX(), (int) event.getRawY())
                                .build();
                        if (listener != null) {
                            listener.onAdClick(clickBean);
                        }
                    }
                    // Every action is consumed, including the initial down, so this view keeps the
                    // gesture and later receives ACTION_UP.
                    return true;
                }
            });
        }
    }

    private CountDownListener listener;

    @Override
    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        ViewUtils.cancelAnimations(touchViews, true);
    }

    private final List<View> touchViews;
}
