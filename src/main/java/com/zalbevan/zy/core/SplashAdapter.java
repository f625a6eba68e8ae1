/*
 * Adapts the ad SDK's splash ad to BaseSplash. createRequest returns an inner request whose
 * realRequest builds the SplashAd. That request's SDK listener sends load success or failure to
 * the request callbacks, and shown, clicked, tick and closed events to the adapter's own
 * callbacks. The splashAd field it assigns is shared with the adapter's show, price, bidding and
 * extra-info methods, so realRequest has to run before those calls. Until it does, show reports an
 * error and price is "0".
 */
package com.zalbevan.zy.core;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;

import java.util.HashMap;
import java.util.Map;

public final class SplashAdapter extends BaseSplash {

    @Nullable
    private SplashAd splashAd;

    public SplashAdapter(@Nullable ICloudLoadParam param) {
        super(param);
    }


    @Override
    public boolean notNeedCountDown() {
        return true;
    }

    @Override
    public void biddingSuccess(@Nullable String ecpm) {
        // Passed even if null when no request has run.
        ZyBiddingRet.Companion.biddingSuccess(splashAd, ecpm);
    }

    @Override
    public void biddingFailed(int code, @Nullable String winEcpm, @Nullable String adnId) {
        ZyBiddingRet.Companion.biddingFailed(splashAd, code, winEcpm, adnId);
    }

    @NonNull
    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new ZySplashRequest();
    }

    @Override
    public void show() {
        // Distinct messages separate "never created" from "created but no longer valid".
        if (splashAd == null) {
            onShowError("mSplashExpressAd is null");
            return;
        }
        if (!splashAd.isValid()) {
            onShowError("mSplashExpressAd is invalid");
            return;
        }
        // Cleared first so the container holds only this ad's view.
        mContainer.removeAllViews();
        if (splashAd != null) {
            splashAd.showAd(mContainer);
        }
        // Present and success are reported as soon as showAd returns, before the SDK's onAdShown
        // triggers onShow.
        onPresent();
        onShowSuccess();
    }

    @NonNull
    @Override
    public String getECPMLevel() {
        return splashAd != null ? String.valueOf(splashAd.getPrice()) : "0";
    }

    @Override
    public int getSdkChannelId() {
        return 10059;
    }

    @NonNull
    @Override
    public Map<String, Object> getExtraInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The "request_id" key is always present, with an empty string when no ad or no id exists.
        String requestId = splashAd != null ? splashAd.getRequestId() : null;
        map.put("request_id", requestId != null ? requestId : "");
        return map;
    }

    /**
     * Non-static, so its SDK callbacks reach the adapter's mContainer and callbacks through
     * SplashAdapter.this.
     */
    public final class ZySplashRequest extends BaseSplashRequest {

        @Override
        public void realRequest(@NonNull ICloudLoadParam param) {

            splashAd = new SplashAd(param.getContext(), param.getSlotId(), new SplashAdListener() {

                @Override
                public void onAdLoaded() {
                    // The adapter itself is handed back as the loaded splash.
                    ZySplashRequest.this.onLoaded(SplashAdapter.this);
                    LogUtil.d("ZySplash", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    LogUtil.d("ZySplash", "onAdFailedToLoad");
                    // The fixed code -10000 carries the SDK code in its message; for example i = 3
                    // gives "thirdOriginCode:3, 请求失败".
                    ZySplashRequest.this.onError(CloudError.obtain(-10000, "thirdOriginCode:" + i + ", 请求失败"));
                }

                @Override
                public void onAdShown() {
                    LogUtil.d("ZySplash", "onAdShown");
                    SplashAdapter.this.onShow(mContainer);
                }

                @Override
                public void onAdClicked() {
                    LogUtil.d("ZySplash", "onAdClicked");
                    SplashAdapter.this.onClick(mContainer);
                }

                @Override
                public void onAdTick(long l) {
                    LogUtil.d("ZySplash", "onAdTick: " + l);
                    SplashAdapter.this.onTick(l);
                }

                @Override
                public void onAdClosed() {
                    LogUtil.d("ZySplash", "onAdClosed");
                    // The SDK close event is reported to the base class as a skip.
                    SplashAdapter.this.onSkip();
                }

                @Override
                public void onAdCacheLoaded(boolean b) {
                    // Cache state is only logged and changes nothing.
                    LogUtil.d("ZySplash", "onAdCacheLoaded:" + b);
                }

            });

            if (splashAd != null) {
                // 设置开屏点击完成后是否在内置浏览器打开目标页 true: 是 false：否
                splashAd.openAdInNativeBrowser(true);
            }

        }
    }
}
