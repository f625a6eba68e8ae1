package com.melvinex.repository.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvinex.repository.db.model.DBMenuArea;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The menu_area table of the user database: the user's cities, keyed by area id and aoi id. Lists
 * put the located area first, then follow the user's sort order. Every write runs in its own
 * transaction on the calling thread.
 */
public class DBMenuAreaDao {
    public static final String TABLE = "menu_area";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `menu_area` ("
            + "`area_id` TEXT NOT NULL, `aoi_id` TEXT NOT NULL, `area_type` INTEGER NOT NULL, "
            + "`area_name` TEXT, `area_full_name` TEXT, `aoi_name` TEXT, "
            + "`longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `is_location` INTEGER NOT NULL, "
            + "`is_default` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`area_id`, `aoi_id`))";
    private static final String ORDER = " ORDER BY is_location DESC, sort ASC";

    private final RoomDatabase db;

    public DBMenuAreaDao(RoomDatabase db) {
        this.db = db;
    }

    private List<DBMenuArea> queryList(String sql, Object... args) {
        List<DBMenuArea> result = new ArrayList<>();
        try (Cursor cursor = db.query(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(read(cursor));
            }
        }
        return result;
    }

    private DBMenuArea queryOne(String sql, Object... args) {
        try (Cursor cursor = db.query(sql, args)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    private int queryInt(String sql, Object... args) {
        try (Cursor cursor = db.query(sql, args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static DBMenuArea read(Cursor cursor) {
        DBMenuArea area = new DBMenuArea();
        area.setAreaId(cursor.getString(cursor.getColumnIndexOrThrow("area_id")));
        area.setAoiId(cursor.getString(cursor.getColumnIndexOrThrow("aoi_id")));
        area.setAreaType(cursor.getInt(cursor.getColumnIndexOrThrow("area_type")));
        area.setAreaName(cursor.getString(cursor.getColumnIndexOrThrow("area_name")));
        area.setAreaFullName(cursor.getString(cursor.getColumnIndexOrThrow("area_full_name")));
        area.setAoiName(cursor.getString(cursor.getColumnIndexOrThrow("aoi_name")));
        area.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
        area.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
        area.setLocation(cursor.getInt(cursor.getColumnIndexOrThrow("is_location")) != 0);
        area.setDefault(cursor.getInt(cursor.getColumnIndexOrThrow("is_default")) != 0);
        area.setSort(cursor.getInt(cursor.getColumnIndexOrThrow("sort")));
        return area;
    }

    private void execute(String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            bind(statement, i + 1, args[i]);
        }
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            try {
                statement.close();
            } catch (IOException ignored) {
                // Nothing to release beyond the native statement.
            }
        }
    }

    private static void bind(SupportSQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Double) {
            statement.bindDouble(index, (Double) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else {
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    public List<DBMenuArea> loadAllMenuAreas() {
        return queryList("SELECT * FROM menu_area" + ORDER);
    }

    public List<DBMenuArea> loadNoneI18NMenuAreas() {
        return queryList("SELECT * FROM menu_area WHERE area_type != ?" + ORDER, DBMenuArea.AREA_TYPE_INTERNATIONAL);
    }

    public DBMenuArea findDefaultArea() {
        return queryOne("SELECT * FROM menu_area WHERE is_default = 1 LIMIT 1");
    }

    public DBMenuArea queryLocationCity() {
        return queryOne("SELECT * FROM menu_area WHERE is_location = 1 LIMIT 1");
    }

    public DBMenuArea findByAreaId(String areaId, String aoiId) {
        return queryOne("SELECT * FROM menu_area WHERE area_id = ? AND aoi_id = ? LIMIT 1", areaId, aoiId);
    }

    public int countOfMenuArea() {
        return queryInt("SELECT COUNT(*) FROM menu_area");
    }

    public int countOfChinaArea() {
        return queryInt("SELECT COUNT(*) FROM menu_area WHERE area_type != ?", DBMenuArea.AREA_TYPE_INTERNATIONAL);
    }

    /**
     * Adds the area, or replaces the stored one with the same area id and aoi id.
     */
    public void insert(DBMenuArea area) {
        execute("INSERT OR REPLACE INTO menu_area (area_id, aoi_id, area_type, area_name, area_full_name, aoi_name, "
                        + "longitude, latitude, is_location, is_default, sort) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                area.getAreaId(), area.getAoiId(), area.getAreaType(), area.getAreaName(), area.getAreaFullName(),
                area.getAoiName(), area.getLongitude(), area.getLatitude(), area.isLocation(), area.isDefault(),
                area.getSort());
    }

    public void update(DBMenuArea area) {
        execute("UPDATE menu_area SET area_type = ?, area_name = ?, area_full_name = ?, aoi_name = ?, longitude = ?, "
                        + "latitude = ?, is_location = ?, is_default = ?, sort = ? WHERE area_id = ? AND aoi_id = ?",
                area.getAreaType(), area.getAreaName(), area.getAreaFullName(), area.getAoiName(), area.getLongitude(),
                area.getLatitude(), area.isLocation(), area.isDefault(), area.getSort(), area.getAreaId(),
                area.getAoiId());
    }

    public void delete(DBMenuArea area) {
        execute("DELETE FROM menu_area WHERE area_id = ? AND aoi_id = ?", area.getAreaId(), area.getAoiId());
    }

    public void updateSortByAreaId(String areaId, String aoiId, int sort) {
        execute("UPDATE menu_area SET sort = ? WHERE area_id = ? AND aoi_id = ?", sort, areaId, aoiId);
    }

    public void clearArea() {
        execute("DELETE FROM menu_area");
    }
}
