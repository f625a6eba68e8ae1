package com.zalbevan.iqy.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;

import java.util.HashMap;
import java.util.Map;

/**
 * A splash of the in-house SDK. The SDK's splash view runs its own countdown and skip button;
 * its events are reported to the base splash.
 */
public class IQYSplash extends BaseSplash {

    private static final String TAG = "IQYSplash";
    private final IQYNative nativeLoader;
    private IQySplash splashAd;

    public IQYSplash(ICloudLoadParam param, IQYNative nativeLoader) {
        super(param);
        this.nativeLoader = nativeLoader;
    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new IQYSplashRequest();
    }

    @Override
    public boolean notNeedCountDown() {
        return true;
    }

    @Override
    public int getSdkChannelId() {
        return 10054;
    }

    @Override
    public String getECPMLevel() {
        String price = splashAd == null ? null : splashAd.getAdExtra().get("price");
        return price == null || price.isEmpty() ? super.getECPMLevel() : price;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> map = super.getExtraInfo();
        if (splashAd != null) {
            map.putAll(new HashMap<String, Object>(splashAd.getAdExtra()));
        }
        return map;
    }

    @Override
    public void show() {
        if (splashAd == null || splashAd.getSplashView() == null) {
            onShowError("splash ad is not loaded");
            return;
        }
        if (mContainer == null) {
            onShowError("no container to show the splash in");
            return;
        }
        splashAd.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                onShowSuccess();
                onShow(mContainer);
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                onClick(mContainer);
            }

            @Override
            public void onAdSkip() {
                LogUtil.d(TAG, "onAdSkip");
                onSkip();
            }

            @Override
            public void onAdTimeOver() {
                LogUtil.d(TAG, "onAdTimeOver");
                onDismiss();
            }
        });
        View view = splashAd.getSplashView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer.removeAllViews();
        mContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onPresent();
    }

    public final class IQYSplashRequest extends BaseSplashRequest {

        @Override
        public void realRequest(@NonNull ICloudLoadParam param) {
            QyAdSlot.Builder builder = new QyAdSlot.Builder()
                    .codeId(param.getSlotId())
                    .mediaExtra(param.getExpandParam());
            int timeout = timeOutOf(param);
            if (timeout > 0) {
                builder.timeOut(timeout);
            }
            nativeLoader.loadSplashAd(builder.build(), new IQYNative.SplashAdListener() {
                @Override
                public void onSplashAdLoad(IQySplash ad) {
                    splashAd = ad;
                    onLoaded(IQYSplash.this);
                }

                @Override
                public void onTimeout() {
                    IQYSplashRequest.this.onError(CloudError.obtain(-10000, "in-house splash timed out"));
                }

                @Override
                public void onError(int code, String message) {
                    IQYSplashRequest.this.onError(CloudError.obtain(code, "thirdOriginCode:" + code + " " + message));
                }
            });
        }
    }

    /**
     * key_request_timeout of the request's expand param, in milliseconds; 0 when absent.
     */
    private static int timeOutOf(ICloudLoadParam param) {
        try {
            return new org.json.JSONObject(param.getExpandParam()).optInt("key_request_timeout");
        } catch (Exception e) {
            return 0;
        }
    }
}
