package com.melvinex.repository.db.model;

import android.text.TextUtils;

import com.melvinex.repository.api.area.AreaDatabase;
import com.melvinex.repository.db.dao.ChinaCountyDao;

/**
 * Names an area by its levels.
 */
public class ChinaCountyLevelAreaDao {

    /**
     * The names of the province, city and county an area lies in, down to the area itself,
     * joined with spaces (e.g. "浙江 杭州 西湖"); "" when the area is not found.
     */
    public static String queryContactedLevelDescription(AreaDatabase database, int areaId, int level) {
        ChinaCountyDao dao = database.getChinaCountyDao();
        DBChinaCounty county = dao.queryObjectByLevel(areaId, level);
        if (county == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int[] parentIds = {county.getProvinceId(), county.getCityId(), county.getCountyId()};
        for (int parentLevel = 0; parentLevel < level && parentLevel < parentIds.length; parentLevel++) {
            String name = dao.queryNameByLevel(parentIds[parentLevel], parentLevel);
            // A direct city repeats its province's name; it is named once.
            if (!TextUtils.isEmpty(name) && !sb.toString().endsWith(name)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(name);
            }
        }
        String ownName = county.getName();
        if (!sb.toString().endsWith(ownName)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(ownName);
        }
        return sb.toString();
    }
}
