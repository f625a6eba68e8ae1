package com.melvinex.repository.db.model;

import android.database.Cursor;

import com.melvinex.repository.api.area.AreaDatabase;

import app.base.BaseApplication;

/**
 * One Chinese area of the city database, table china_county:
 * <pre>
 * _id          INTEGER PRIMARY KEY
 * area_id      INTEGER  net id (the id of the weather API)
 * area_type    INTEGER  weather API type: 1 province, 2 city or district, 3 town
 * level        INTEGER  0 province, 1 city, 2 district or county, 3 town
 * name         TEXT
 * full_name    TEXT
 * pinyin       TEXT
 * province_id  INTEGER  net ids of the province, city and county the area lies in
 * city_id      INTEGER  (for an area of that level, its own id)
 * county_id    INTEGER
 * popular      INTEGER  1 for the popular cities
 * </pre>
 */
public class DBChinaCounty {
    private long id;
    private int areaId;
    private int areaType;
    private int level;
    private String name;
    private String fullName;
    private String pinyin;
    private int provinceId;
    private int cityId;
    private int countyId;

    public static DBChinaCounty fromCursor(Cursor cursor) {
        DBChinaCounty county = new DBChinaCounty();
        county.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        county.areaId = cursor.getInt(cursor.getColumnIndexOrThrow("area_id"));
        county.areaType = cursor.getInt(cursor.getColumnIndexOrThrow("area_type"));
        county.level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
        county.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        county.fullName = cursor.getString(cursor.getColumnIndexOrThrow("full_name"));
        county.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
        county.provinceId = cursor.getInt(cursor.getColumnIndexOrThrow("province_id"));
        county.cityId = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
        county.countyId = cursor.getInt(cursor.getColumnIndexOrThrow("county_id"));
        return county;
    }

    public long getId() {
        return id;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getAreaType() {
        return areaType;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    /**
     * The name of the city the area lies in (its own name for a province or city).
     */
    public String fetchCityName() {
        if (level <= 1) {
            return name;
        }
        String cityName = AreaDatabase.getInstance(BaseApplication.getApplication()).getChinaCountyDao()
                .queryNameByLevel(cityId, 1);
        return cityName != null ? cityName : name;
    }
}
