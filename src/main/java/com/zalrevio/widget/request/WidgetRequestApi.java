package com.zalrevio.widget.request;

import com.zalrevio.widget.bean.DTOWidgetTravelAdvice;
import com.zalrevio.widget.bean.DTOWidgetWeatherAssistant;
import com.zalrevio.widget.bean.DTOWidgetWeatherModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 桌面小组件的接口
 */
public interface WidgetRequestApi {

    /**
     * 小组件天气：多个地区一次请求，modules 决定返回哪些模块（dailyWeathers、hourlyWeathers、lightStatus、lunar、tools）
     */
    @GET("api/widget/weather")
    Observable<DTOWidgetWeatherModel> getWidgetWeather(@Query("areaIds") List<Integer> areaIds,
                                                       @Query("areaTypes") List<Integer> areaTypes,
                                                       @Query("modules") List<String> modules,
                                                       @Query("showAnnounce") boolean showAnnounce);

    /**
     * 天气助手小组件：按用户打开的行为返回提示
     */
    @GET("api/widget/assistant")
    Observable<DTOWidgetWeatherAssistant> getWidgetWeatherAssistant(@Query("areaId") int areaId,
                                                                     @Query("areaType") int areaType,
                                                                     @Query("areaName") String areaName,
                                                                     @Query("behaviors") List<Integer> behaviors);

    /**
     * 出行建议小组件
     */
    @GET("api/widget/travelAdvice")
    Observable<DTOWidgetTravelAdvice> getWidgetTravelAdvice(@Query("areaId") int areaId,
                                                            @Query("areaType") int areaType);
}
