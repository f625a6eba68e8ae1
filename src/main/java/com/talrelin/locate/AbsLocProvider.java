/*
 * Runs one location request through a fixed pipeline. A subclass does the positioning in
 * startLocating and hands its raw result to onLocated, which checks the error code and then either
 * reports failure or moves on to area matching. If the fix lacks province, city or district, an
 * asynchronous reverse-geocode lookup fills them in before matching. Area matching tries a strict
 * local match, then a loose local match, then a server lookup whose answer must also exist in the
 * local county table. Each reported outcome goes through deliverResponse, and the shared location
 * field holds the fix that all later steps read.
 */
package com.talrelin.locate;

import app.area.repository.api.AreaRepository;
import app.core.http.ApiFactory;
import app.core.http.ErrorHandlingObserver;
import app.locate.LocationMatcher;
import app.locate.LocationResponse;
import app.locate.ResultCallback;
import app.location.core.utils.AmapLocationUtils;
import app.log.WlbLogger;
import app.util.AppContext;
import app.util.StringUtils;
import location.matcher.LocationMatcherArea;
import statistics.EventBuilder;
import statistics.StatisticsService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBChinaCounty;
import com.talrelin.locate.api.LocationProvider;
import com.talrelin.locate.model.DTOAreaInfoByName;
import com.zalrevio.data.remote.RequestApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 定位Provider，封装定位获取的处理流程，定位失败、地址转换失败时的处理逻辑
 */
public abstract class AbsLocProvider implements LocationProvider {

    /**
     * Android context given by the creator and returned by getContext; the reverse-geocode search
     * builds its own from AppContext instead.
     */
    public Context context;
    /**
     * Receives the response for each request; the constructor guarantees it is non-null.
     */
    private ResultCallback chain;

    /**
     * Log tag; the constructor appends the locate type's description, giving "AbsLocProvider_"
     * followed by that description.
     */
    public String tag = AbsLocProvider.class.getSimpleName();

    /**
     * Set by requestLocation and cleared by deliverResponse; it blocks overlapping requests and
     * drops duplicate deliveries.
     */
    public boolean isLocating;

    /**
     * The most recent fix. The reverse-geocode callback fills in its address fields in place, and
     * matching and error reporting read it afterwards.
     */
    private AMapLocation location = null;
    /**
     * Selects the branches that run; only GD has handling here, so other types skip every read of
     * location.
     */
    private LocateType locateType;

    /**
     * Rejects a null locate type or callback, so later code can use both without checks; context
     * is not checked.
     */
    public AbsLocProvider(Context context, LocateType locateType, ResultCallback chain) {
        if (locateType == null) {
            throw new IllegalArgumentException("locateType can not be null");
        }
        if (chain == null) {
            throw new IllegalArgumentException("chain can not be null");
        }
        this.context = context;
        this.chain = chain;
        this.locateType = locateType;
        tag += "_" + this.locateType.getDesc();
    }



    @Override
    public void requestLocation(long timeout) {
        // A call made while a request is pending is logged and dropped rather than restarted; the
        // pending request still ends through deliverResponse, which clears the flag.
        if (isLocating) {
            Trace.error(tag, "requestLocation suspend，because is locating");
            return;
        }
        // The flag is set before startLocating, so a subclass that delivers synchronously inside
        // startLocating still has its response forwarded.
        isLocating = true;
        startLocating(timeout);
    }

    /**
     * 根据不同的定位工具进行定位
     *
     * @param timeout 超时时长
     */
    public abstract void startLocating(long timeout);

    /**
     * Entry point subclasses call with the raw fix. The field is reset first, so a null result is
     * reported as an unknown error and not with the previous fix's error code.
     */
    public void onLocated(Object result) {
        this.location = null;
        // 获取地址信息失败，汇报定位失败
        if (result == null) {
            reportLocationFailure();
            return;
        }
        // 判断定位类型
        if (locateType == LocateType.GD) {
            AMapLocation location = (AMapLocation) result;
            this.location = location;
            // On a nonzero error code the fix stays in location, so reportLocationError can put
            // its code and info in the message.
            if (location.getErrorCode() == 0) {
                handleLocationSuccess();
            } else {
                reportLocationFailure();
            }
        }
    }

    /**
     * 定位成功流程，此时{@link #location}已定位成功，需要做转向流程判断
     */
    private void handleLocationSuccess() {
        // The success statistics event is sent before the address check, so it counts every
        // successful fix whatever the matching outcome.
        reportRequestSuccess();
        // 获取定位类型
        String typeDesc = null;
        boolean addressComplete = false;
        if (locateType == LocateType.GD) {
            typeDesc = AmapLocationUtils.describeLocationType(location.getLocationType());
            // All three parts must be non-empty: a fix with province and city but an empty
            // district goes to fixAddress.
            addressComplete = !StringUtils.isAnyEmpty(location.getProvince(), location.getCity(), location.getDistrict());
            Trace.d(tag, "location success，type：" + location.getLocationType() + "，typeDesc：" + typeDesc + "，detail：" + location);
        }
        new LocationResponse(locateType.getDesc()).setLocationType(typeDesc);
        if (addressComplete) {
            matchArea(typeDesc);
        } else {
            fixAddress(typeDesc);
        }
    }

    /**
     * 补全定位获取的地址信息
     *
     * @param typeDesc 地址信息来源
     */
    private void fixAddress(String typeDesc) {
        // Starts an asynchronous reverse-geocode query on the fix's coordinates. Its listener
        // either ends the request as an area-match failure or updates location and then runs
        // matchArea, so the response arrives only after the query returns.
        Trace.info(tag, "locationInfo lack address，try fix");
        // 上报触发逆地址解析
        reportTrigger();
        GeocodeSearch geocodeSearch = null;
        // The constructor may throw AMapException; the exception is caught and the null check
        // below still delivers an area-match failure, so the request gets a response.
        try {
            geocodeSearch = new GeocodeSearch(AppContext.getContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (geocodeSearch == null) {
            Trace.error(tag, "fixLocationInfo suspend，geocodeSearch is null");
            WlbLogger.logInfo(this.locateType.getDevLogTag(), "locate_result_server_address_failed，failReason：geocodeSearch is null");
            reportAreaMatchFailed(typeDesc);
            return;
        }

        // A final copy so the anonymous listener can capture the description.
        final String locationTypeDesc = typeDesc;
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int resultID) {
                // 解析结果发生异常
                if (resultID != AMapException.CODE_AMAP_SUCCESS) {
                    Trace.error(tag, "fixLocationInfo fail，resultID：" + resultID);
                    WlbLogger.logInfo(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_server_address_failed，failReason：resultID is " + resultID);
                    // The reverse-geocode statistics event is sent on every path, failure or
                    // success, before the outcome is handled.
                    reportReverseGeoCoding();
                    // 匹配省市区失败
                    failMatchArea(AbsLocProvider.this, locationTypeDesc);
                    return;
                }

                // 解析成功，但地址信息丢失
                if (result == null || result.getRegeocodeAddress() == null) {
                    Trace.error(tag, "fixLocationInfo fail，data invalid");
                    WlbLogger.logInfo(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_server_address_failed，failReason：data invalid");
                    reportReverseGeoCoding();
                    // 匹配省市区失败
                    failMatchArea(AbsLocProvider.this, locationTypeDesc);
                    return;
                }
                WlbLogger.logInfo(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_server_address_success");

                // 补全地址信息
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                Trace.info(tag, "fixLocationInfo success，resultID：" + resultID
                        + "，province：" + regeocodeAddress.getProvince()
                        + "，city：" + regeocodeAddress.getCity()
                        + "，district：" + regeocodeAddress.getDistrict()
                );
                // 设置AOI
                if (TextUtils.isEmpty(getLocation(AbsLocProvider.this).getAoiName()) && regeocodeAddress.getAois() != null
                        && regeocodeAddress.getAois().size() > 0 && regeocodeAddress.getAois().get(0) != null) {
                    getLocation(AbsLocProvider.this).setAoiName(regeocodeAddress.getAois().get(0).getAoiName());
                }

                // 设置POI
                if (TextUtils.isEmpty(getLocation(AbsLocProvider.this).getPoiName()) && regeocodeAddress.getPois() != null
                        && regeocodeAddress.getPois().size() > 0 && regeocodeAddress.getPois().get(0) != null) {
                    // The POI name comes from the first POI's toString.
                    getLocation(AbsLocProvider.this).setPoiName(regeocodeAddress.getPois().get(0).toString());
                }

                // 设置街道
                if (TextUtils.isEmpty(getLocation(AbsLocProvider.this).getStreet()) && regeocodeAddress.getStreetNumber() != null
                        && !TextUtils.isEmpty(regeocodeAddress.getStreetNumber().getStreet())) {
                    getLocation(AbsLocProvider.this).setStreet(regeocodeAddress.getStreetNumber().getStreet());
                }


                // 更新省市区地址
                getLocation(AbsLocProvider.this).setProvince(regeocodeAddress.getProvince());
                getLocation(AbsLocProvider.this).setCity(regeocodeAddress.getCity());
                getLocation(AbsLocProvider.this).setDistrict(regeocodeAddress.getDistrict());

                // 上报逆地址解析结束
                reportReverseGeoCoding();
                // 地址补全成功，开始匹配省市区
                succeedMatchArea(AbsLocProvider.this, locationTypeDesc);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int resultID) {
            }
        });
        // The query uses the fix's own coordinates, a search radius of 1000 and the AMAP
        // coordinate type.
        LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP));
    }

    /**
     * 获取和返回地址匹配结果
     *
     * @param typeDesc 匹配源
     * @param area     匹配结果
     */
    private void notifyAreaResult(String typeDesc, LocationMatcherArea area) {
        // A null area means all three matching stages in resolveArea failed.
        if (area == null) {
            // 匹配地区失败
            reportAreaMatchFailed(typeDesc);
        } else {
            // 匹配地区成功
            reportAreaMatched(typeDesc, area);
        }
    }

    /**
     * 定位成功、匹配省市区成功。汇报结果
     */
    private void reportAreaMatched(String typeDesc, LocationMatcherArea area) {
        Trace.d(tag, "location success，match area success，area：" + area);
        // The success response carries errorCode 0, the matched area and, for GD, the fix's
        // accuracy and coordinates.
        LocationResponse locationResponse = new LocationResponse(locateType.getDesc());
        locationResponse.setLocationType(typeDesc);
        locationResponse.setErrorCode(0);
        locationResponse.setArea(area);
        if (locateType == LocateType.GD) {
            locationResponse.setAccuracy(location.getAccuracy());
            locationResponse.setLatitude(location.getLatitude());
            locationResponse.setLongitude(location.getLongitude());
        }
        locationResponse.setMessage(locateType.getDesc() + "成功，匹配地区成功");
        deliverResponse(locationResponse);
        WlbLogger.logInfo(locateType.getDevLogTag(), "locate_result_success");
    }

    /**
     * 定位成功、匹配省市区失败。汇报结果
     */
    private void reportAreaMatchFailed(String typeDesc) {
        Trace.error(tag, "location success，match area fail");
        // No area or coordinates are set; errorCode 1 also appears in generic location failures,
        // so the message is what tells them apart.
        LocationResponse locationResponse = new LocationResponse(locateType.getDesc());
        locationResponse.setLocationType(typeDesc);
        locationResponse.setErrorCode(1);
        locationResponse.setMessage(locateType.getDesc() + "成功，匹配地区失败");
        deliverResponse(locationResponse);
    }

    /**
     * 匹配地址对应的省市区结果
     *
     * @param typeDesc 匹配地址的来源
     */
    private void matchArea(final String typeDesc) {
        // Connects resolveArea's callback to notifyAreaResult, keeping the type description for
        // the response.
        resolveArea(area -> notifyAreaResult(typeDesc, area));
    }

    public void reportLocationFailure() {
        reportLocationError(false);
    }

    /**
     * 定位失败并汇报结果
     */
    public void reportLocationError(boolean timeout) {
        // Error code mapping for GD: a timeout gives 4, a missing fix gives 1 with an "unknown
        // error" message, and otherwise the fix's code is classified by AmapLocationUtils. Other
        // types get 0 and a null message.
        int errorCode = 1;
        String message = null;
        LocationResponse response = new LocationResponse(locateType.getDesc());
        if (locateType == LocateType.GD) {
            // A timeout takes precedence over whatever fix is stored.
            if (timeout) {
                errorCode = 4;
                message = locateType.getDesc() + "超时";
            } else if (location == null) {
                message = locateType.getDesc() + "失败，未知错误";
            } else {
                // The errorCode is the classified value, while the message keeps the raw code and
                // error info.
                errorCode = AmapLocationUtils.classifyErrorCode(location.getErrorCode());
                message = StringUtils.format(locateType.getDesc() + "失败，errorCode = %d，errorInfo = %s", location.getErrorCode(), location.getErrorInfo());
            }
        } else {
            errorCode = 0;
        }
        Trace.error(tag, "location error：" + message);
        response.setErrorCode(errorCode);
        response.setMessage(message);
        WlbLogger.logError(locateType.getDevLogTag(), "locate_result_failed：" + message);
        deliverResponse(response);
    }

    /**
     * 匹配省市区
     *
     * @param result 回调
     */
    public void resolveArea(final CallBack result) {
        // Three-stage area lookup that reports its result through the callback, with null on
        // failure. For non-GD types the address strings stay null and the coordinates 0, and these
        // defaults go to the matcher.
        String country = null;
        String province = null;
        String city = null;
        String district = null;
        String street = null;
        String aoi = null;
        double lat = 0;
        double lng = 0;
        if (locateType == LocateType.GD) {
            country = location.getCountry();
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            street = location.getStreet();
            aoi = location.getAoiName();
            lat = location.getLatitude();
            lng = location.getLongitude();
        }

        // 地址严格匹配
        Pair<LocationMatcherArea, String> strictResult = LocationMatcher.matchLocation(province, city, district, street, lat, lng, aoi, true);
        if (strictResult != null && strictResult.first != null) {
            Trace.info(tag, "local db strict match success");
            result.onResult(strictResult.first);
            return;
        }

        Trace.info(tag, "local db strict match fail：" + strictResult.second + "，try local db easily match");
        // 地址模糊匹配
        Pair<LocationMatcherArea, String> easilyResult = LocationMatcher.matchLocation(province, city, district, street, lat, lng, aoi, false);

        // Built once and reused in every later log line, including those in the server callbacks.
        String locationInfo = StringUtils.format("country：%s, province：%s, city：%s, district：%s, aoiName：%s，latitude：%s, longitude：%s", country, province, city, district, aoi, lat, lng);
        if (easilyResult != null && easilyResult.first != null) {
            Trace.info(tag, "local db easily match success");
            WlbLogger.logInfo(this.locateType.getDevLogTag(), "locate_result_local_fix_success，locationInfo：" + locationInfo);
            result.onResult(easilyResult.first);
            return;
        }

        Trace.info(tag, "local db easily match fail：" + easilyResult.second + "，try server match");
        WlbLogger.logInfo(this.locateType.getDevLogTag(), "locate_result_local_fix_failed，locationInfo：" + locationInfo + "，failReason：" + easilyResult.second);
        // 服务器匹配地址名称对应的天气地区接口
        ApiFactory.create(RequestApi.class).getAreaInfoByName(province, city, district, null, lng, lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOAreaInfoByName>() {
                    @Override
                    public void onNext(DTOAreaInfoByName r) {
                        // A null body is treated as a failed match.
                        if (r == null) {
                            Trace.error(tag, "server match fail，onSuccess but areaInfo is invalid");
                            WlbLogger.logInfo(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_server_fix_failed，locationInfo：" + locationInfo + "，failReason：server match fail，onSuccess but areaInfo is invalid");
                            WlbLogger.logError(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_failed，locationInfo：" + locationInfo + "，failReason：server match fail，onSuccess but areaInfo is invalid");
                            result.onResult(null);
                            return;
                        }

                        // 按服务器返回的地区查询本地县区数据
                        AreaRepository areaRepository = AreaRepository.getInstance();
                        // The server's area id, turned into a string, and its area type must exist
                        // in the local county data; the result combines that record with the
                        // server's area name.
                        DBChinaCounty dbChinaCounty = areaRepository.getChinaCounty(String.valueOf(r.getAreaId()), r.getAreaType());
                        if (dbChinaCounty == null) {
                            String failReason = "server match fail，onSuccess but chinaCounty is null，areaId：" + r.getAreaId() + "，areaType：" + r.getAreaType();
                            Trace.error(tag, failReason);
                            WlbLogger.logInfo(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_server_fix_failed，locationInfo：" + locationInfo + "，failReason：" + failReason);
                            WlbLogger.logError(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_failed，locationInfo：" + locationInfo + "，failReason：" + failReason);
                            result.onResult(null);
                            return;
                        }


                        String detail = "server match success，areaId：" + r.getAreaId() + "，areaType：" + r.getAreaType();
                        Trace.info(tag, detail);
                        WlbLogger.logInfo(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_server_fix_success，matchAreaSuccess：" + locationInfo + "，detail：" + detail);
                        result.onResult(new LocationMatcherArea(dbChinaCounty, r.getAreaName()));
                    }

                    @Override
                    public void onFailure(long errorCode, String message) {
                        String detail = "server match fail，onError code：" + errorCode + "，message：" + message;
                        Trace.error(tag, detail);
                        WlbLogger.logInfo(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_server_fix_failed，locationInfo：" + locationInfo + "，failReason：" + detail);
                        WlbLogger.logError(getLocateType(AbsLocProvider.this).getDevLogTag(), "locate_result_failed，locationInfo：" + locationInfo + "，failReason：" + detail);
                        result.onResult(null);
                    }
                });
    }

    /**
     * Receives the matched area, or null when matching failed.
     */
    public interface CallBack {
        void onResult(LocationMatcherArea area);
    }

    /**
     * Returns the context stored by the constructor.
     */
    public Context getContext() {
        return context;
    }


    /**
     * 定位结果回调
     *
     * @param response 返回的定位结果
     */
    public final void deliverResponse(LocationResponse response) {
        // Only the first response per request passes. For example, after a timeout is delivered
        // through reportLocationError(true), a reverse-geocode result arriving later is dropped
        // until requestLocation sets the flag again.
        if (isLocating) {
            isLocating = false;
            chain.onResult(response);
        }
    }

    /**
     * Stops the positioning a subclass started.
     */
    public abstract void stopLocating();

    /**
     * Source label that the statistics events below put in their province field.
     */
    public abstract String getProviderSource();

    /**
     * Frees the subclass's positioning resources.
     */
    public abstract void release();

    /**
     * Counts the start of a reverse-geocode lookup; it is sent from fixAddress before the search
     * object is built.
     */
    public void reportTrigger() {
        if (locateType == LocateType.GD) {
            StatisticsService.send(new EventBuilder().setEventName("trigger").setPage("reverseGeoCoding").setType("statis").setSource("gaode").setProvince(getProviderSource()));
        }
    }

    /**
     * Counts a location request: a statistics event for GD plus a req_total log line for any type.
     */
    public void reportRequest() {
        if (locateType == LocateType.GD) {
            StatisticsService.send(new EventBuilder().setEventName("request").setPage("location").setSource("gaode").setProvince(getProviderSource()));
        }
        WlbLogger.logInfo(locateType.getDevLogTag(), "req_total");
    }

    public void reportRequestSuccess() {
        if (locateType == LocateType.GD) {
            // Sends two events, one with the fix's address detail and one with the provider
            // source. It reads location directly, so it is called only after onLocated has stored
            // a successful fix.
            StatisticsService.send(new EventBuilder().setEventName("requestSuccess").setPage("location").setSource("gaode").setProvince(location.getProvince()).setCity(location.getCity()).setDistrict(location.getDistrict()).setStreet(location.getStreet()).setAoiName(location.getAoiName()));
            StatisticsService.send(new EventBuilder().setEventName("requestSuccess").setPage("location").setType("statis").setSource("gaode").setProvince(getProviderSource()));
        }
    }

    public void reportReverseGeoCoding() {
        if (locateType == LocateType.GD) {
            // The address fields are added only when a fix is stored, so the event can still be
            // sent without one.
            EventBuilder builder = new EventBuilder().setEventName("show").setPage("reverseGeoCoding").setType("statis").setSource("gaode");
            if (location != null) {
                builder.setProvince(location.getProvince()).setCity(location.getCity()).setDistrict(location.getDistrict()).setStreet(location.getStreet()).setAoiName(location.getAoiName());
            }
            StatisticsService.send(builder);
        }
    }

    /**
     * Static accessors give the anonymous listeners and observers access to the enclosing
     * instance's private state and methods.
     */
    public static LocateType getLocateType(AbsLocProvider provider) {
        return provider.locateType;
    }

    /**
     * Ends the request as an area-match failure on behalf of the reverse-geocode listener.
     */
    public static void failMatchArea(AbsLocProvider provider, String locateTypeDesc) {
        provider.reportAreaMatchFailed(locateTypeDesc);
    }

    /**
     * Returns the stored fix, which the reverse-geocode listener reads and updates in place.
     */
    public static AMapLocation getLocation(AbsLocProvider getLocation) {
        return getLocation.location;
    }

    /**
     * Starts area matching after the reverse-geocode lookup has filled in the address.
     */
    public static void succeedMatchArea(AbsLocProvider provider, String locateTypeDesc) {
        provider.matchArea(locateTypeDesc);
    }
}
