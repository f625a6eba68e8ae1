/*
 * Static Android view helpers: dp, sp and pixel conversions, screen and status-bar sizes,
 * touch-area growth, immersive mode, recursive text colouring, finding an Activity behind context
 * wrappers, and rounded-corner clipping. The largest part builds a tap hint. showClickHint lays a
 * full-size frame over a parent with ripple, hand, mask and optional caption views. It keeps each
 * animated view's AnimatorSet in that view's tag and returns every view it added. cancelAnimations
 * takes that list, cancels any running set it finds in a tag, and can detach the views.
 */
package sdk.support.util;

import ad.order.IntPair;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Restricted to library scope; it holds only static helpers and no state.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ViewUtils {

    /**
     * dp数值单位转换为px
     */
    public static int dp2px(@NonNull Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        float densityDpi = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * densityDpi + 0.5f);
        return px;
    }

    /**
     * sp 数值按屏幕密度取整修正
     */
    public static float sp2px(@NonNull Context context, float sp) {
        // Reads the display density, not the user's font scale.
        float fontScale = context.getResources().getDisplayMetrics().density;
        // This works out to sp + 0.5/density + 0.5, so the result stays close to the input: 14 at
        // density 2 gives 14.25 + 0.5 = 14.75.
        return (sp * fontScale + 0.5f) / fontScale + 0.5f;
    }

    /**
     * px转dp
     */
    public static int px2dp(@NonNull Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and rounds positive values to nearest: 100px at density 3 gives 33.33
        // + 0.5, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        // Stays 0 when the platform dimen status_bar_height is not found, since getIdentifier then
        // returns 0.
        float statusBarHeight = 0;
        int resourceId = context.getApplicationContext()
                .getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelSize returns whole pixels, read from the application context's
            // resources.
            statusBarHeight = context.getApplicationContext()
                    .getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;

    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(@NonNull Context context) {
        // Comes from resource display metrics, unlike getScreenHeight, which asks the
        // WindowManager.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Returns 0 when the window service is unavailable.
        if (null == wm) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // On API 17+ getRealMetrics gives the full physical height, system bars included; older
        // versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    /**
     * 获取显示区域的高度
     */
    public static int getDisplayHeight(@NonNull Context context) {
        // Resource metrics can leave out system decorations, so this can be smaller than
        // getScreenHeight.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 扩展View区域(点击区域)
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        // A null view is ignored.
        if (view == null) {
            return;
        }

        // Posted so that the hit rect is read after the pending layout pass rather than before it.
        view.post(new Runnable() {
            @Override
            public void run() {
                // The touch delegate is installed on the parent, which is cast to View; a detached
                // view returns early.
                View parent = (View) view.getParent();
                if (parent == null) {
                    return;
                }
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Each argument pushes its edge outward: left 10 moves rect.left from 50 to 40.
                rect.left -= left;
                rect.top -= top;
                rect.right += right;
                rect.bottom += bottom;
                // A view holds a single TouchDelegate, so this replaces any delegate the parent
                // already had.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * 展示点击效果动画
     *
     * @param parent          容器view
     * @param center          中心点
     * @param rippleSize      水波纹大小
     * @param handSize        手势大小
     * @param maskColor       背景颜色
     * @param hintText        点击提示语
     * @param animationLooper 动画循环次数
     * @return 新增的视图列表
     */
    public static List<View> showClickHint(ViewGroup parent, Point center, IntPair rippleSize, IntPair handSize,
                                           @ColorInt int maskColor, String hintText, int animationLooper) {
        // One transparent, full-size container holds every hint view, so the whole overlay can be
        // detached in one step.
        final FrameLayout container = new FrameLayout(parent.getContext());
        container.setBackgroundColor(Color.TRANSPARENT);
        parent.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        List<View> modules = new ArrayList<>();
        ImageView ripple = new ImageView(parent.getContext());
        FrameLayout.LayoutParams rippleLayout = new FrameLayout.LayoutParams(rippleSize.getFirst(), rippleSize.getSecond());
        // The margins centre the ripple on center: a 100x100 ripple at (300,400) gets a top-left
        // of (250,350).
        rippleLayout.setMargins(center.x - rippleSize.getFirst() / 2, center.y - rippleSize.getSecond() / 2, 0, 0);
        ripple.setImageResource(R.drawable.qy_click_ripple);
        ripple.setAlpha(0f);
        ImageView hand = new ImageView(parent.getContext());
        FrameLayout.LayoutParams handLayout = new FrameLayout.LayoutParams(handSize.getFirst(), handSize.getSecond());
        // The hand is offset by only a fifteenth of its size: a 150x150 hand at (300,400) starts
        // at (290,390), so it covers the area below and right of center.
        handLayout.setMargins(center.x - handSize.getFirst() / 15, center.y - handSize.getSecond() / 15, 0, 0);
        hand.setImageResource(R.drawable.qy_click_hand);
        final View mask = new View(parent.getContext());
        // The mask starts as a 1x1 view in the middle of the container; its scale animation later
        // stretches it.
        FrameLayout.LayoutParams maskLayout = new FrameLayout.LayoutParams(1, 1);
        maskLayout.gravity = Gravity.CENTER;
        mask.setBackgroundColor(maskColor);

        // The returned list holds the container first, then ripple, hand, mask and, if present,
        // the caption, in the order they were added.
        modules.add(container);
        container.addView(ripple, rippleLayout);
        modules.add(ripple);
        container.addView(hand, handLayout);
        modules.add(hand);
        container.addView(mask, maskLayout);
        modules.add(mask);
        if (!TextUtils.isEmpty(hintText)) {
            TextView subtitle = new TextView(parent.getContext());
            FrameLayout.LayoutParams subtitleLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            subtitleLayout.gravity = Gravity.CENTER_HORIZONTAL;
            // The caption is centred horizontally and sits below center by the hand's height plus
            // 20dp.
            subtitleLayout.setMargins(0, center.y + handSize.getSecond() + ViewUtils.dp2px(parent.getContext(), 20f), 0, 0);
            subtitle.setText(hintText);
            // The value from sp2px is passed as a dip text size.
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(parent.getContext(), 14f));
            subtitle.setTextColor(Color.WHITE);
            container.addView(subtitle, subtitleLayout);
            modules.add(subtitle);
        }
        // 生成动画

        ObjectAnimator handScaleAnim1 = ObjectAnimator.ofFloat(hand, "scaleX", new float[]{1.0f, 1.0f, 0.8f, 1.0f, 1.0f});
        ObjectAnimator handScaleAnim2 = ObjectAnimator.ofFloat(hand, "scaleY", new float[]{1.0f, 1.0f, 0.8f, 1.0f, 1.0f});
        ObjectAnimator rippleAnim1 = ObjectAnimator.ofFloat(ripple, "scaleX", new float[]{0.8f, 2f});
        ObjectAnimator rippleAnim2 = ObjectAnimator.ofFloat(ripple, "scaleY", new float[]{0.8f, 2f});
        ObjectAnimator rippleAnim3 = ObjectAnimator.ofFloat(ripple, "alpha", new float[]{1f, 0f});
        // Scaling a 1x1 view by the parent's pixel width and height fills the parent; if the
        // parent has not been laid out yet, both are 0 and the mask never grows.
        ObjectAnimator maskAnim1 = ObjectAnimator.ofFloat(mask, "scaleX", new float[]{0f, parent.getWidth()});
        ObjectAnimator maskAnim2 = ObjectAnimator.ofFloat(mask, "scaleY", new float[]{0f, parent.getHeight()});

        // animationLooper counts total plays: 3 gives a repeat count of 2, while 0 or a negative
        // value repeats forever.
        handScaleAnim1.setRepeatCount(animationLooper > 0 ? animationLooper - 1 : ValueAnimator.INFINITE);
        handScaleAnim1.setDuration(1000);
        handScaleAnim2.setRepeatCount(animationLooper > 0 ? animationLooper - 1 : ValueAnimator.INFINITE);
        handScaleAnim2.setDuration(1000);
        rippleAnim1.setRepeatCount(animationLooper > 0 ? animationLooper - 1 : ValueAnimator.INFINITE);
        rippleAnim1.setDuration(1000);
        rippleAnim2.setRepeatCount(animationLooper > 0 ? animationLooper - 1 : ValueAnimator.INFINITE);
        rippleAnim2.setDuration(1000);
        rippleAnim3.setRepeatCount(animationLooper > 0 ? animationLooper - 1 : ValueAnimator.INFINITE);
        rippleAnim3.setDuration(1000);
        // The mask grows once, over 400ms, with no repeat.
        maskAnim1.setDuration(400);
        maskAnim2.setDuration(400);

        AnimatorSet handAnimSet = new AnimatorSet();
        handAnimSet.play(handScaleAnim1).with(handScaleAnim2);
        // Each set is kept in its view's tag so that cancelAnimations can find it later.
        hand.setTag(handAnimSet);

        AnimatorSet rippleAnimSet = new AnimatorSet();
        rippleAnimSet.play(rippleAnim1).with(rippleAnim2).with(rippleAnim3);
        // The hand's five evenly spaced keyframes reach 0.8 at 500ms of each 1s cycle, so this
        // delay starts the ripple at the moment of the press.
        rippleAnimSet.setStartDelay(500);
        ripple.setTag(rippleAnimSet);
        rippleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the ripple set ends, the whole overlay is detached; with infinite repeats
                // this happens only through cancel(), because Android calls onAnimationEnd after
                // onAnimationCancel.
                container.removeAllViews();
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet maskAnimSet = new AnimatorSet();
        maskAnimSet.play(maskAnim1).with(maskAnim2);
        mask.setTag(maskAnimSet);
        maskAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the mask has grown, the container takes on the mask colour itself and the
                // scaled view is removed, so the tint stays for as long as the overlay is shown.
                container.setBackgroundColor(maskColor);
                ViewParent parent = mask.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mask);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The three sets start together, and the ripple's start delay alone sets the offset
        // between them.
        maskAnimSet.start();
        rippleAnimSet.start();

        handAnimSet.start();
        return modules;
    }

    /**
     * 取消组件动画，可选移除组件
     */
    public static void cancelAnimations(List<View> views, boolean removeView) {
        // A null or empty list does nothing.
        if (views == null || views.size() == 0) {
            return;
        }
        for (View view : views) {
            // Only tags that hold an AnimatorSet are cancelled; cancelling the ripple's set also
            // fires its end listener, which empties and detaches the container.
            if (view != null && view.getTag() instanceof AnimatorSet) {
                AnimatorSet as = (AnimatorSet) view.getTag();
                if (as.isRunning()) {
                    as.cancel();
                }
            }
            // Each view is removed from its current parent, and entries already detached by that
            // end listener are skipped.
            if (removeView && view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * 沉浸式全屏
     */
    @SuppressLint("InlinedApi")
    public static void hideSystemUi(Activity activity) {
        // Any exception, for example from a null activity, is printed and swallowed.
        try {
            // Below KitKat the immersive flags do not exist, so only fullscreen and
            // hide-navigation are set, and the system clears them on the next touch.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                // IMMERSIVE_STICKY keeps the bars hidden, and a swipe shows them only for a while;
                // the LAYOUT flags lay content out as if the bars were absent.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改某个view中TextView颜色
     */
    public static void setTextColorRecursively(View v, @ColorInt int color) {
        // Walks the subtree depth-first, and every TextView leaf, including subclasses such as
        // Button, gets the colour.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                setTextColorRecursively(vg.getChildAt(i), color);
            }
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setTextColor(color);
        }
    }

    /**
     * 获取activity对象，兼容ContextWrapper
     */
    public static Activity getActivity(@NonNull Context context) {
        // A null context returns null despite the @NonNull annotation.
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        // Peels off wrapper layers, such as a ContextThemeWrapper around an Activity, until it
        // reaches an Activity or a context that is not a wrapper; that last case returns null.
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * 设置view圆角
     * 仅在 5.0 及以上设置圆角样式
     */
    public static void setRoundCorner(View view, final float radius) {
        // Below Lollipop nothing happens, since outline clipping needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The size is read each time the outline is queried, not when the provider is
                    // set.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

}
