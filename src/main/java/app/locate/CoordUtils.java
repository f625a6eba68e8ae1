/*
 * Wraps the AMap location SDK for two stateless tasks: measuring the straight-line distance
 * between two latitude/longitude pairs, and converting a Baidu coordinate into AMap's coordinate
 * system. Conversion needs the application context from AppContext.
 */
package app.locate;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.melvinex.core.utils.Trace;

import app.util.AppContext;

public class CoordUtils {

    /**
     * 根据经纬度计算设备两点之间的距离
     */
    public static float calculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        DPoint point1 = new DPoint(latitude1, longitude1);
        DPoint point2 = new DPoint(latitude2, longitude2);
        // The SDK returns the straight-line distance as a float, and it is logged before being
        // returned.
        float calculateLineDistance = CoordinateConverter.calculateLineDistance(point1, point2);
        Trace.logDefault("provider distance = " + calculateLineDistance);
        return calculateLineDistance;
    }

    /**
     * @param latitude  百度坐标系的纬度
     * @param longitude  百度坐标系的经度
     * @return  转换后的高德经纬度
     */
    public static DPoint convertFromBaidu(double latitude, double longitude) {
        DPoint point;
        try {
            CoordinateConverter converter = new CoordinateConverter(AppContext.getApplication());
            converter.from(CoordinateConverter.CoordType.BAIDU);
//            sourceLatLng待转换坐标Point
            DPoint sourceLatLng = new DPoint();
//            设置想要转换的百度的经纬度，下面两个参数分别为纬度、经度
            sourceLatLng.setLatitude(latitude);
            sourceLatLng.setLongitude(longitude);
            converter.coord(sourceLatLng);
            // 执行转换操作
            point = converter.convert();
        } catch (Exception e) {
            // 如果报异常，则原尘不动的返回
            e.printStackTrace();
            // On any exception the input pair is returned unconverted, so callers cannot tell from
            // the result whether conversion happened.
            point = new DPoint(latitude, longitude);
        }
        return point;
    }
}
