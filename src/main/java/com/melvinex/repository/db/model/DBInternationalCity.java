package com.melvinex.repository.db.model;

import android.database.Cursor;

/**
 * One city abroad of the city database, table international_city:
 * <pre>
 * _id        INTEGER PRIMARY KEY
 * area_id    TEXT     net id (the id of the weather API)
 * name       TEXT
 * country    TEXT
 * continent  TEXT
 * pinyin     TEXT
 * </pre>
 */
public class DBInternationalCity {
    private long id;
    private String areaId;
    private String name;
    private String country;
    private String continent;
    private String pinyin;

    public static DBInternationalCity fromCursor(Cursor cursor) {
        DBInternationalCity city = new DBInternationalCity();
        city.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        city.areaId = cursor.getString(cursor.getColumnIndexOrThrow("area_id"));
        city.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        city.country = cursor.getString(cursor.getColumnIndexOrThrow("country"));
        city.continent = cursor.getString(cursor.getColumnIndexOrThrow("continent"));
        city.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
        return city;
    }

    public long getId() {
        return id;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getContinent() {
        return continent;
    }

    public String getPinyin() {
        return pinyin;
    }
}
