/*
 * Renders a full-screen splash ad from an AdOrder. bind picks a layout by interactiveStyle; the
 * rectify styles may also add an action view chosen by ad mode. bind then inserts a cached or
 * remote video or image beneath the overlay. Touches on the media, banners, button and countdown
 * pass through onTouch, which debounces downs and forwards close or click ClickBeans to a weakly
 * held AdActionListener. Video preparation and error callbacks come back through notifyTick, and
 * remote image load results come back through onResult, as overlay action codes. fitVideoSize
 * rescales the video once its size is known.
 */
package ad.sdk.splash;

import sdk.ad.roll.view.ClickBean;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.overlay.AdActionListener;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.splash.SplashBaseView;
import com.norvabex.sspsdk.videoview.MaxAdVideoView;

import ad.order.AdOrder;
import media.cache.store.AdCacheManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

public class SplashAdView2 extends ConstraintLayout implements View.OnTouchListener, ResultCallback {
    private MaxAdVideoView videoView;
    private TextView countdownView;
    /**
     * Held weakly, so this view does not keep the listener alive. Once it is collected, sendEvent,
     * onResult and notifyTick silently drop their events.
     */
    private WeakReference<AdActionListener> listener;

    private JSONObject adJson;
    /**
     * Decides whether a countdown tap is reported as a close, and whether the countdown appends
     * the close title to its number.
     */
    private boolean closeEnabled = true;
    private final LayoutParams fullLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /**
     * In onTouch, the values 1 and 2 make a down on any listened view a click. Other values
     * restrict clicks to the action container, banner and button ids, unless clickArea is 1.
     */
    private int interactiveStyle = 1;
    private int clickArea = 0; // 1 全屏 0 激活区

    /**
     * Zero or below shows only the close title; a positive value shows the countdown number.
     */
    private int timerStyle = 0;
    /**
     * Pixel sizes for the countdown, set only by setupRectifyLayout; zero leaves the layout's own
     * value in place.
     */
    private int closeHeight = 0;
    private int closePadding = 0;
    private int closeTextSize = 0;
    /**
     * Ad mode from the order; only 3, 4 and 7 add an action view, and only in the rectify layouts.
     */
    private int adType = 0;

    /**
     * Time of the last accepted down in onTouch; volatile so that a write is visible across
     * threads.
     */
    private volatile long lastClickTime = 0L;

    public SplashAdView2(@NonNull Context context) {
        super(context);
        // Constrained to the parent on all four sides, so media added with these params fills this
        // view and stays centered when fitVideoSize makes it larger than the screen.
        fullLayoutParams.leftToLeft = LayoutParams.PARENT_ID;
        fullLayoutParams.rightToRight = LayoutParams.PARENT_ID;
        fullLayoutParams.topToTop = LayoutParams.PARENT_ID;
        fullLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
    }

    /**
     * Inflates the full or banner rectify layout, then sets up the logo, button text and position,
     * countdown sizing and an optional action view. closeHeight is read from adJson, so bind must
     * assign adJson before calling this.
     */
    private void setupRectifyLayout(final JSONObject orderIn, @DrawableRes int logoId, boolean fullScreen) {
        LayoutInflater.from(getContext()).inflate(
                fullScreen
                        ? R.layout.qy_layout_splash_screen_rectify_full
                        : R.layout.qy_layout_splash_screen_rectify,
                this);

        // With a zero logo id, the banner layout's logo banner is made fully transparent rather
        // than removed, so it keeps its space.
        if (logoId != 0) {
            ImageView logo = findViewById(R.id.qy_splash_normal_logo);
            logo.setImageResource(logoId);
        } else if (!fullScreen) {
            View logo_banner = findViewById(R.id.qy_splash_normal_logo_banner);
            logo_banner.setAlpha(0);
        }

        String buttonTitle;
        // dlButtonTitle is used only when checkAppInstalled is exactly "1" and the app named by
        // apkName is installed; both branches fall back to the same default text.
        String checkAppInstalled = orderIn.optString("checkAppInstalled");
        boolean apkAvailable = WebViewUtils.isAppInstalled(orderIn.optString("apkName"));
        if (TextUtils.equals(checkAppInstalled, "1") && apkAvailable) {
            buttonTitle = orderIn.optString("dlButtonTitle", "点击跳转至详情页面或第三方应用");
        } else {
            buttonTitle = orderIn.optString("buttonTitle", "点击跳转至详情页面或第三方应用");
        }
        TextView button = findViewById(R.id.qy_splash_rectify_button_text);
        button.setText(buttonTitle);

        LayoutParams laParas;
        {
            laParas = (LayoutParams) button.getLayoutParams();
            // A configured btnAtY is applied as raw pixels. The fallback is 60 dp for the full
            // layout or 27 dp for the banner layout, converted to pixels.
            laParas.bottomMargin = orderIn.optInt("btnAtY", ViewUtils.dp2px(getContext(), fullScreen ? 60 : 27));
            button.setLayoutParams(laParas);
        }
        button.setOnTouchListener(this);

        // Configured values are halved before dp conversion, so the default closeHeight of 72
        // becomes 36 dp and the default closeTitleSize of 28 becomes 14 dp.
        closeHeight = ViewUtils.dp2px(getContext(), adJson.optInt("closeHeight", 72) / 2.0f);
        closeTextSize = ViewUtils.dp2px(getContext(), orderIn.optInt("closeTitleSize", 28) / 2.0f);
        closePadding = ViewUtils.dp2px(getContext(), orderIn.optInt("closePaddingLeft", 38) / 2.0f);

        // countdownView stays null when close is disabled, which skips all the sizing below.
        setupCountdown(closeEnabled);
        if (countdownView != null) {
            // Each size is applied only when positive, so a zero result keeps the layout's value.
            if (closeTextSize > 0) {
                countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeTextSize);
            }
            if (closePadding > 0) {
                countdownView.setPadding(closePadding, 0, closePadding, 0);
            }
            if (closeHeight > 0) {
                // The height is pushed through the parent's updateViewLayout so it takes effect on
                // the view already in place.
                LayoutParams layoutParams = (LayoutParams) countdownView.getLayoutParams();
                layoutParams.height = closeHeight;
                ((ViewGroup) countdownView.getParent()).updateViewLayout(countdownView, layoutParams);
            }
        }

        SplashBaseView actionView = null;
        switch (adType) {
            case 3: {
                TwistSplashView scratchView = new TwistSplashView(getContext(), null, 0);
                // For mode 3, rotatedAngle (default 45) is passed as the twist progress.
                scratchView.setTwistProgress(orderIn.optInt("rotatedAngle", 45));
                actionView = scratchView;
                break;
            }
            case 4: {
                // shark
                actionView = new SharkSplashView(getContext(), null, 0);
                break;
            }
            case 7: {
                // slider
                int minA = orderIn.optInt("minA", 10);
                actionView = new SlideActionView(getContext(), null, 0);
                break;
            }
        }
        if (actionView != null) {
            String creativeTitle = orderIn.optString("creativeTitle", "跳转至详情页面或第三方应用");
            actionView.subTitleView.setText(creativeTitle);

            // This fixed id is what lets onTouch recognize the action container as a click target.
            actionView.setId(R.id.qy_splash_action_contain);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Anchored to the top of the button, so the action view sits directly above it.
            layoutParams.bottomToTop = R.id.qy_splash_rectify_button_text;

            // When noNeedClickBtn is "1" the button is hidden, and goneBottomMargin supplies a 60
            // dp margin in place of the hidden anchor.
            if ("1".equals(orderIn.optString("noNeedClickBtn","0"))) {
                findViewById(R.id.qy_splash_rectify_button_text).setVisibility(GONE);
                layoutParams.goneBottomMargin = ViewUtils.dp2px(getContext(), 60);
            }
            // Links the action view back to this instance; SlideActionView.reportSlide casts this
            // listener to ActionCallback to reach notifyClick.
            actionView.listener = new ActionCallback(this);
            addView(actionView, layoutParams);
        }
    }

    /**
     * When enabled, looks up the countdown and routes its touches to onTouch. Otherwise
     * countdownView keeps its previous value, which is null on a fresh view.
     */
    private void setupCountdown(boolean closeEnabled) {
        if (!closeEnabled) {
            return;
        }
        countdownView = findViewById(R.id.qy_splash_countdown);
        countdownView.setOnTouchListener(this);
    }

    /**
     * Copies style, click area, timer style and ad mode from the order's creative JSON, with
     * optInt defaults for missing keys. It then builds the matching layout and adds the media
     * view.
     */
    public void bind(@NonNull AdOrder adOrder, boolean closeEnabled, @NonNull QyAdSlot slot) {
        this.closeEnabled = closeEnabled;
        this.adType = adOrder.getAdMode();
        this.adJson = adOrder.getCreativeObject();
        this.interactiveStyle = adJson.optInt("interactiveStyle", 1);
        this.clickArea = adJson.optInt("clickArea", 0);
        this.timerStyle = adJson.optInt("timerStyle", 0);

        int logoSmall = slot.getSplashLogo();
        int logoLarge = slot.getSplashLogoDark();
        // Styles 11, 0 and 1 use this default logo. Styles 12 and 2 prefer the dark logo and fall
        // back to this one when the dark id is zero.
        int logoId = logoSmall;

        switch (interactiveStyle) {
            case 12: {
                int logoToUse = logoLarge != 0 ? logoLarge : logoSmall;
                setupRectifyLayout(adJson, logoToUse, true);
                break;
            }
            case 11: {
                int logoToUse = logoSmall;
                setupRectifyLayout(adJson, logoToUse, false);
                break;
            }
            case 2: {
                logoId = logoLarge != 0 ? logoLarge : logoSmall;
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_full, this, true);
                setupCountdown(closeEnabled);
                {
                    ImageView logo = findViewById(R.id.qy_splash_full_logo);
                    if (logoId != 0) {
                        // FIT_XY stretches the logo to the view's bounds; with a zero id, the
                        // layout's own logo is left untouched.
                        logo.setScaleType(ImageView.ScaleType.FIT_XY);
                        logo.setImageResource(logoId);
                    }
                }
                break;
            }
            // Style 0 hides the title and the description when they are empty, and wires the
            // countdown even when close is disabled. A countdown tap then counts as a click only
            // if clickArea is 1.
            case 0: {
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);
                RelativeLayout normal_title_logo = findViewById(R.id.qy_splash_normal_title_banner);

                View logo_banner = findViewById(R.id.qy_splash_normal_logo_banner);
                {
                    ImageView logo = findViewById(R.id.qy_splash_normal_logo);
                    if (logoId != 0) {
                        logo.setImageResource(logoId);
                    } else {
                        logo_banner.setAlpha(0);
                    }
                }

                TextView tittle = findViewById(R.id.qy_splash_tittle);
                {
                    String clickTitle = adJson.optString("clickTitle");
                    if (!WebViewUtils.isEmpty(clickTitle)) {
                        tittle.setText(clickTitle);
                    } else {
                        tittle.setVisibility(GONE);
                    }
                }

                TextView textView = findViewById(R.id.qy_splash_dsc);
                {
                    String clickDesc = adJson.optString("clickDescription");
                    if (!WebViewUtils.isEmpty(clickDesc)) {
                        textView.setText(clickDesc);
                    } else {
                        textView.setVisibility(GONE);
                    }
                }

                normal_title_logo.setVisibility(VISIBLE);
                normal_title_logo.setOnTouchListener(this);
                logo_banner.setOnTouchListener(this);
                setupCountdown(true);
                break;
            }
            // An unknown style falls through to the style 1 layout, but onTouch still sees the
            // original interactiveStyle value.
            default:
            case 1: {
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);

                LinearLayout normal_btn_logo = findViewById(R.id.qy_splash_normal_btn_banner);
                View logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                {
                    ImageView logo = findViewById(R.id.qy_splash_normal_logo);
                    if (logoId != 0) {
                        logo.setImageResource(logoId);
                    } else {
                        logoBanner.setAlpha(0);
                    }
                }
                setupCountdown(closeEnabled);
                normal_btn_logo.setVisibility(VISIBLE);
                normal_btn_logo.setOnTouchListener(this);
            }
        }

        final String url = adOrder.getDeliverTypeUrl();
        String type = adOrder.getRenderType();
        // A cached file is used only when the cache returns a path and that file still exists;
        // otherwise the remote URL is played.
        if ("video".equals(type)) {
            videoView = new MaxAdVideoView(getContext(), 0);
            String filePath = AdCacheManager.getInstance().getCachedPath(url, type);
            if (filePath == null) {
                videoView.setVideoPath(url);
            } else {
                File file = new File(filePath);
                if (file.exists()) {
                    videoView.setVideoPath(filePath);
                } else {
                    videoView.setVideoPath(url);
                }

            }
            // 静音
            videoView.mute();
            // Inserted at index 0 so the media sits beneath the inflated overlay views.
            addView(videoView, 0, fullLayoutParams);
            videoView.setOnTouchListener(this);
            // Preparation resizes the video and reports code 1; an error clears the cache entry
            // and reports code 0.
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            // 视频播放出错注册此回调函数
            videoView.setOnErrorListener(new VideoErrorListener(this, url, type));
        } else if ("image".equals(type)) {
            ImageView imageView;
            String filePath = AdCacheManager.getInstance().getCachedPath(url, type);
            // Remote images load through QYNiceImageView, which reports its result to onResult.
            // Cached images are set straight from the file URI and never reach onResult.
            if (WebViewUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                QYNiceImageView niceImage = new QYNiceImageView(getContext());
                imageView = niceImage;
                niceImage.setImageUrl(url);
                niceImage.setImageLoadListener(this);
            } else {
                File imgFile = new File(filePath);
                imageView = new ImageView(getContext());
                imageView.setImageURI(Uri.fromFile(imgFile));
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, 0, fullLayoutParams);
            imageView.setOnTouchListener(this);
        } else if ("html".equals(type)) {
            // The html type gets no media view; only an error is logged.
            Log.e("ssp_splash", "interactiveStyle_1: error type");
        }
    }

    public void setListener(@NonNull AdActionListener l) {
        // Replaces any earlier listener; events that arrive before this call are dropped.
        listener = new WeakReference<>(l);
    }

    @Override
    public void onResult(Object event) {
        AdActionListener oneListener;
        // The load event is cast to int and passed on unchanged as an overlay action code.
        int eventVal = (int)event;
        if (listener != null && (oneListener = listener.get()) != null) {
            oneListener.onOverlayAction(eventVal);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled. Every path returns false, so the touched view's own touch
        // handling still runs.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A down within 500 ms of the last accepted one is ignored and does not update
        // lastClickTime. For example, downs at 1000, 1300 and 1600 ms report only at 1000 and
        // 1600.
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;

        // A close is reported only when close is enabled; otherwise the countdown is judged like
        // any other view below.
        if (closeEnabled && v == countdownView) {
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withView(v)
                    .withCreativeType(ClickArea.CLOSE)
                    .build();
            sendEvent(clickBean);
            return false;
        }

        final int id = v.getId();
        // Style 1 or 2, or clickArea 1, makes every listened view a click, including the
        // background media. Otherwise only the action container, the banners and the button count.
        boolean isClick = interactiveStyle == 1 || interactiveStyle == 2
                || clickArea == 1
                || id == R.id.qy_splash_action_contain
                || id == R.id.qy_splash_normal_title_banner
                || id == R.id.qy_splash_normal_logo_banner
                || id == R.id.qy_splash_rectify_button_text
                || id == R.id.qy_splash_normal_btn_banner;
        if (isClick) {
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withView(v)
                    .withClickValue(CommonUtils.getViewBounds(v))
                    .withCreativeType(ClickArea.GRAPHIC)
                    .withPosition(event.getRawX(), event.getRawY())
                    .withTouchPoints(event.getX(), event.getY(), event.getX(), event.getY())
                    .build();
            sendEvent(clickBean);
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    public void updateCountdown(int countdown) {
        if (countdownView == null) {
            return;
        }

        String closeTitle;
        if (adJson != null) {
            closeTitle = adJson.optString("closeTitle", "关闭");
        } else {
            closeTitle = "关闭";
        }

        if (timerStyle <= 0) {
            countdownView.setText(closeTitle);
        } else if (countdown > 0) {
            countdownView.setText(closeEnabled ? countdown + " " + closeTitle : "" + countdown);
        } else {
            countdownView.setText(closeEnabled ? "0 " + closeTitle : "0");
        }

        countdownView.setVisibility(VISIBLE);
    }

    /**
     * Drops the event silently when no listener was set or the listener has been collected.
     */
    private void sendEvent(ClickBean clickBean) {
        AdActionListener oneListener;
        if (listener == null) {
            return;
        }
        if ((oneListener = listener.get()) == null) {
            return;
        }
        oneListener.onAdEvent(clickBean);
    }

    /**
     * Static entry used by action views that reach this instance through ActionCallback.
     */
    public static void notifyClick(SplashAdView2 self, ClickBean clickBean) {
        self.sendEvent(clickBean);
    }

    /**
     * Reports an overlay action code: 1 after the video prepares, 0 after a playback error.
     */
    public static void notifyTick(SplashAdView2 self, int i) {
        if (self.listener == null) {
            return;
        }

        AdActionListener oneListener;
        if ((oneListener = self.listener.get()) != null) {
            oneListener.onOverlayAction(i);
        }
    }

    /**
     * Scales the video to cover the screen while keeping its aspect ratio, by taking the larger of
     * the width and height ratios. One side overflows and stays centered. For example, on a
     * 1080x2340 screen a 1920x1080 video gives ratios of 0.5625 and about 2.167, so the video is
     * sized 4160x2340.
     */
    public static void fitVideoSize(SplashAdView2 self, int width, int height) {
        Context context = self.getContext();
        int screenWidth = ViewUtils.getScreenWidth(context);
        float screenHeight = ViewUtils.getScreenHeight(context);

        double ratioW = 1.0 * screenWidth / width;
        double ratioH = 1.0 * screenHeight / height;

        double ratio = Math.max(ratioW, ratioH);
        double outWidth = width * ratio;
        double outHeight = height * ratio;

        View videoView = self.videoView;
        // Valid only after binding a video order; without a video view, this throws
        // NullPointerException.
        Objects.requireNonNull(videoView);
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        params.width = (int) (outWidth + 0.5);
        params.height = (int) (outHeight + 0.5);
        videoView.setLayoutParams(params);
    }
}
