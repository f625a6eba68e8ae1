package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudNativeExpress;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the adapters' native express ads. It keeps the bidding result the mediation reports;
 * adapters pass it on to their network where the network takes it.
 */
public abstract class BaseNativeExpress implements ICloudNativeExpress {

    /**
     * The last bidding result: "win" true or false, with the values the mediation gave.
     */
    protected final Map<String, Object> biddingResult = new HashMap<>();

    @Override
    public boolean isVideo() {
        return false;
    }

    /**
     * Nothing is held at this level; adapters release their network's ad.
     */
    @Override
    public void destroy() {
        biddingResult.clear();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>(biddingResult);
    }

    @Override
    public void biddingSuccess(Map<String, ?> dataMap) {
        recordBidding(true, dataMap);
    }

    @Override
    public void biddingFailed(Map<String, ?> dataMap) {
        recordBidding(false, dataMap);
    }

    @Override
    public void biddingSuccess(String ecpm) {
        Map<String, Object> map = new HashMap<>();
        map.put("lossPrice", ecpm);
        recordBidding(true, map);
    }

    @Override
    public void biddingFailed(int code, String winEcpm, String adnId) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("winPrice", winEcpm);
        map.put("winChannel", adnId);
        recordBidding(false, map);
    }

    private void recordBidding(boolean win, Map<String, ?> dataMap) {
        biddingResult.clear();
        if (dataMap != null) {
            biddingResult.putAll(dataMap);
        }
        biddingResult.put("win", win);
    }
}
