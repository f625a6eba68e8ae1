package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.statistic2345.WlbInfoUtils;

/**
 * Device ids from the statistics SDK, the user id (wlb uid) kept for the process once read.
 */
public class DeviceIdHelper {
    private static volatile String wlbUid;

    /**
     * The statistics user id; defValue when there is none.
     */
    public static String getWlbUid(Context context, String defValue) {
        if (TextUtils.isEmpty(wlbUid)) {
            wlbUid = WlbInfoUtils.getWlbUid(context, null);
        }
        return TextUtils.isEmpty(wlbUid) ? defValue : wlbUid;
    }

    /**
     * Forgets the kept user id, so the next read asks the SDK again (after the user agreed to the
     * privacy policy the SDK may give another one).
     */
    public static void resetWlbUid() {
        wlbUid = null;
    }

    public static String getDeviceMac(Context context, String defValue) {
        return WlbInfoUtils.getMAC(context, defValue);
    }
}
