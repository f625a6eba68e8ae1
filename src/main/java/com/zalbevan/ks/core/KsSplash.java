/*
 * Loads a splash-screen ad through the SDK loader and shows it through the BaseSplash hooks. The
 * inner KsSplashRequest performs the load. It needs the base class's mContainer, gets the loader
 * from KsSdkManager, and on success stores the ad in the outer splashAd field before calling
 * onLoaded with the outer object. show() builds the ad view into mContainer and routes the SDK
 * lifecycle callbacks to the base hooks. The bidding methods report results on the stored ad.
 * show() and both bidding methods do nothing until a load has set splashAd.
 */
package com.zalbevan.ks.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.common.util.MapUtil;
import com.zalbevan.ks.KsLoadManager;
import com.zalbevan.ks.KsSdkManager;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Map;

public class KsSplash extends BaseSplash {
    /**
     * Null until onSplashScreenAdLoad assigns it; every use checks it for null first.
     */
    KsSplashScreenAd splashAd;

    public KsSplash(ICloudLoadParam loadParam) {
        super(loadParam);
    }


    @Override
    public void biddingFailed(Map<String, Object> dataMap) {
        super.biddingFailed(dataMap);
        // The map is read only once an ad exists, and the failure is then reported with a reason
        // built from the winning price and channel.
        if (splashAd != null) {
            int code = MapUtil.optInt(dataMap, "code");
            String winPrice = MapUtil.optString(dataMap, "winPrice");
            int winChannel = MapUtil.optInt(dataMap, "winChannel");
            splashAd.reportAdExposureFailed(code, KsLoadManager.buildReason(winPrice, winChannel));
        }
    }

    @Override
    public void biddingSuccess(Map<String, Object> dataMap) {
        super.biddingSuccess(dataMap);
        if (splashAd != null) {
            String lossPrice = MapUtil.optString(dataMap, "lossPrice");
            // The loss price is converted to an integer bid and paired with the ad's own eCPM.
            int bidEcpm = KsLoadManager.getIntBidEcpm(lossPrice);
            splashAd.setBidEcpm(splashAd.getECPM(), bidEcpm);
        }
    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new KsSplashRequest();
    }

    @Override
    public String getECPMLevel() {
        // Returns null, not "0", while no ad has loaded.
        return splashAd != null ? String.valueOf(splashAd.getECPM()) : null;
    }

    @Override
    public int getSdkChannelId() {
        return 10016;
    }

    @Override
    public boolean notNeedCountDown() {
        return true;
    }

    @Override
    public void show() {
        if (splashAd != null) {
            // The view is created with the container's context and then appended to mContainer.
            View view = splashAd.getView(mContainer.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    KsSplash.this.onClick(mContainer);
                }

                @Override
                public void onAdShowEnd() {
                    KsSplash.this.onDismiss();
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    LogUtil.d("loadManager", String.format("origin show code:%s,msg:%s", code, msg));
                    // The SDK code and message are folded into a single text passed to
                    // onShowError.
                    KsSplash.this.onShowError(String.format("code: %s--msg: %s", code, msg));
                }

                @Override
                public void onAdShowStart() {
                    // A show start fires three hooks in this order: show success, present, then
                    // show with the container.
                    KsSplash.this.onShowSuccess();
                    KsSplash.this.onPresent();
                    KsSplash.this.onShow(mContainer);
                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }


                @Override
                public void onDownloadTipsDialogDismiss() {

                }


                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onSkippedAd() {
                    KsSplash.this.onSkip();
                }
            });
            mContainer.addView(view);

            // When the base class supplies a skip view, tapping it calls onSkip, the same hook the
            // SDK's own skip callback uses.
            if (mSkipView != null) {
                mSkipView.setOnClickListener(v -> onSkipClicked(v));
            }
        }
    }

    private void onSkipClicked(View v) {
        KsSplash.this.onSkip();
    }

    public class KsSplashRequest extends BaseSplashRequest {


        @Override
        public void realRequest(@NonNull ICloudLoadParam param) {

            com.kwad.sdk.api.KsLoadManager ksLoadManager = KsSdkManager.getKsLoadManager();

            // Without a container show() has nowhere to add the view, so the load fails at once
            // with code -10000.
            if (KsSplash.this.mContainer == null) {
                onError(CloudError.obtain(-10000, "Context must be a FragmentActivity"));
                return;
            }

            if (ksLoadManager != null) {

                // Two classes are named KsLoadManager here: the fully qualified one is the SDK
                // loader, and the imported one supplies the ad scene built from the load
                // parameters.
                ksLoadManager.loadSplashScreenAd(KsLoadManager.getAdScene(param), new com.kwad.sdk.api.KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.d("loadManager", String.format("origin loadSplashScreenAd code:%s,msg:%s", code, msg));
                        // Example: SDK code 5 with message "x" becomes a CloudError with code 5
                        // and text "thirdOriginCode:5 x".
                        KsSplashRequest.this.onError(CloudError.obtain(code, String.format("thirdOriginCode:%s %s", code, msg)));
                    }


                    @Override
                    public void onRequestResult(int code) {

                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                        // The ad is stored before onLoaded, so anything onLoaded triggers already
                        // sees it.
                        splashAd = splashScreenAd;
                        onLoaded(KsSplash.this);
                    }
                });
            } else {
                // A missing SDK loader fails the request with the same code -10000.
                onError(CloudError.obtain(-10000, "loadSplashAd mVfNative == null"));
            }
        }
    }

}
