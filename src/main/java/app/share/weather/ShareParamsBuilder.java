/*
 * Builds the WeChat mini program share parameters for one area and its weather. Fixed fields and
 * the mini program path are set first. The shareFrom label then picks a share view, which renders
 * the weather and supplies the image path and title. Null is returned whenever a precondition
 * fails.
 */
package app.share.weather;

import app.config.AppKeys;
import app.util.AppContext;

import android.content.Context;
import android.text.TextUtils;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.midware.share.ShareWechatMiniProgramParams;
import com.zalrevio.midware.share.view.AqiShareView;
import com.zalrevio.midware.share.view.DayWeatherShareView;
import com.zalrevio.midware.share.view.FortyDayShareView;
import com.zalrevio.midware.share.view.HomeWeatherShareView;

public class ShareParamsBuilder {

    private static final int miniProgramType = 0;

    private static final String WAP_URL_BASE = "https://mobile.example/";
    /**
     * Read once when the class loads, then reused for every share.
     */
    private static final String wxUserName = AppKeys.getWeChatAppletsKey();

    public static ShareWechatMiniProgramParams buildMiniProgramParams(
            Context context, String shareFrom, DBMenuArea area, DTOWeather dtoWeather
    ) {
        // A null result means shareFrom is empty, area or weather is null, or WeChat is not
        // installed, so callers must handle null.
        if (!TextUtils.isEmpty(shareFrom) && area != null && dtoWeather != null) {
            if (AppContext.isWxInstalled(context)) {
                ShareWechatMiniProgramParams miniProgramParams = new ShareWechatMiniProgramParams();
                miniProgramParams.setUrl(WAP_URL_BASE);
                miniProgramParams.setWxUserName(wxUserName);
                miniProgramParams.setMiniProgramType(miniProgramType);
                miniProgramParams.setWxPath(buildWxPath(area));
                String shareTitle = null;
                String shareImagePath = null;
                // Labels are matched exactly. An unknown label leaves the title and image path
                // null, but the params are still returned. The day and home views receive the
                // weather through setData; the AQI and 40-day views take it in their constructors.
                switch (shareFrom) {
                    case "每日天气":
                        DayWeatherShareView dayWeatherShareView = new DayWeatherShareView(context);
                        dayWeatherShareView.setData(dtoWeather);
                        shareImagePath = dayWeatherShareView.getShareImgPath();
                        shareTitle = dayWeatherShareView.getShareTitle();
                        break;
                    case "空气质量":
                        AqiShareView aqiShareView = new AqiShareView(context, dtoWeather);
                        shareImagePath = aqiShareView.getShareImgPath();
                        shareTitle = aqiShareView.getShareTitle();
                        break;
                    case "40日天气":
                        FortyDayShareView fortyDayShareView = new FortyDayShareView(context, dtoWeather);
                        shareImagePath = fortyDayShareView.getShareImgPath();
                        shareTitle = fortyDayShareView.getShareTitle();
                        break;
                    case "首页天气":
                        HomeWeatherShareView homeWeatherShareView = new HomeWeatherShareView(context);
                        homeWeatherShareView.setData(dtoWeather);
                        shareImagePath = homeWeatherShareView.getShareImgPath();
                        shareTitle = homeWeatherShareView.getShareTitle();
                        break;
                    default:
                        break;
                }
                miniProgramParams.setTitle(shareTitle);
                miniProgramParams.setImagePath(shareImagePath);
                return miniProgramParams;
            }
        }
        return null;
    }

    /**
     * Encodes the area's real id and type as query parameters. For example, id 101 and type 2 give
     * "/pages/index/index?areaId=101&areaType=2&addchannel=app_android". The null branch cannot be
     * reached from buildMiniProgramParams, which already rejects a null area.
     */
    private static String buildWxPath( DBMenuArea area) {
        if (area == null) {
            return "/pages/index/index?addchannel=app_android";
        } else {
            String realNetAreaId = String.valueOf(area.getRealNetAreaId());
            int realNetAreaType = area.getRealNetAreaType();
            return "/pages/index/index?areaId=" + realNetAreaId + "&areaType=" + realNetAreaType + "&addchannel=app_android";
        }
    }
}
