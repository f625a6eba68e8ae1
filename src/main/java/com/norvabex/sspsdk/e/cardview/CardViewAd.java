/*
 * Builds an ad card that, on state 4, lays out a half-height web view of the ad and, for
 * direct-download ads, a download button below it, then sets the card sizes and starts the button
 * animation from the style config. State 8 grows the card to full height minus the status bar and
 * switches to the end-of-card animation. Button clicks and gated web-view taps become a ClickBean
 * that is sent to the layout reached through the listener, so setListener must be called, with a
 * TrueViewLayout.CardOptions, before any click is handled. onDetach stops animations and destroys
 * the web view.
 */
package com.norvabex.sspsdk.e.cardview;

import app.ssp.dispatch.DownloadButtonPresenter;
import ad.reward.widget.HeightAnimatorListener;
import ad.reward.widget.SheetDragListener;
import ad.reward.widget.SheetStateChecker;
import ad.reward.widget.RewardStyleConfig;
import sdk.ad.roll.view.ClickBean;
import ad.order.AdOrder;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ui.web.WebViewContainer;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.HalfWebView;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.constant.CardType;
import com.norvabex.sspsdk.constant.ClickArea;

/**
 * 卡片广告
 */
@SuppressLint("ViewConstructor")
public class CardViewAd extends CardViewBase implements HalfWebView.HalfWebViewListener {
    /**
     * Created only in state 4 and null until then, which is why canHandleBack and onDetach check
     * it first.
     */
    private HalfWebView webView;
    private final AdOrder adData;
    /**
     * Two heights set in state 4: the first entry is the starting height and the second is the
     * peek height; null before state 4.
     */
    private int[] cardSize;
    private CardListener listener;
    /**
     * Slot 0 is a flag compared with 1 and slot 1 is a time in milliseconds; both are reset to 0
     * after a tap is accepted.
     */
    private final long[] clickTimes = new long[2];
    private final String apkName;
    private final String adKey;
    private final AdActionType downloadMode;
    private final String adToken;
    
    @SuppressLint("ClickableViewAccessibility")
    public CardViewAd(@NonNull Context context, AdOrder adData, RewardStyleConfig adModel) {
        super(context, adModel);

        this.setId(R.id.qy_card_view);
        this.adData = adData;
        // apkName and adKey go to the download presenter in state 4, and adToken becomes the
        // button label.
        this.apkName = adData.getCreativeObject().optString("apkName");
        this.adKey = adData.getClickThroughUrl();
        this.downloadMode = adData.getAdTypeEnum();
        this.adToken = adData.getButtonTitle();
    }

    /**
     * Returns the web view, which is null until state 4 has run.
     */
    public static HalfWebView getWebView(CardViewAd cardView) {
        return cardView.webView;
    }

    /**
     * Reports a click for the given area through the same path as a button press.
     */
    public static void performAction(CardViewAd cardView, ClickArea clickArea) {
        cardView.handleAction(clickArea);
    }

    /**
     * Returns the array itself, so changes made by a caller are seen by this card.
     */
    public static int[] getCardSize(CardViewAd cardView) {
        return cardView.cardSize;
    }

    /**
     * Returns the live array, so a caller that sets slot 0 to 1 and slot 1 to a time arms the 500
     * ms gate in onHalfWebViewClick and onDoubleTapWebView.
     */
    public static long[] getClickTimes(CardViewAd cardView) {
        return cardView.clickTimes;
    }

    public static AdOrder getAdData(CardViewAd cardView) {
        return cardView.adData;
    }

    /**
     * Only states 4 and 8 do anything; every other value falls through to default and is ignored.
     */
    @Override
    public void handleStateChange(int state, CardType cardType) {
        switch (state) {
            case 4:
                WebViewContainer webViewContainer = new WebViewContainer(context);
                webViewContainer.setId(R.id.qy_web_view_container);
                // A height of 0 with both top and bottom constraints makes the container fill the
                // space between the card top and either the button top or the card bottom.
                LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                webParams.topToTop = R.id.qy_card_view;
                // For direct download the container ends at the button's top, and the button's top
                // is tied to the container's bottom, so the two stack without overlapping.
                if (downloadMode == AdActionType.DIRECT_DOWNLOAD) {
                    webParams.bottomToTop = R.id.qy_card_download_btn;
                } else {
                    webParams.bottomToBottom = R.id.qy_card_view;
                }
                this.addView(webViewContainer, webParams);
                QyWebViewDataBean webViewDataBean = QyWebViewDataBean.create(adData.getDownloadPackageName(), adData);
                webViewDataBean.setShowTitleBar(true);
                webViewDataBean.setShowProgress(false);
                webViewDataBean.setAllowScroll(false);
                this.webView = new HalfWebView(context, webViewDataBean);
                // The card registers itself so the web view's callbacks come back to this card.
                webView.setListener(this);
                webViewContainer.addView(webView);

                if (downloadMode == AdActionType.DIRECT_DOWNLOAD) {
                    // 下载
                    int width = Math.min(ViewUtils.getScreenWidth(context), ViewUtils.getDisplayHeight(context)) - ViewUtils.dp2px(context, 20);
                    int height = ViewUtils.dp2px (context, 42);

                    downloadButton = new DownloadButtonView(getContext());
                    downloadButton.setId(R.id.qy_card_download_btn);
                    downloadButton.setButtonTitle(adToken);
                    downloadButton.setWidth(width);
                    downloadButton.setHeight(height);
                    downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    downloadButton.setCornerRadius(ViewUtils.dp2px(getContext(), 4));
                    if (downloadMode == AdActionType.DIRECT_DOWNLOAD) {
                        // The presenter receives the click-through URL and the apk name as its
                        // download info.
                        DownloadButtonPresenter btnPresenter = new DownloadButtonPresenter(downloadButton, null);
                        btnPresenter.setDownloadInfo(adKey, apkName);
                        downloadButton.setPresenter(btnPresenter);
                    }


                    // Clicks go to onClick, which reports them as DIRECT_ACTION_BTN.
                    downloadButton.setOnClickListener(this);

                    int normalColor = ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color);
                    downloadButton.setNormalColor(normalColor);
                    int progressColor = ContextCompat.getColor(getContext(), R.color.qy_trueview_downloading_btn_color);
                    downloadButton.setProgressColor(progressColor);

                    // Left and right constraints center the button; it sits 10 dp below the web
                    // container and 20 dp above the card bottom.
                    LayoutParams downloadLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    downloadLayoutParams.bottomToBottom = R.id.qy_card_view;
                    downloadLayoutParams.topToBottom = R.id.qy_web_view_container;
                    downloadLayoutParams.rightToRight = R.id.qy_card_view;
                    downloadLayoutParams.leftToLeft = R.id.qy_card_view;
                    downloadLayoutParams.bottomMargin = ViewUtils.dp2px(context, 20);
                    downloadLayoutParams.topMargin = ViewUtils.dp2px(context, 10);
                    this.addView(downloadButton, downloadLayoutParams);
                }

                // Integer math: with a 2340 px screen, an 80 px status bar and a 1080 px width,
                // screenHeight is 2260 and peekHeight is 2260 - 607 = 1653, leaving a 16:9 area at
                // the top.
                int screenHeight = ViewUtils.getScreenHeight(context) - (int) ViewUtils.getStatusBarHeight(context);
                int peekHeight = screenHeight - ViewUtils.getScreenWidth(context) * 9 / 16;
                // The auto-open type starts at 40% of screenHeight (904 in the example) and gets a
                // state checker; every other type uses peekHeight for both entries.
                if (cardType == CardType.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN) {
                    cardSize = new int[]{screenHeight * 4 / 10, peekHeight};
                    webViewContainer.setAutoOpen(true);
                    webViewContainer.setStateChecker(new SheetStateChecker(this));
                } else {
                    cardSize = new int[]{peekHeight, peekHeight};
                }
                webViewContainer.setDragListener(new SheetDragListener(this));
                // updateAnimation returns at once when there is no download button, so cards
                // without one get no button animation.
                updateAnimation(adModel.getBtnAnimation());
                break;
            case 8:
                // Animates from the current measured height to full height minus the status bar
                // over 500 ms, and each frame goes to a HeightAnimatorListener bound to this card.
                ValueAnimator valueAnimator = ValueAnimator
                        .ofFloat (this.getMeasuredHeight(),ViewUtils.getScreenHeight(context) - (int) ViewUtils.getStatusBarHeight(context));
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new HeightAnimatorListener (this));
                valueAnimator.start();
                updateAnimation(adModel.getEndBtnAnimation());
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibleState(boolean isVisible) {
    }

    @Override
    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean canHandleBack() {
        // Closes an open web view and consumes the back press; otherwise returns false so the
        // caller handles it.
        if (webView != null && webView.isOpen()) {
            webView.close();
            return true;
        }
        return false;
    }

    public void onHalfWebViewClick(String url) {
        // The url is not used; a tap counts only while slot 0 is 1 and within 500 ms of slot 1.
        // For a stamp of 10000, a tap at 10400 reports and resets both slots, while a tap at 10600
        // does nothing and leaves the array as it was.
        if (clickTimes[0] == 1) {
            long currentMillis = System.currentTimeMillis();
            if (currentMillis - clickTimes[1] <= 500) {
                clickTimes[0] = clickTimes[1] = 0;
                handleAction(ClickArea.HALF_WEBVIEW);
            }
        }
    }

    /**
     * Uses the same gate as onHalfWebViewClick, so an accepted tap from either path clears the
     * flag for the other.
     */
    public void onDoubleTapWebView() {
        if (clickTimes[0] == 1) {
            long currentMillis = System.currentTimeMillis();
            if (currentMillis - clickTimes[1] <= 500) {
                clickTimes[0] = clickTimes[1] = 0;
                handleAction(ClickArea.HALF_WEBVIEW);
            }
        }
    }

    /**
     * Reports a HALF_WEBVIEW click at once, without the time gate.
     */
    public void openHalfWebView() {
        handleAction(ClickArea.HALF_WEBVIEW);
    }

    @Override
    public void onDetach() {
        // Does the base cleanup itself, then destroys the web view if state 4 created one.
        clearAnimations();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == downloadButton) {
            handleAction(ClickArea.DIRECT_ACTION_BTN);
        }
    }

    private void handleAction(ClickArea clickArea) {
        // The click bounds come from the download button for DIRECT_ACTION_BTN and from the web
        // view for any other area; the bean always carries the web view as its view.
        ClickBean clickBean = new ClickBean.ClickBeanBuilder().withCreativeType(clickArea).withView(webView).withClickValue(CommonUtils.getViewBounds(clickArea == ClickArea.DIRECT_ACTION_BTN ? downloadButton : webView)).build();
        ((TrueViewLayout.CardOptions) listener).trueViewLayout.onAdClick(clickBean);
    }
}
