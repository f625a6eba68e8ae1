package app.clock.dao.impl;

import android.text.TextUtils;

import com.melvinex.repository.api.area.AreaDatabase;
import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.DBInternationalCity;
import com.melvinex.repository.db.model.DBSearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 在城市库中按名称搜索国内地区和国外城市，结果转为搜索结果模型
 */
public class AreaSearchHelper {

    public static List<DBSearchModel> searchChinaCities(AreaDatabase database, String keyword, int limit) {
        List<DBSearchModel> results = new ArrayList<>();
        if (database == null || TextUtils.isEmpty(keyword)) {
            return results;
        }
        try {
            for (DBChinaCounty county : database.getChinaCountyDao().searchByName(keyword.trim(), limit)) {
                results.add(new DBSearchModel(county));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static List<DBSearchModel> searchInternationalCities(AreaDatabase database, String keyword, int limit) {
        List<DBSearchModel> results = new ArrayList<>();
        if (database == null || TextUtils.isEmpty(keyword)) {
            return results;
        }
        try {
            for (DBInternationalCity city : database.getInternationalCityDao().searchByName(keyword.trim(), limit)) {
                results.add(new DBSearchModel(city));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
}
