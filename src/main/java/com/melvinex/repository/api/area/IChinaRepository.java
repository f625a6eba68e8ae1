package com.melvinex.repository.api.area;

import com.melvinex.repository.db.model.DBChinaCounty;

import java.util.List;

/**
 * The Chinese areas of the city database.
 */
public interface IChinaRepository {

    List<DBChinaCounty> loadAllProvince();

    List<DBChinaCounty> loadPopularCities();

    List<DBChinaCounty> queryLevel1CitiesInProvince(String provinceId, int level);

    List<DBChinaCounty> queryCitiesInProvinceAndCity(int provinceId, int cityId);

    List<DBChinaCounty> queryDistrictInProvince(String provinceId, boolean exceptSelf);

    List<DBChinaCounty> queryDistrictInCityExceptSelf(String cityId, boolean exceptSelf);

    List<DBChinaCounty> queryTownInDistrictExceptSelf(String netId, int level, boolean exceptSelf);

    List<DBChinaCounty> queryCitiesInSameProvince(String selectedChildAreaId, int level);

    String queryFirstCityName(String provinceId, int type);

    DBChinaCounty queryChinaAreaByPrimaryId(long id);
}
