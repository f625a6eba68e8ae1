package com.zalrevio.data.remote;

import com.zalrevio.data.remote.model.DTOEmptyData;
import com.zalrevio.data.remote.model.DTOPreConfig;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 隐私同意前也可调用的接口：不带用户和设备信息
 */
public interface NonUserPermissionRequestApi {

    /**
     * 隐私弹窗等操作的上报
     */
    @FormUrlEncoded
    @POST("api/public/event")
    Observable<DTOEmptyData> eventReport(@Field("action") String action, @Field("timestamp") long timestamp);

    @GET("api/public/preConfig")
    Observable<DTOPreConfig> preConfig();
}
