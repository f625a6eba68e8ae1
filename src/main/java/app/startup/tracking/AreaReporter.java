/*
 * Gathers the user's menu areas on a new background thread and builds one map entry per area from
 * underscore-joined fields. It then posts a single "地区_上报" event carrying the whole map to the
 * main thread. Nothing is kept between calls, so each call rereads the list and reports it in
 * full.
 */
package app.startup.tracking;

import statistics.StatisticsService;

import app.area.repository.api.AreaRepository;
import app.util.ListUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.homepage.model.AreaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区数据上报
 * <p>
 * 上报 key 格式：{netAreaId}_{areaType}_{realAreaName}_{aoiId}_{aoiName}，
 *     value 格式：{locationFlag}_{isDefault}_{levelName}。
 * </p>
 */
public class AreaReporter {

    public static void reportAreaList() {
        new Thread(() -> {
            List<DBMenuArea> menuAreaInfoList = AreaModel.getInstance().getMenuAreaList();
            // When this check fails the thread ends at once and no event is sent at all.
            if (!ListUtils.allNotEmpty(menuAreaInfoList)) {
                return;
            }
            // Iterating over this copy means later changes to the list held by AreaModel do not
            // affect the loop.
            List<DBMenuArea> tempMenuAreaInfoList = new ArrayList<>(menuAreaInfoList);
            Map<String, String> areaSetMap = new HashMap<>();
            for (DBMenuArea areaInfo : tempMenuAreaInfoList) {
                if (areaInfo == null) {
                    continue;
                }
                String areaName = areaInfo.getRealAreaName();
                // Entries without an area name are skipped, so the name part of every key is
                // non-empty.
                if (TextUtils.isEmpty(areaName)) {
                    continue;
                }
                int areaId    = areaInfo.getRealNetAreaId();
                String areaType = areaInfo.getAreaTypeName();
                String aoiId  = areaInfo.getAoiId();
                String aoiName = areaInfo.getAoiName();
                int locationFlag = areaInfo.isLocation() ? 1 : 0;
                int isDefault    = areaInfo.isDefault() ? 1 : 0;
                String levelName = AreaRepository.getInstance()
                        .getLevelDescription(areaId, areaInfo.getRealNetAreaType());
                // Example: id 101, type "city", name "A" and a null aoiId and aoiName give key
                // "101_city_A_null_null", because string concatenation turns null into "null". A
                // located, non-default area gets value "1_0_" followed by the level text. Two
                // areas producing the same key keep only the later value.
                areaSetMap.put(areaId + "_" + areaType + "_" + areaName + "_" + aoiId + "_" + aoiName,
                        locationFlag + "_" + isDefault + "_" + levelName);
            }
            // Once posted, the map is not touched again by this thread, so the main thread reads a
            // finished map.
            new Handler(Looper.getMainLooper()).post(() -> StatisticsService.reportEvent("地区_上报", areaSetMap));
        }).start();
    }
}
