package com.melvinex.repository.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvinex.repository.db.model.DBInternationalCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the international_city table of the city database (see DBInternationalCity for the
 * columns). Lists follow the order of the database.
 */
public class InternationalCityDao {
    private static final String TABLE = "international_city";

    private final SQLiteDatabase database;

    public InternationalCityDao(SQLiteDatabase database) {
        this.database = database;
    }

    private List<String> queryStrings(String sql, String... args) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        }
        return result;
    }

    private DBInternationalCity queryOne(String where, String... args) {
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE + " WHERE " + where + " LIMIT 1", args)) {
            return cursor.moveToFirst() ? DBInternationalCity.fromCursor(cursor) : null;
        }
    }

    public int countOfInternationalCity() {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public DBInternationalCity getInternationalCityById(String netId) {
        return queryOne("area_id = ?", netId);
    }

    public DBInternationalCity queryByPrimaryId(long id) {
        return queryOne("_id = ?", String.valueOf(id));
    }

    public List<DBInternationalCity> loadAllCitiesInCountry(String country) {
        List<DBInternationalCity> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE + " WHERE country = ? ORDER BY _id",
                new String[]{country})) {
            while (cursor.moveToNext()) {
                result.add(DBInternationalCity.fromCursor(cursor));
            }
        }
        return result;
    }

    /**
     * Cities whose name or pinyin starts with the keyword, at most limit of them.
     */
    public List<DBInternationalCity> searchByName(String keyword, int limit) {
        List<DBInternationalCity> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE
                        + " WHERE name LIKE ? || '%' OR pinyin LIKE ? || '%' ORDER BY _id LIMIT ?",
                new String[]{keyword, keyword, String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                result.add(DBInternationalCity.fromCursor(cursor));
            }
        }
        return result;
    }

    public List<String> loadAllDistinctContinent() {
        return queryStrings("SELECT continent FROM " + TABLE + " GROUP BY continent ORDER BY MIN(_id)");
    }

    public List<String> loadAllCountriesInContinent(String continent) {
        return queryStrings("SELECT country FROM " + TABLE + " WHERE continent = ? GROUP BY country ORDER BY MIN(_id)",
                continent);
    }
}
