/*
 * Small static helpers around the AMap location SDK. One reports that the privacy notice was shown
 * and agreed to. The other two turn numeric error codes and location types into coarser categories
 * or display text, with a fallback for unlisted values.
 */
package app.location.core.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

public class AmapLocationUtils {

    public static void updatePrivacy(Context context){
        // Marks the privacy notice as both contained and shown, then as agreed; both calls use the
        // same context.
        AMapLocationClient.updatePrivacyShow(context,true,true);
        AMapLocationClient.updatePrivacyAgree(context,true);
    }



    /**
     * 对高德定位错误码进行归类
     *
     * @param errorCode 高德定位结果错误码
     * @return 4、5、18、19 返回 2；12 返回 3；其余返回 1
     * @see com.amap.api.location.AMapLocation#getErrorCode()
     */
    public static int classifyErrorCode(int errorCode) {
        switch (errorCode) {
            case 4:
            case 5:
            case 18:
            case 19:
                return 2;
            case 12:
                return 3;
            // Every code not listed above, including 0, maps to 1.
            default:
                return 1;
        }
    }


    /**
     * 返回定位类型对应的描述文字
     *
     * @param locationType 定位类型
     * @return 定位类型描述
     */
    public static String describeLocationType(int locationType){
        switch (locationType){
            case 1:
                return "GPS定位";
            case 2:
                return "前次定位";
            case 4:
                return "缓存定位";
            case 5:
                return "Wifi定位";
            case 6:
                return "基站定位";
            case 8:
                return "离线定位";
            case 9:
                return "最后位置缓存";
            case 11:
                return "模糊定位";
            default:
                // Unlisted types such as 3, 7 or 10 all get this text.
                return "未知定位类型";
        }
    }
}
