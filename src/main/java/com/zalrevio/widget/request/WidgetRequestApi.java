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
     * 多个地区的小组件天气；areaIds 与 areaTypes 按位置对应，modules 为需要的模块
     * （dailyWeathers、hourlyWeathers、lightStatus、lunar、tools）
     */
    @GET("api/widget/weather")
    Observable<DTOWidgetWeatherModel> getWidgetWeather(@Query("areaIds") List<Integer> areaIds,
                                                       @Query("areaTypes") List<Integer> areaTypes,
                                                       @Query("modules") List<String> modules,
                                                       @Query("announce") boolean announce);

    @GET("api/widget/travelAdvice")
    Observable<DTOWidgetTravelAdvice> getWidgetTravelAdvice(@Query("areaId") int areaId,
                                                            @Query("areaType") int areaType);

    /**
     * 天气助手；behaviors 为用户开启的提醒行为
     */
    @GET("api/widget/assistant")
    Observable<DTOWidgetWeatherAssistant> getWidgetWeatherAssistant(@Query("areaId") int areaId,
                                                                    @Query("areaType") int areaType,
                                                                    @Query("areaName") String areaName,
                                                                    @Query("behaviors") List<String> behaviors);
}
