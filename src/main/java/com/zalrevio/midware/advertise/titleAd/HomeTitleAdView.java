/*
 * Shows the home title-bar ad in a frame that stays hidden until an ad loads or passes its check.
 * loadAd runs a chain of gates (bound image view, official privacy mode, position enabled in cloud
 * config, not closed recently by the user, config present and available). It then switches on the
 * configured style to one of three loaders: a template express ad, a self-rendered native ad, or
 * the app's own image ad. The loaders share the container, per-style loading flags that block
 * overlapping requests, and themeColor. applyThemeColor only acts after loadAd has stored adStyle.
 */
package com.zalrevio.midware.advertise.titleAd;

import app.util.ViewUtils;
import ad.express.manager.EmptyExpressAdListener;
import ad.express.manager.ExpressAdManager;
import ad.launch.config.CloudAdManager2;
import app.config.AdCloseStore;
import app.ad.cloud.express.manager.report.IAdReporter;
import app.ad.cloud.express.manager.info.IExpressAdInfo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudNative;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalrevio.R;
import com.zalrevio.midware.ad.express.view.BaseExpressAdContainerView;
import com.zalrevio.midware.ad.render.BaseSelfRenderTemplateAd;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.view.ChangeColorImageView;

/**
 * 顶导广告
 **/
public class HomeTitleAdView extends FrameLayout {
    public static final String TAG = HomeTitleAdView.class.getSimpleName();

    @BindView(R.id.fl_container)
    public FrameLayout mContainerFl;
    @BindView(R.id.iv_self_render_ad)
    public ChangeColorImageView mSelfRenderAdIv;

    /**
     * Appended to TAG to form logTag. initView runs inside the constructor, before any setter can
     * be called, so a suffix only takes effect through setTagSuffix.
     */
    private String tagSuffix;
    private String logTag;
    /**
     * Set when the template manager's check reports support, and cleared on error or load. While
     * it is true, loadTemplateAd2 returns without starting another request.
     */
    private boolean templateLoading;
    /**
     * Set when the self-render request starts and cleared on error or success. While it is true,
     * loadSelfRenderNativeAd2 returns early.
     */
    private boolean selfRenderLoading;

    /**
     * Style read from cloud config by the latest loadAd. applyThemeColor switches on it and does
     * nothing while it is empty.
     */
    private String adStyle;
    /**
     * Created on the first template load and reused by every later load or refresh.
     */
    private ExpressAdManager templateAdManager;
    private BaseExpressAdContainerView templateAdContainer;
    /**
     * The self-rendered view currently attached to mContainerFl. It is replaced on each successful
     * request.
     */
    private HomeTitleSelfRenderNativeAdView selfRenderAdView;
    /**
     * Zero means no theme color. A nonzero value is passed to ads as they finish loading, in the
     * template onLoaded callback and in bindData.
     */
    private int themeColor;

    public HomeTitleAdView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTitleAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // tagSuffix is always null at this point, so logTag starts out equal to TAG,
        // "HomeTitleAdView".
        logTag = TAG + (TextUtils.isEmpty(tagSuffix)?"":"_"+tagSuffix);
        // Inflating with this as the root attaches the layout's children here; ButterKnife then
        // binds the annotated fields from that root.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.view_home_title_ad, this));
        // Hidden so the empty frame takes no space before any ad is ready.
        setVisibility(View.GONE);
    }

    private boolean isTitleBarAdClosed() {
        // A position disabled in cloud config counts as closed.
        boolean isClosedPosition = !CloudAdManager2.getInstance().isPositionEnabled("newTitleBarAd");
        return isClosedPosition;
    }

    // 用户今天是否关闭过顶导广告
    private boolean isClosedTodayByUser() {
        // Uses the same "newTitleBarAd" key as the position check and the self-render ad type key.
        return AdCloseStore.isClosedRecently("newTitleBarAd");
    }

    private void loadTemplateAd2(boolean isRefresh) {
        if (null == mContainerFl) {
            Trace.error(logTag, "loadTemplateAd(isRefresh:" + isRefresh + ") suspend，container is null");
            return;
        }

        if (templateLoading) {
            Trace.error(logTag, "loadTemplateAd(isRefresh:" + isRefresh + ") suspend，is loading");
            return;
        }

        // Added to the container once, right-aligned and vertically centred, so every refresh
        // renders into the same slot.
        if (templateAdContainer == null) {
            templateAdContainer = new BaseExpressAdContainerView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            mContainerFl.addView(templateAdContainer, layoutParams);
        }

        if (templateAdManager == null) {
            templateAdManager = new ExpressAdManager(new IExpressAdInfo(), new IAdReporter());
        }

        // A new listener is set on each call so that its callbacks log this call's isRefresh.
        templateAdManager.setListener(new EmptyExpressAdListener() {
            @Override
            public void onCheck(boolean support, String msg) {
                super.onCheck(support, msg);
                // An unsupported check changes neither visibility nor the loading flag.
                if (support) {
                    setVisibility(View.VISIBLE);
                    templateLoading = true;
                }
            }

            @Override
            public void onError(CloudError error) {
                super.onError(error);

                //请求失败
                templateLoading = false;
                setVisibility(View.GONE);
                Trace.d(logTag, "loadTemplateAd(isRefresh:" + isRefresh + ") fail" + (error == null ? "" : "：" + error.getMessage()));
            }

            @Override
            public void onLoaded(CloudNative native_ad) {
                super.onLoaded(native_ad);

                Trace.d(logTag, "loadTemplateAd(isRefresh:" + isRefresh + ") success");
                templateLoading = false;

                //加载成功
                if (themeColor != 0) {
                    native_ad.setThemeColor(themeColor);
                }
            }
        });

        templateAdManager.showAd(templateAdContainer, getContext(), isRefresh);

    }

    private void loadSelfRenderNativeAd2(boolean isRefresh) {
        if (null == mContainerFl) {
            Trace.error(logTag, "loadSelfRenderNativeAd(isRefresh:" + isRefresh + ") suspend，container is null");
            return;
        }
        if (selfRenderLoading) {
            Trace.error(logTag, "loadSelfRenderNativeAd(isRefresh:" + isRefresh + ") suspend，is loading");
            return;
        }
        Trace.d(logTag, "loadSelfRenderNativeAd(isRefresh:" + isRefresh + ") start");

        // The own-image ad and the self-rendered ad share the container, so the image is hidden
        // before the native ad loads.
        mSelfRenderAdIv.setVisibility(View.GONE);

        // A fresh view is built for each request but attached only on success, so a failed request
        // leaves the previous ad showing.
        HomeTitleSelfRenderNativeAdView adView = new HomeTitleSelfRenderNativeAdView(getContext());
        // The anonymous subclass supplies the ad type key for this position.
        BaseSelfRenderTemplateAd templateAd = new BaseSelfRenderTemplateAd(getContext()) {
            @Override
            public String getAdTypeKey() {
                return "newTitleBarAd";
            }
        };

        templateAd.loadAd(adView.getCustomAdContainer(), adView.getCustomAdView(), new BaseSelfRenderTemplateAd.DefaultSelfRenderAdListener() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                selfRenderLoading = true;
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                Trace.d(logTag, "loadSelfRenderNativeAd(isRefresh:" + isRefresh + ") fail:" + msg);
                selfRenderLoading = false;
            }

            @Override
            public void onRequestSuccess(ICloudNative iCloudNative) {
                Trace.d(logTag, "loadSelfRenderNativeAd(isRefresh:" + isRefresh + ") success");
                selfRenderLoading = false;

                // The previous view is detached first, so repeated refreshes replace the ad
                // instead of stacking views.
                if (selfRenderAdView != null) {
                    ViewUtils.removeFromParent(selfRenderAdView);
                }
                selfRenderAdView = adView;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

                mContainerFl.addView(selfRenderAdView, layoutParams);

                selfRenderAdView.setOnCloseClickListener(view -> {
                    onCloseClicked(templateAd, view);
                });

                selfRenderAdView.bindData(iCloudNative, themeColor);

                setVisibility(View.VISIBLE);
            }

            // Closes the ad through templateAd and hides the whole frame. It stays hidden until a
            // later load makes it visible again.
            private void onCloseClicked(BaseSelfRenderTemplateAd templateAd, View view) {
                templateAd.close(true);
                setVisibility(View.GONE);
            }
        });

    }


    /**
     * Shows the app's own ad from the config data as an image that can be clicked.
     */
    private void loadSelfRenderAd(DTONewTitleBarAd.DTOSelfRenderTitleAd data) {
        Trace.d(logTag, "loadSelfRenderAd start");
        if (!DTOBaseModel.isValidate(data)) {
            Trace.error(logTag, "loadSelfRenderAd suspend，data is inValid");
            return;
        }

        // Hides any self-rendered SDK view left from an earlier style, because the image takes its
        // place in the same container.
        if (selfRenderAdView != null) {
            selfRenderAdView.setVisibility(View.GONE);
        }

        mSelfRenderAdIv.setVisibility(View.VISIBLE);
        ImageService.loadImage(mSelfRenderAdIv, data.getImg(), new ImageService.Callback() {
            @Override
            public void onSuccess() {
                // Guards against the bound image view field being null when the callback fires. In
                // that case nothing is shown or reported.
                if (mSelfRenderAdIv == null) {
                    return;
                }
                Trace.d(logTag, "loadSelfRenderAd success");
                setVisibility(View.VISIBLE);
                // The click handler and the exposure report are registered only after the image
                // loads, so an image that never displays reports no exposure.
                mSelfRenderAdIv.setOnClickListener(v -> {
                    if (null != v && DTOBaseModel.isValidate(data)) {
                        data.onClick(v.getContext());
                    }
                });
                data.onExposure();
            }

            @Override
            public void onError() {
                // On failure the image view is already visible, but the frame keeps its earlier
                // visibility and no click or exposure is registered.
                Trace.d(logTag, "loadSelfRenderAd fail");
            }
        });
    }


    /**
     * 外部调用设置主题色
     *
     * @param color 主题色
     */
    public void applyThemeColor(@ColorInt int color) {
        // Returning here leaves themeColor unchanged, so a color passed before the first loadAd is
        // dropped, not stored for later.
        if (color == 0 || TextUtils.isEmpty(adStyle)) {
            return;
        }
        themeColor = color;
        // The color is applied right away only to the ad type that is currently visible. Other ads
        // pick up the stored themeColor when they next load.
        switch (adStyle) {
            // 自渲染广告
            case "businessSDKText":
                if (selfRenderAdView != null && selfRenderAdView.getVisibility() == View.VISIBLE) {
                    selfRenderAdView.setThemeColor(color);
                }
                break;
            // 模板广告
            case "businessSDKIcon":
                if (templateAdContainer != null && templateAdContainer.getVisibility() == View.VISIBLE) {
                    templateAdManager.setThemeColor(color);
                }
                break;
            // 自有广告，只支持白色和黑色
            case "selfAd":
                if (mSelfRenderAdIv != null && mSelfRenderAdIv.getVisibility() == View.VISIBLE) {
                    // Any other color, for example 0xFF888888, leaves the icon unchanged, though
                    // themeColor still records it.
                    if (color == Color.WHITE) {
                        mSelfRenderAdIv.changeToWhite();
                    } else if (color == Color.BLACK) {
                        mSelfRenderAdIv.changeToBlack();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 首次加载广告
     */
    public void load() {
        loadAd(false);
    }

    /**
     * 刷新广告
     */
    public void refresh() {
        loadAd(true);
    }

    /**
     * Each gate hides the frame and logs "load" or "refresh" with its reason. The gates run in the
     * order shown, and the first one that fails stops the call.
     */
    public void loadAd(boolean isRefresh) {
        String funDesc = isRefresh ? "refresh" : "load";
        if (null == mSelfRenderAdIv) {
            Trace.error(logTag, funDesc + " suspend，view is null");
            setVisibility(View.GONE);
            return;
        }

        if (!PrivacyStateManager.isOfficialMode()) {
            Trace.error(logTag, funDesc + " suspend，isn't official");
            setVisibility(View.GONE);
            return;
        }

        if (isTitleBarAdClosed()) {
            Trace.error(logTag, funDesc + " suspend，newTitleBarAd is close");
            setVisibility(View.GONE);
            return;
        }

        if (isClosedTodayByUser()) {
            Trace.error(logTag, funDesc + " suspend，newTitleBarAd is close by user today");
            setVisibility(View.GONE);
            return;
        }

        DTONewTitleBarAd titleBarAd = CloudAdManager2.getInstance().getNewTitleBarAd();
        if (null == titleBarAd) {
            Trace.error(logTag, funDesc + " suspend，titleBarAd is null");
            setVisibility(View.GONE);
            return;
        }

        if (!titleBarAd.isAvailable()) {
            Trace.error(logTag, funDesc + " suspend，titleBarAd is inValid");
            setVisibility(View.GONE);
            return;
        }

        //顶导广告样式，businessSDKText：自渲染样式 businessSDKIcon：模板样式 selfAd：自有广告
        String adStyle = titleBarAd.getAdStyle();
        // Stored before the refresh check, so applyThemeColor sees the current style even when a
        // refresh is refused.
        this.adStyle = adStyle;
        // 自有广告不支持刷新
        if (isRefresh && TextUtils.equals("selfAd", adStyle)) {
            Trace.error(logTag, funDesc + " suspend，" + adStyle + " isn't support refresh");
            return;
        }
        switch (adStyle) {
            case "businessSDKText":
                loadSelfRenderNativeAd2(isRefresh);
                break;
            case "businessSDKIcon":
                loadTemplateAd2(isRefresh);
                break;
            case "selfAd":
                loadSelfRenderAd(titleBarAd.getAdInfo());
                break;
            default:
                // An unknown style only logs and leaves the frame's visibility as it was.
                Trace.error(logTag, funDesc + " suspend，titleBarAd style isn't support");
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Rebuilds logTag; for example, suffix "top" gives "HomeTitleAdView_top", and an empty or null
     * suffix gives plain TAG.
     */
    public void setTagSuffix(String tagSuffix) {
        this.tagSuffix = tagSuffix;
        logTag = TAG + (TextUtils.isEmpty(this.tagSuffix)?"":"_"+this.tagSuffix);
    }
}
