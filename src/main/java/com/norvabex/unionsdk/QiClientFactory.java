package com.norvabex.unionsdk;

import android.content.Context;

import adunion.NoFillQiClient;
import sdk.support.util.AppLifecycle;

/**
 * Finds the union SDK's client for an ad network type (8 is GDT).
 */
public class QiClientFactory {

    public static final int ADN_GDT = 8;

    /**
     * The networks' clients are not part of this build: every type gets the stand-in, which
     * answers "no fill".
     */
    public static QiClient getQiClient(int adnType, Context context) {
        return new NoFillQiClient(adnType);
    }

    public static String getToken(Context context, int adnType, QiSlot slot) {
        return getQiClient(adnType, context).getToken(slot);
    }

    public static String getGDTBuyerId() {
        return getQiClient(ADN_GDT, AppLifecycle.getContext()).getBuyerId();
    }
}
