/*
 * Listens for ex-splash display and dismiss broadcasts, records whether one is showing in a static
 * flag, and reports each change to BizPluginBridge with an empty second argument.
 */
package com.zalbevan.shell.sdk.exsplash;

import ads.sdk.bridge.BizPluginBridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalbevan.common.util.LogUtil;

public class ExSplashBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ExSplashBroadcastReceiver";
    /**
     * Boxed so that null means no display broadcast has arrived yet. A dismiss seen while it is
     * null or false leaves it unchanged and reports nothing.
     */
    public static Boolean exSplashShown; // huawei

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            LogUtil.d(TAG, "action:" + action);

            if (TextUtils.equals(action, "com.huawei.hms.ads.EXSPLASH_DISPLAYED")) {
                exSplashShown = true;

                BizPluginBridge.getInstance().syncExSplashState(exSplashShown, "");

            } else if (TextUtils.equals(action, "com.huawei.hms.ads.EXSPLASH_AD_DISMISS")) {

                // Only a true-to-false change is reported, so repeated dismiss broadcasts are
                // synced once.
                if (exSplashShown != null && exSplashShown) {
                    exSplashShown = false;

                    BizPluginBridge.getInstance().syncExSplashState(exSplashShown, "");
                }

                if (context != null) {
                    // Only the dismiss intent is removed as a sticky broadcast, so a later
                    // registration does not receive it again.
                    context.removeStickyBroadcast(intent);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
