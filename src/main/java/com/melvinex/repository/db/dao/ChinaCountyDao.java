package com.melvinex.repository.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvinex.repository.db.model.DBChinaCounty;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the china_county table of the city database (see DBChinaCounty for the columns).
 * Lists are ordered by _id, the order of the database.
 */
public class ChinaCountyDao {
    private static final String TABLE = "china_county";

    private final SQLiteDatabase database;

    public ChinaCountyDao(SQLiteDatabase database) {
        this.database = database;
    }

    private List<DBChinaCounty> queryList(String where, String... args) {
        List<DBChinaCounty> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE + " WHERE " + where + " ORDER BY _id", args)) {
            while (cursor.moveToNext()) {
                result.add(DBChinaCounty.fromCursor(cursor));
            }
        }
        return result;
    }

    private DBChinaCounty queryOne(String where, String... args) {
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE + " WHERE " + where + " ORDER BY _id LIMIT 1", args)) {
            return cursor.moveToFirst() ? DBChinaCounty.fromCursor(cursor) : null;
        }
    }

    private String queryString(String sql, String... args) {
        try (Cursor cursor = database.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public List<DBChinaCounty> queryItemsByLevel(int level) {
        return queryList("level = ?", String.valueOf(level));
    }

    public List<DBChinaCounty> queryPopularCities() {
        return queryList("popular = 1");
    }

    public DBChinaCounty queryByPrimaryId(long id) {
        return queryOne("_id = ?", String.valueOf(id));
    }

    /**
     * The areas of the given level in a province (level 1: its cities).
     */
    public List<DBChinaCounty> loadAllCityInProvince(String provinceId, int level) {
        return queryList("province_id = ? AND level = ?", provinceId, String.valueOf(level));
    }

    public List<DBChinaCounty> loadAllCountyInProvinceAndCity(int provinceId, int cityId, int level) {
        return queryList("province_id = ? AND city_id = ? AND level = ?",
                String.valueOf(provinceId), String.valueOf(cityId), String.valueOf(level));
    }

    /**
     * A city and its districts.
     */
    public List<DBChinaCounty> loadAllCountyAndCity(String cityId) {
        return queryList("city_id = ? AND level IN (1, 2)", cityId);
    }

    /**
     * The districts of a city, the city itself left out.
     */
    public List<DBChinaCounty> loadDistrictInCityExceptSelf(String cityId) {
        return queryList("city_id = ? AND level = 2", cityId);
    }

    /**
     * The cities and districts of a province.
     */
    public List<DBChinaCounty> loadAllCountyAndCityInProvince(String provinceId) {
        return queryList("province_id = ? AND level IN (1, 2)", provinceId);
    }

    /**
     * The cities and districts of a province, an area with the province's own id (a direct
     * city) left out.
     */
    public List<DBChinaCounty> loadAllCountyAndCityInProvinceExceptSelf(String provinceId) {
        return queryList("province_id = ? AND level IN (1, 2) AND area_id != province_id", provinceId);
    }

    /**
     * The county itself (given its area type) and its towns.
     */
    public List<DBChinaCounty> loadAllTownByCountyId(String countyId, int areaType) {
        return queryList("county_id = ? AND area_type >= ?", countyId, String.valueOf(areaType));
    }

    /**
     * The towns of a county, the county itself left out.
     */
    public List<DBChinaCounty> loadAllTownByCountyIdExceptSelf(String countyId) {
        return queryList("county_id = ? AND area_id != county_id", countyId);
    }

    /**
     * The areas of the given level in the province of an area.
     */
    public List<DBChinaCounty> queryCitiesInSameProvince(String childAreaId, int level) {
        return queryList("level = ? AND province_id = (SELECT province_id FROM " + TABLE
                + " WHERE area_id = ? LIMIT 1)", String.valueOf(level), childAreaId);
    }

    /**
     * Areas whose name or pinyin starts with the keyword, at most limit of them.
     */
    public List<DBChinaCounty> searchByName(String keyword, int limit) {
        List<DBChinaCounty> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE
                        + " WHERE name LIKE ? || '%' OR pinyin LIKE ? || '%' ORDER BY _id LIMIT ?",
                new String[]{keyword, keyword, String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                result.add(DBChinaCounty.fromCursor(cursor));
            }
        }
        return result;
    }

    public DBChinaCounty queryObjectByAreaId(String netId, int areaType) {
        return queryOne("area_id = ? AND area_type = ?", netId, String.valueOf(areaType));
    }

    public DBChinaCounty queryObjectByLevel(int areaId, int level) {
        return queryOne("area_id = ? AND level = ?", String.valueOf(areaId), String.valueOf(level));
    }

    public String queryNameByAreaId(String netId, int areaType) {
        return queryString("SELECT name FROM " + TABLE + " WHERE area_id = ? AND area_type = ? ORDER BY _id LIMIT 1",
                netId, String.valueOf(areaType));
    }

    public String queryNameByLevel(int areaId, int level) {
        return queryString("SELECT name FROM " + TABLE + " WHERE area_id = ? AND level = ? ORDER BY _id LIMIT 1",
                String.valueOf(areaId), String.valueOf(level));
    }

    /**
     * The county of a town; 0 when the town is not found.
     */
    public int queryCountyIdByTownArea(String netId, int areaType) {
        DBChinaCounty town = queryObjectByAreaId(netId, areaType);
        return town == null ? 0 : town.getCountyId();
    }

    /**
     * The name of the first area of the given level in a province; null when there is none.
     */
    public String queryFirstCityName(String provinceId, int level) {
        return queryString("SELECT name FROM " + TABLE + " WHERE province_id = ? AND level = ? ORDER BY _id LIMIT 1",
                provinceId, String.valueOf(level));
    }

    /**
     * The pinyin of the province of an area of the given level.
     */
    public String queryProvincePinYinById(String netId, int level) {
        return queryString("SELECT p.pinyin FROM " + TABLE + " c JOIN " + TABLE
                        + " p ON p.area_id = c.province_id AND p.level = 0 WHERE c.area_id = ? AND c.level = ? LIMIT 1",
                netId, String.valueOf(level));
    }
}
