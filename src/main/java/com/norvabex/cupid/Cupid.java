package com.norvabex.cupid;

import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;

/**
 * The ad engine's store of data kept across ads: for each kind, the latest data an ad left (for
 * kind 1, a reward ad's tunnel data).
 */
public final class Cupid {

    private Cupid() {
    }

    public static void saveGlobalData(int kind, String data) {
        SpStore.getInstance(AppLifecycle.getContext()).putSpString("cupid_global_" + kind, data);
    }
}
