/*
 * Gives page scripts, under the name commonParams, JSON strings describing the app, device,
 * network and selected areas, plus decryption of a string through CryptoUtils. getCommonParams and
 * getArea build a flat string map and serialize it with FloatWindowKeyUtils.toJsonString. The
 * private getters pull the current and located areas from AreaModel and return an empty string
 * when data is absent, so pages see empty values rather than missing keys.
 */
package com.zalrevio.module.browser.javascriptinterface;

import app.base.BaseApplication;
import app.util.AppPackageUtils;
import app.util.FloatWindowKeyUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import user.area.store.LocationAreaRepository;
import app.aqi.ui.AirQualityFormatter;
import app.feature.crypto.CryptoUtils;
import app.util.DeviceIdHelper;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.INoProguard;
import com.zalrevio.homepage.model.AreaModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 给H5提供客户端通用信息: app_version,user_version等
 */
public class CommonParamsJSCallObject implements INoProguard {
    public static final String INTERFACE_NAME = "commonParams";

    private String getCurrentCity(){
        DBMenuArea menuArea = AreaModel.getInstance().getCurrentArea();
        if(menuArea == null) {
            return "";
        }
        return menuArea.getNetAreaId();
    }

    /**
     * The numeric area type is sent as text, so type 1 becomes "1".
     */
    private String getCurrentCityType(){
        DBMenuArea menuArea = AreaModel.getInstance().getCurrentArea();
        if(menuArea == null) {
            return "";
        }
        return String.valueOf(menuArea.getNetAreaType());
    }

    /**
     * Returns the id of the first located area, using getAreaId rather than the network id used
     * for the current city; an unavailable location, an empty list or a null first entry each give
     * an empty string.
     */
    private String getLocationCity(){
        if(!AreaModel.getInstance().isLocationAvailable()) {
            return "";
        }
        List<DBMenuArea> list = AreaModel.getInstance().getLocationAreas();
        if(list == null || list.size() == 0) {
            return "";
        }
        DBMenuArea menuArea = list.get(0);
        if(menuArea == null) {
            return "";
        }
        return menuArea.getAreaId();
    }

    /**
     * 解密Android数据
     */
    @JavascriptInterface
    public String decrypt(String value) {
        // Empty input returns "" without calling the decryptor, and null bytes or an empty result
        // also return "". Bytes are read with the platform default charset, UTF-8 on Android, and
        // surrounding whitespace is trimmed.
        if (!StringUtils.isNotEmpty(value)) {
            return "";
        }
        byte[] valueBytes = CryptoUtils.decryptToBytes(value);
        if (null != valueBytes) {
            String decryptString = new String(valueBytes);
            if (StringUtils.isNotEmpty(decryptString)) {
                return decryptString.trim();
            }
        }
        return "";
    }

    @JavascriptInterface
    public void addStatistic(String datas) {

    }

    @JavascriptInterface
    public String getArea() {
        Map<String, String> map = new HashMap<>();
        DBMenuArea area = AreaModel.getInstance().getCurrentArea();
        // With no current area the result is the serialization of an empty map, not null.
        if (area != null) {
            map.put("area_id", area.getNetAreaId());
            map.put("area_type", String.valueOf(area.getNetAreaType()));
            map.put("rank_type", AirQualityFormatter.getRankType());
            map.put("aoi_id", area.getAoiId());
            map.put("aoi_name", area.getAoiName());
        }
        return FloatWindowKeyUtils.toJsonString(map);
    }

    /**
     * h5获取客户端通用信息，前端需要处理为空的情况
     */
    @JavascriptInterface
    public String getCommonParams() {
        // Every key is put on each call, so the page only has to handle empty values, not missing
        // keys.
        Map<String, String> map = new HashMap<>();
        map.put("app_version", AppPackageUtils.getVersionCodeString());
        map.put("user_version", AppPackageUtils.getVersionName());
        map.put("osv", "" + android.os.Build.VERSION.RELEASE);
        map.put("os", "Android");
        map.put("cal_channel", AppPackageUtils.getChannel(BaseApplication.getApplication()));
        map.put("pkgname", AppPackageUtils.getPackageName2(BaseApplication.getApplication()));
        map.put("cid", DeviceIdHelper.getWlbUid(BaseApplication.getApplication(), null));
        map.put("dc", LocationAreaRepository.getInstance().getDefaultNetAreaId());
        map.put("net", NetworkUtils.getNetworkTypeName(BaseApplication.getApplication()));
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("current_city", getCurrentCity());
        map.put("current_city_type", getCurrentCityType());
        map.put("location_city", getLocationCity());

        return FloatWindowKeyUtils.toJsonString(map);
    }

}
