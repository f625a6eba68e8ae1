/*
 * Adapts a third-party SDK's splash ad to the BaseSplash contract. Loading runs through the inner
 * request class: realRequest builds an AdRequestParam from the slot id and an optional countdown
 * read from the expand-param JSON, then sends it through the injected multiAdRequest. On success
 * the SDK's IMultiAdObject is stored on the outer ad before onLoaded is reported. show,
 * getECPMLevel, getExtraInfo and the bidding notices all read that stored object, so they only
 * take effect after a successful load and otherwise do nothing or fall back to the base class.
 */
package com.zalbevan.qumeng.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.qumeng.QumengLoadManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QumengSplashAd extends BaseSplash {

    /**
     * Set in the constructor; if it is null, realRequest still builds its params but never sends
     * them, so neither onLoaded nor onError fires.
     */
    public IMultiAdRequest multiAdRequest;
    /**
     * Assigned only in onADLoaded, so it stays null before a load completes and after a failed
     * load.
     */
    public IMultiAdObject multiAdObject;

    public QumengSplashAd(IMultiAdRequest adRequest, ICloudLoadParam loadParam) {
        super(loadParam);
        this.multiAdRequest = adRequest;
    }

    @Override
    public void show() {
        // Without a loaded object show returns silently and reports no callback at all.
        if (multiAdObject != null) {
            multiAdObject.showSplashView(mContainer, new IMultiAdObject.SplashEventListener() {
                @Override
                public void onObShow() {
                    LogUtil.i("QumengSplash", "onObShow");
                    // A single SDK show event fires three base callbacks, in the order onPresent,
                    // onShowSuccess, onShow.
                    onPresent();
                    onShowSuccess();
                    onShow(mContainer);
                }

                @Override
                public void onObClicked() {
                    LogUtil.i("QumengSplash", "onObClicked");
                    onClick(mContainer);
                }

                @Override
                public void onObTimeOver() {
                    LogUtil.i("QumengSplash", "onObTimeOver");
                    // The timer running out is reported as a dismiss, while a user skip goes to
                    // onSkip instead.
                    onDismiss();
                }

                @Override
                public void onObSkip() {
                    LogUtil.i("QumengSplash", "onObSkip");
                    onSkip();
                }
            });
        }
    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new QumengSplashRequest();
    }

    @Override
    public int getSdkChannelId() {
        return 10047;
    }

    @Override
    public boolean notNeedCountDown() {
        // Always true; any configured countdown length is handed to the SDK in the request bundle
        // built by realRequest.
        return true;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> extraInfo = new HashMap<>();
        if (multiAdObject != null) {
            extraInfo.put("request_id", multiAdObject.getRequestId());
        }
        return extraInfo;
    }

    @Override
    public String getECPMLevel() {
        // The SDK's numeric ECPM is turned into its decimal text, e.g. 1500 becomes "1500"; before
        // a load it defers to the base class.
        return multiAdObject != null ? String.valueOf(multiAdObject.getECPM()) : super.getECPMLevel();
    }

    @Override
    public void biddingSuccess(String ecpm) {
        if (multiAdObject != null) {
            multiAdObject.winNotice(QumengLoadManager.getIntBidEcpm(ecpm));
        }
    }

    @Override
    public void biddingFailed(int callerType, String ecpm) {
        if (multiAdObject != null) {
            // This overload has no winner info, so both reason strings are sent empty.
            multiAdObject.lossNotice(QumengLoadManager.getIntBidEcpm(ecpm), "", "");
        }
    }

    @Override
    public void biddingFailed(int callerType, String ecpm, String winInfo) {
        if (multiAdObject != null) {
            String lossReason = "";
            try {
                // A missing winChannelId reads as 0 and is still passed to getBidder; if winInfo
                // is not valid JSON the exception is caught and the loss notice is still sent,
                // with an empty reason.
                JSONObject jsonObject = new JSONObject(winInfo);
                int win_sdk_code = jsonObject.optInt("winChannelId", 0);
                lossReason = QumengLoadManager.getBidder(win_sdk_code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            multiAdObject.lossNotice(QumengLoadManager.getIntBidEcpm(ecpm), "", lossReason);
        }
    }

    public class QumengSplashRequest extends BaseSplashRequest {
        @Override
        public void realRequest(@NonNull ICloudLoadParam loadParam) {
            // The bundle starts empty and gains countdown_time only for a positive value. For
            // example, {"key_splash_count_down":5} sends 5, a missing key reads as 0 and sends
            // nothing, and an unparsable string is caught so the empty bundle is still used.
            Bundle bundle = new Bundle();
            try {
                JSONObject jsonObject = new JSONObject(loadParam.getExpandParam());
                int countdown_time = jsonObject.optInt("key_splash_count_down");
                if (countdown_time > 0) {
                    bundle.putInt("countdown_time", countdown_time);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            AdRequestParam adRequestParam = new AdRequestParam.Builder()
                    .adslotID(loadParam.getSlotId())
                    .adType(6)
                    .extraBundle(bundle)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(IMultiAdObject multiAdObject) {
                            LogUtil.i("QumengSplash", "onADLoaded");
                            // Stored on the outer ad before onLoaded so that any listener calling
                            // show or the bidding methods already sees the object.
                            QumengSplashAd.this.multiAdObject = multiAdObject;
                            onLoaded(getOuterAd());
                        }

                        @Override
                        public void onAdFailed(String s) {
                            LogUtil.i("QumengSplash", "onAdFailed: " + s);
                            // The SDK's message is kept, and -10000 is used for both code fields.
                            onError(CloudError.obtain(-10000, s, -10000));
                        }
                    }).build();
            if (multiAdRequest != null) {
                multiAdRequest.invokeADV(adRequestParam);
            }
        }

        /**
         * Inside the anonymous listener, this is the listener itself, so the outer ad is passed to
         * onLoaded through this helper.
         */
        final QumengSplashAd getOuterAd() {
            return QumengSplashAd.this;
        }
    }
}
