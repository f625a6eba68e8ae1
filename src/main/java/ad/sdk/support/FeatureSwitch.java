/*
 * Reads the "lcsw" dev setting once and caches it; it is enabled only when the value is "1", and
 * an empty value is reread on each call.
 */
package ad.sdk.support;

import android.text.TextUtils;

import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;

public class FeatureSwitch {
    private static String cachedValue;

    public static boolean isEnabled() {
        if (TextUtils.isEmpty(cachedValue)) {
            cachedValue = SpStore.getInstance(AppLifecycle.getContext()).getDevString("lcsw");
        }
        return "1".equals(cachedValue);
    }
}
