/*
 * Reports the combined data a uid has sent and received, converted with SystemUtils.toKilobytes.
 * On Nougat and later it sums the rx and tx arrays of a snapshot fetched by reflection from the
 * network stats service. Earlier releases use the public TrafficStats per-uid counters. Either
 * path signals failure with TrafficStats.UNSUPPORTED, which the public method turns into 0.
 */
package app.common.info;

import android.net.TrafficStats;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TrafficStatsUtils {

    private static final String TAG = "TrafficStatsUtils";

    private static long getTrafficBytesFromStats(int uid) {
        long rxTraffic = TrafficStats.getUidRxBytes(uid);
        long txTraffic = TrafficStats.getUidTxBytes(uid);
        // If either counter is unsupported the whole result is treated as unsupported, rather than
        // returning one direction alone.
        if (rxTraffic != TrafficStats.UNSUPPORTED && txTraffic != TrafficStats.UNSUPPORTED) {
            return rxTraffic + txTraffic;
        }
        return TrafficStats.UNSUPPORTED;
    }

    // 通过反射读取 android.net.INetworkStatsService 的流量统计
    private static long getTrafficBytesReflect(int uid) {
        long bytes = 0;
        try {
            Method getStatsService = TrafficStats.class.getDeclaredMethod("getStatsService");

            Class<?> serviceCls = Class.forName("android.net.INetworkStatsService");
            getStatsService.setAccessible(true);
            Object iNetworkStatsService = getStatsService.invoke(null); // android.net.INetworkStatsService

            Method getDataLayerSnapshotForUid = serviceCls.getDeclaredMethod("getDataLayerSnapshotForUid", int.class);
            Object networkStats = getDataLayerSnapshotForUid.invoke(iNetworkStatsService, uid);

            Field rxBytesField = networkStats.getClass().getDeclaredField("rxBytes");
            rxBytesField.setAccessible(true);
            Field txBytesField = networkStats.getClass().getDeclaredField("txBytes");
            txBytesField.setAccessible(true);
            long[] rxBytes = (long[]) rxBytesField.get(networkStats);
            long[] txBytes = (long[]) txBytesField.get(networkStats);
            // Both arrays are summed into one total; for example rx {100, 50} and tx {30} give
            // 180.
            for (long rxByte : rxBytes) {
                bytes += rxByte;
            }
            for (long txByte : txBytes) {
                bytes += txByte;
            }
        } catch (Exception e) {
            // Any reflection failure, such as a method or field absent on a given release, reports
            // UNSUPPORTED.
            bytes = TrafficStats.UNSUPPORTED;
            TagLogger.getLogger(TAG).warn("getUidTrafficBytesWidthReflect occur error");
        }
        return bytes;
    }

    public static long getUidTrafficBytes(int uid) {
        long trafficBytes;
        if (SystemUtils.isAtLeastNougat) {
            trafficBytes = getTrafficBytesReflect(uid);
        } else {
            trafficBytes = getTrafficBytesFromStats(uid);
        }
        // UNSUPPORTED is negative, so both failure paths, like a genuine zero, come back as 0.
        if (trafficBytes <= 0) {
            return 0;
        }
        return SystemUtils.toKilobytes(trafficBytes);
    }

}
