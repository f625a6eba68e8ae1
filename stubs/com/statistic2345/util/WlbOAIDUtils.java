/*
 * Stand-in for the 2345 statistics SDK's WlbOAIDUtils (com.statistic2345.util), which no package
 * registry serves. It asks the OAID stand-in (MdidSdkHelper) once; a device without OAID gives
 * none, so getOaid stays "" and no OAID broadcast goes out. When a supplier does answer, the OAID
 * is kept and the app is told through the OAID notify broadcast.
 */
package com.statistic2345.util;

import android.content.Context;
import android.content.Intent;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.statistic2345.WlbStatistic;

public class WlbOAIDUtils {

    private static volatile String oaid = "";
    private static volatile boolean loading;

    public static String getOaid() {
        return oaid;
    }

    public static synchronized void tryLoad() {
        final Context context = WlbStatistic.getContext();
        if (loading || context == null) {
            return;
        }
        loading = true;
        MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            if (isSupport && supplier != null && supplier.isSupported()) {
                String value = supplier.getOAID();
                supplier.shutDown();
                if (value != null && !value.isEmpty()) {
                    oaid = value;
                    context.sendBroadcast(new Intent(getOaidNotifyAction(context)).setPackage(context.getPackageName()));
                }
            }
        });
    }

    public static String getOaidNotifyAction(Context context) {
        return context.getPackageName() + ".wlb.ACTION_OAID_NOTIFY";
    }
}
