package com.zalbevan.common.base.splash;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the adapters' splash ads. The container and the host's skip view come from the load
 * param. The adapter reports what its network does through the protected callbacks, which reach
 * the interaction listener. When the network runs no countdown of its own (notNeedCountDown
 * false), this base counts the splash down after it showed and closes it at the end.
 */
public abstract class BaseSplash implements ICloudSplash {

    private static final int DEFAULT_COUNT_DOWN_SECONDS = 5;

    protected final ICloudLoadParam mLoadParam;
    protected ViewGroup mContainer;
    protected View mSkipView;

    /**
     * The last bidding result: "win" true or false, with the values the mediation gave.
     */
    protected final Map<String, Object> biddingResult = new HashMap<>();

    private CloudSplashInteractionListener interactionListener;
    private CountDownTimer countDownTimer;
    private boolean showSucceeded;
    private boolean closed;

    public BaseSplash(ICloudLoadParam loadParam) {
        this.mLoadParam = loadParam;
        if (loadParam != null) {
            this.mContainer = loadParam.getContainer();
            this.mSkipView = loadParam.getSkipView();
        }
    }

    public abstract IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest();

    /**
     * Starts this splash's request; the result reaches the listener.
     */
    public void load(ICloudLoadManager.CloudSplashLoadListener listener) {
        createRequest().request(mLoadParam, listener);
    }

    @Override
    public void setSplashInteractionListener(CloudSplashInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public boolean notNeedCountDown() {
        return false;
    }

    /**
     * No price is known before the network gives one.
     */
    @Override
    public String getECPMLevel() {
        return "0";
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>(biddingResult);
    }

    @Override
    public void biddingSuccess(Map<String, Object> dataMap) {
        recordBidding(true, dataMap);
    }

    @Override
    public void biddingFailed(Map<String, Object> dataMap) {
        recordBidding(false, dataMap);
    }

    @Override
    public void biddingSuccess(String ecpm) {
        Map<String, Object> map = new HashMap<>();
        map.put("lossPrice", ecpm);
        recordBidding(true, map);
    }

    @Override
    public void biddingFailed(int callerType, String ecpm) {
        biddingFailed(callerType, ecpm, null);
    }

    @Override
    public void biddingFailed(int code, String winEcpm, String winInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("winPrice", winEcpm);
        map.put("winInfo", winInfo);
        recordBidding(false, map);
    }

    private void recordBidding(boolean win, Map<String, ?> dataMap) {
        biddingResult.clear();
        if (dataMap != null) {
            biddingResult.putAll(dataMap);
        }
        biddingResult.put("win", win);
    }

    protected void onPresent() {
        if (interactionListener != null) {
            interactionListener.onPresent();
        }
    }

    /**
     * The ad is on screen. Starts this base's countdown when the network runs none.
     */
    protected void onShowSuccess() {
        showSucceeded = true;
        if (!notNeedCountDown() && countDownTimer == null) {
            long millis = countDownSeconds() * 1000L;
            countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    BaseSplash.this.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    onDismiss();
                }
            };
            countDownTimer.start();
        }
    }

    protected void onShow(View view) {
        if (interactionListener != null) {
            interactionListener.onShow(view);
        }
    }

    protected void onClick(View view) {
        if (interactionListener != null) {
            interactionListener.onClick(view);
        }
    }

    protected void onTick(long millisUntilFinished) {
        if (interactionListener != null) {
            interactionListener.onTick(millisUntilFinished);
        }
    }

    /**
     * The user skipped the ad.
     */
    protected void onSkip() {
        close();
    }

    /**
     * The ad ended on its own.
     */
    protected void onDismiss() {
        close();
    }

    /**
     * Showing failed; ignored once the ad was shown.
     */
    protected void onShowError(String message) {
        if (!showSucceeded && interactionListener != null) {
            interactionListener.onShowError(message);
        }
    }

    private void close() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (!closed) {
            closed = true;
            if (interactionListener != null) {
                interactionListener.onClose();
            }
        }
    }

    /**
     * key_splash_count_down of the request's expand param, in seconds.
     */
    private int countDownSeconds() {
        try {
            String expand = mLoadParam == null ? null : mLoadParam.getExpandParam();
            if (expand != null && expand.length() > 0) {
                int seconds = new JSONObject(expand).optInt("key_splash_count_down");
                if (seconds > 0) {
                    return seconds;
                }
            }
        } catch (Exception e) {
            // an unreadable expand param keeps the default
        }
        return DEFAULT_COUNT_DOWN_SECONDS;
    }
}
