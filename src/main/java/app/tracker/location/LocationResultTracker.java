package app.tracker.location;

import com.amap.api.location.AMapLocation;

import statistics.EventBuilder;
import statistics.StatisticsService;

/**
 * 统计高德定位每次返回的结果：成功，或失败及其错误码
 */
public class LocationResultTracker {

    public static void onLocationResult(AMapLocation location) {
        String action;
        String label;
        if (location == null) {
            action = "gaodeResultFail";
            label = "null";
        } else if (location.getErrorCode() == 0) {
            action = "gaodeResultSuccess";
            label = String.valueOf(location.getLocationType());
        } else {
            action = "gaodeResultFail";
            label = location.getErrorCode() + "_" + location.getErrorInfo();
        }
        StatisticsService.send(new EventBuilder()
                .setType("location")
                .setAction(action)
                .setLabel(label));
    }
}
