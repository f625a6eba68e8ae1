package com.norvabex.unionsdk;

import java.util.List;

/**
 * The union SDK's client for one ad network (adn): loads the network's native or template ads for
 * an order the mixer sent, and hands out the network's bidding token.
 */
public abstract class QiClient {

    /**
     * Loads native ads, which the caller lays out itself.
     */
    public abstract void loadAd(QiSlot slot, NativeAdListener listener);

    /**
     * Loads template ads (full screen, reward video), which the network shows itself.
     */
    public abstract void loadTemplateAd(QiSlot slot, AdListener listener);

    /**
     * The network's bidding token for the slot, sent to the mixer; null when there is none.
     */
    public abstract String getToken(QiSlot slot);

    /**
     * The network's buyer id, sent to the mixer beside the tokens; empty when there is none.
     */
    public abstract String getBuyerId();

    public interface AdListener {

        void onTemplateAdLoad(List<QiAd> list);

        void onError(int code, String message);
    }

    public interface NativeAdListener {

        void onNativeAdLoad(List<QiNativeAd> list);

        void onError(int code, String message);
    }
}
