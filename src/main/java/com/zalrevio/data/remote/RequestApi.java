package com.zalrevio.data.remote;

import com.melvinex.core.framework.DTOBaseModel;
import com.talrelin.locate.model.DTOAreaInfoByName;
import com.zalrevio.data.remote.model.DTOAqiRank;
import com.zalrevio.data.remote.model.DTOAreaInfoByIp;
import com.zalrevio.data.remote.model.DTOCalendarInfo;
import com.zalrevio.data.remote.model.DTOLeftCityWea;
import com.zalrevio.data.remote.model.DTOTabTools;
import com.zalrevio.data.remote.model.weather.DTOAqiHistory;
import com.zalrevio.data.remote.model.weather.DTOLiveWeather;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.homepage.bean.DTOForecastList;
import com.zalrevio.homepage.bean.DTOHomePopInfo;
import com.zalrevio.homepage.bean.DTOVoiceGuide;
import com.zalrevio.homepage.tab.DTOTabSwitch;
import com.zalrevio.midware.advertise.launchads.DTOLaunchAds;
import com.zalrevio.midware.config.DTOAppConfig;
import com.zalrevio.module.floatwindow.bean.DTOFloatWindowModel;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyDetail;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyInfo;
import com.zalrevio.module.weather.fortydays.dto.DTOLanveVio;
import com.zalrevio.module.weather.lifeindex.dto.DTOLivingIndexKnowledge;
import com.zalrevio.notification.bean.DTONotifyData;
import com.zalrevio.smartvoice.bean.DTOVoicePlayModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户接口。地区参数统一为 areaId/areaType（服务端地区 id 与类型）；设备标识只放在表单体里，
 * 表单体由 ConfigInterceptor 交给 CommonApiConfig.encodeBody 编码后发送。
 */
public interface RequestApi {

    /**
     * 首页天气
     */
    @GET("api/weather/home")
    Observable<DTOWeather> getAreaWeather(@Query("areaId") int areaId, @Query("areaType") int areaType,
                                          @Query("locationSource") String locationSource, @Query("brand") String brand,
                                          @Query("model") String model, @Query("sdkInt") String sdkInt,
                                          @Query("coordinate") String coordinate, @Query("firstRequest") boolean firstRequest);

    /**
     * 实况页：实况详情、分钟降水和空气质量
     */
    @GET("api/weather/live")
    Observable<DTOLiveWeather> getLiveWeather(@Query("areaId") int areaId, @Query("areaType") int areaType,
                                              @Query("locationSource") String locationSource);

    /**
     * 40日天气
     */
    @GET("api/weather/forty")
    Observable<DTOLanveVio> getLanveVio(@Query("areaId") int areaId, @Query("areaType") int areaType);

    /**
     * 15日天气中某一天的天气；dailyList 为 1 时同时返回日期列表
     */
    @GET("api/weather/daily")
    Observable<DTODailyInfo> getDailyWeather(@Query("areaId") int areaId, @Query("areaType") int areaType,
                                             @Query("date") String date, @Query("dailyList") int dailyList);

    /**
     * 15日天气中某一天的详情；dateList 为 1 时同时返回日期列表
     */
    @GET("api/weather/dailyDetail")
    Observable<DTODailyDetail> getDailyDetail(@Query("areaId") int areaId, @Query("areaType") int areaType,
                                              @Query("date") String date, @Query("dateList") int dateList);

    /**
     * 首页天气专题
     */
    @GET("api/weather/forecastTopic")
    Observable<DTOForecastList> getForecastTopic(@Query("areaId") int areaId, @Query("areaType") int areaType);

    /**
     * 城市的历史空气质量
     */
    @GET("api/aqi/history")
    Call<DTOAqiHistory> getHistoryAqi(@Query("areaId") String areaId, @Query("sign") String sign);

    /**
     * 乡镇的历史空气质量
     */
    @GET("api/aqi/history/town")
    Call<DTOAqiHistory> getDistrictHistoryAqi(@Query("areaId") String areaId, @Query("sign") String sign);

    @GET("api/aqi/rank/chn")
    Call<List<DTOAqiRank>> getChnAqiRank();

    @GET("api/aqi/rank/usa")
    Call<List<DTOAqiRank>> getUsaAqiRank();

    /**
     * 侧边栏城市天气；areas 为 "areaId,areaType" 以 "|" 连接
     */
    @GET("api/weather/cities")
    Observable<List<DTOLeftCityWea>> getLeftCityWeather(@Query("areas") String areas);

    /**
     * 万年历；date 为空时从今天起
     */
    @GET("api/calendar")
    Observable<DTOCalendarInfo> getCalendarInfo(@Query("date") String date);

    @GET("api/config/tab")
    Observable<DTOTabSwitch> getCommonTab(@Query("firstRequest") boolean firstRequest);

    @GET("api/tools")
    Observable<DTOTabTools> getTabTools();

    @GET("api/lifeIndex/knowledge")
    Call<List<DTOLivingIndexKnowledge>> getLivingIndexKnowledges();

    @GET("api/area/ip")
    Observable<DTOAreaInfoByIp> getAreaInfoByIp();

    /**
     * 经纬度匹配地区
     */
    @GET("api/area/geo")
    Observable<DTOAreaInfoByName> getAreaInfoByGeo(@Query("lng") double lng, @Query("lat") double lat,
                                                   @Query("town") boolean town);

    /**
     * 地址名称匹配地区
     */
    @GET("api/area/name")
    Observable<DTOAreaInfoByName> getAreaInfoByName(@Query("province") String province, @Query("city") String city,
                                                    @Query("district") String district, @Query("street") String street,
                                                    @Query("lng") double lng, @Query("lat") double lat);

    /**
     * 首页语音播报引导
     */
    @GET("api/voice/guide")
    Observable<DTOVoiceGuide> getGuideWeather(@Query("areaId") int areaId, @Query("areaType") int areaType,
                                              @Query("locationSource") String locationSource,
                                              @Query("coordinate") String coordinate);

    /**
     * 智能语音播报；areas 为全部城市的 "areaId,areaType" 以 "|" 连接
     */
    @GET("api/voice/play")
    Observable<DTOVoicePlayModel> getSmartVoicePlayData(@Query("areaId") int areaId, @Query("areaType") int areaType,
                                                        @Query("areas") String areas,
                                                        @Query("firstRelease") String firstRelease);

    /**
     * 周边城市的语音播报
     */
    @GET("api/voice/play/around")
    Observable<DTOVoicePlayModel> getAroundAreaSmartVoicePlayData(@Query("areaId") int areaId,
                                                                  @Query("areaType") int areaType,
                                                                  @Query("areas") String areas);

    @GET("api/home/pop")
    Observable<DTOHomePopInfo> getHomePopInfo(@Query("areaType") int areaType, @Query("areaId") int areaId,
                                              @Query("widgetOpened") boolean widgetOpened,
                                              @Query("firstInstallVersion") String firstInstallVersion);

    /**
     * 常驻通知栏
     */
    @GET("api/notification")
    Observable<DTONotifyData> fetchNotification(@Query("areaId") int areaId, @Query("areaType") int areaType,
                                                @Query("alertKeys") String alertKeys);

    /**
     * 悬浮窗（pigg 平台）
     */
    @GET("api/floatWindow")
    Observable<DTOFloatWindowModel> getFloatWindow(@Query("piggCode") String piggCode,
                                                   @Query("areaType") String areaType, @Query("areaId") String areaId,
                                                   @Query("viewClickRecord") String viewClickRecord,
                                                   @Query("sound") String sound,
                                                   @Query("lastViewWindowType") String lastViewWindowType,
                                                   @Query("rainPrompt") String rainPrompt,
                                                   @Query("alert") String alert);

    /**
     * 悬浮窗；lastUnlockTime 为上次解锁时间，0 为无记录
     */
    @GET("api/floatWindow")
    Observable<DTOFloatWindowModel> getFloatWindow(@Query("areaType") String areaType, @Query("areaId") String areaId,
                                                   @Query("viewClickRecord") String viewClickRecord,
                                                   @Query("sound") String sound,
                                                   @Query("lastViewWindowType") String lastViewWindowType,
                                                   @Query("rainPrompt") String rainPrompt,
                                                   @Query("alert") String alert,
                                                   @Query("lastUnlockTime") long lastUnlockTime);

    @FormUrlEncoded
    @POST("api/config/app")
    Observable<DTOAppConfig> fetchAppConfig(@Query("firstRequest") boolean firstRequest, @Field("oaid") String oaid,
                                            @Field("androidId") String androidId, @Field("imei") String imei,
                                            @Field("mac") String mac);

    /**
     * 各广告位配置；positions 为逗号分隔的广告位
     */
    @FormUrlEncoded
    @POST("api/config/ads")
    Observable<DTOLaunchAds> fetchLaunchAds(@Query("positions") String positions,
                                            @Query("firstRequest") boolean firstRequest, @Field("oaid") String oaid,
                                            @Field("androidId") String androidId, @Field("imei") String imei,
                                            @Field("mac") String mac);

    @FormUrlEncoded
    @POST("api/device/report")
    Observable<DTOBaseModel> reportDeviceInfo(@Field("oaid") String oaid, @Field("androidId") String androidId,
                                              @Field("imei") String imei, @Field("mac") String mac);

    @FormUrlEncoded
    @POST("api/user/tags")
    Observable<DTOBaseModel> reportUserTag(@Field("tags") String tags);
}
