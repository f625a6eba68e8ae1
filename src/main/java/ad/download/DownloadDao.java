/*
 * Stores download configs as rows of one SQLite table reached through the shared DatabaseManager,
 * offering a full scan, insert, delete by key, update by key and lookup by key or apk name. Each
 * method gets the manager, acquires the database, runs a single statement and releases the manager
 * in finally. Failures are logged rather than thrown, so callers see an empty list, null or an
 * unchanged table. Rows are turned back into configs by one Builder chain repeated in both query
 * methods, which has to stay in step with the column order used by insert and update.
 */
package ad.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import dbstore.helper.DatabaseManager;
import sdk.support.util.Logger;

public class DownloadDao {
    /**
     * Table and column names are single letters, so the SQL below is readable only through these
     * constants; a new column needs a constant here plus matching entries in insert, update and
     * both Builder chains.
     */
    private static final String TABLE = "A";
    private static final String COL_EXTRA = "b";
    private static final String COL_APP_NAME = "d";
    private static final String COL_FILE_NAME = "a";
    private static final String COL_APP_ICON = "f";
    private static final String COL_JSON_EXTRA = "e";
    private static final String COL_APP_DOWNLOAD_URL = "g";
    private static final String COL_APP_FILE_SIZE = "j";
    private static final String COL_APP_KEY = "c";
    private static final String COL_APK_NAME = "h";
    private static final String COL_FIRST_TIME = "k";
    private static final String COL_DB_EVENT_TYPE = "i";
    @SuppressLint("StaticFieldLeak")
    private static volatile DownloadDao instance;

    private DownloadDao() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from both creating one.
     */
    public static DownloadDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDao.class) {
                if (instance == null) {
                    instance = new DownloadDao();
                }
            }
        }
        return instance;

    }

    /**
     * 全量查询
     */
    @NonNull
    public List<ApkDownloadConfig> queryAllConfigs() {
        // The list is created first so every exit, including the early returns and the exception
        // path, hands back a non-null list.
        List<ApkDownloadConfig> configs = new ArrayList<>();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return configs;
        }
        SQLiteDatabase mSQLiteDatabase = databaseManager.acquire();
        if (mSQLiteDatabase == null) {
            return configs;
        }
        try {
            Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE, null);
            // One config per row; a row whose JSON column fails to parse still yields a config
            // because parseJsonExtras catches JSONException. If an exception escapes partway, rows
            // already added stay in the returned list.
            while (cursor.moveToNext()) {
                ApkDownloadConfig apkDownloadConfig = new ApkDownloadConfig.Builder()
                        .setDownloadKey(cursor.getString(cursor.getColumnIndex(COL_APP_KEY)))
                        .setExtraInfo(cursor.getString(cursor.getColumnIndex(COL_EXTRA)))
                        .setAppName(cursor.getString(cursor.getColumnIndex(COL_APP_NAME)))
                        .setFileName(cursor.getString(cursor.getColumnIndex(COL_FILE_NAME)))
                        .setDownloadUrl(cursor.getString(cursor.getColumnIndex(COL_APP_DOWNLOAD_URL)))
                        .setStatus(cursor.getInt(cursor.getColumnIndex(COL_APP_ICON)))
                        .parseJsonExtras(cursor.getString(cursor.getColumnIndex(COL_JSON_EXTRA)))
                        .setFileSize(cursor.getInt(cursor.getColumnIndex(COL_APP_FILE_SIZE)))
                        .setApkName(cursor.getString(cursor.getColumnIndex(COL_APK_NAME)))
                        .setFirstDownloadType(cursor.getInt(cursor.getColumnIndex(COL_FIRST_TIME)))
                        .setDbEventType(cursor.getInt(cursor.getColumnIndex(COL_DB_EVENT_TYPE)))
                        .build();
                configs.add(apkDownloadConfig);
                apkDownloadConfig.toDebugString();
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            // Runs on success and on a caught exception alike, pairing each acquire that returned
            // a database with a release.
            databaseManager.release();
        }
        return configs;
    }

    /**
     * 插入数据
     */
    public void insert(ApkDownloadConfig downloadConfig) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase mSQLiteDatabase = databaseManager.acquire();
        if (mSQLiteDatabase == null) {
            return;
        }
        downloadConfig.toDebugString();
        try {
            // The eleven placeholders are bound by position, so the value array must keep the same
            // order as the column list; moving an entry in only one of them stores values under
            // other columns. getDownloadKey and getFileName may derive and cache values on the
            // passed config, so inserting can change that object.
            mSQLiteDatabase.execSQL("insert into " + TABLE + " (" + COL_APP_KEY + "," + COL_FILE_NAME + ", " + COL_EXTRA + "," + COL_APP_NAME + "," + COL_APP_ICON + "," + COL_JSON_EXTRA + "," + COL_APP_FILE_SIZE + "," + COL_APK_NAME + "," + COL_APP_DOWNLOAD_URL + "," + COL_FIRST_TIME + "," + COL_DB_EVENT_TYPE + ") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{downloadConfig.getDownloadKey(), downloadConfig.getDownloadUrl(), downloadConfig.getAppName(), downloadConfig.getAppIcon(),
                        downloadConfig.getStatus(), downloadConfig.getExtraInfo(), downloadConfig.getFileSize(), downloadConfig.getApkName(),
                        downloadConfig.getFileName(), downloadConfig.getFirstDownloadType(), downloadConfig.getDbEventType()});

        } catch (Exception e) {
            // Any SQL failure is logged and swallowed; the caller gets no signal that the row was
            // not written.
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            databaseManager.release();
        }
    }

    /**
     * 删除数据
     */
    public void deleteByKey(String key) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase mSQLiteDatabase = databaseManager.acquire();
        if (mSQLiteDatabase == null) {
            return;
        }
        try {
            // Matches only the key column, unlike findByKeyOrUrl, so passing an apk name deletes
            // nothing unless it equals a stored key.
            mSQLiteDatabase.execSQL("delete from " + TABLE + " where " + COL_APP_KEY + "=?", new String[]{key});
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            databaseManager.release();
        }
    }

    /**
     * 更新下载信息
     */
    public void update(ApkDownloadConfig downloadConfig) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase mSQLiteDatabase = databaseManager.acquire();
        if (mSQLiteDatabase == null) {
            return;
        }
        try {
            downloadConfig.toDebugString();
            // Nine placeholders are bound by position with the value array. The key column and the
            // two columns written from getDownloadUrl and getFileName at insert are not in the set
            // list, so they keep their inserted values. The row is found by getDownloadKey(),
            // which may derive a key; if that differs from the stored one, or no row exists,
            // nothing changes and no error is raised.
            mSQLiteDatabase.execSQL("update " + TABLE + " set " + COL_EXTRA + "=?, " + COL_APP_NAME + "=?, " + COL_APP_ICON + "=?, " + COL_APP_FILE_SIZE + "=?,"
                            + COL_JSON_EXTRA + "=?," + COL_APK_NAME + "=?," + COL_FIRST_TIME + "=?," + COL_DB_EVENT_TYPE + "=? where " + COL_APP_KEY + "=?",
                    new Object[]{downloadConfig.getAppName(), downloadConfig.getAppIcon(), downloadConfig.getStatus(),
                            downloadConfig.getFileSize(), downloadConfig.getExtraInfo(), downloadConfig.getApkName(),
                            downloadConfig.getFirstDownloadType(), downloadConfig.getDbEventType(), downloadConfig.getDownloadKey()});
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            databaseManager.release();
        }
    }

    /**
     * 根据key或者apk名称查找对应下载信息
     */
    @Nullable
    public ApkDownloadConfig findByKeyOrUrl(String key) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return null;
        }
        SQLiteDatabase mSQLiteDatabase = databaseManager.acquire();
        if (mSQLiteDatabase == null) {
            return null;
        }
        ApkDownloadConfig apkDownloadConfig = null;
        try {
            // The same string is matched against both the key and apk name columns, so either can
            // find a record; with several matches only the first row returned is read, and without
            // ORDER BY SQLite guarantees no particular order.
            Cursor cursor = mSQLiteDatabase.rawQuery("select * from " + TABLE + " where " + COL_APP_KEY + "=? or " + COL_APK_NAME + "=?", new String[]{key, key});
            if (cursor.moveToFirst()) {
                apkDownloadConfig = new ApkDownloadConfig.Builder().setDownloadKey(cursor.getString(cursor.getColumnIndex(COL_APP_KEY)))
                        .setExtraInfo(cursor.getString(cursor.getColumnIndex(COL_EXTRA)))
                        .setAppName(cursor.getString(cursor.getColumnIndex(COL_APP_NAME)))
                        .setFileName(cursor.getString(cursor.getColumnIndex(COL_FILE_NAME)))
                        .setDownloadUrl(cursor.getString(cursor.getColumnIndex(COL_APP_DOWNLOAD_URL)))
                        .setStatus(cursor.getInt(cursor.getColumnIndex(COL_APP_ICON)))
                        .parseJsonExtras(cursor.getString(cursor.getColumnIndex(COL_JSON_EXTRA)))
                        .setFileSize(cursor.getInt(cursor.getColumnIndex(COL_APP_FILE_SIZE)))
                        .setApkName(cursor.getString(cursor.getColumnIndex(COL_APK_NAME)))
                        .setFirstDownloadType(cursor.getInt(cursor.getColumnIndex(COL_FIRST_TIME)))
                        .setDbEventType(cursor.getInt(cursor.getColumnIndex(COL_DB_EVENT_TYPE)))
                        .build();
                apkDownloadConfig.toDebugString();
            }
            cursor.close();
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "ssp_downloader", e);
        } finally {
            databaseManager.release();
        }
        // Null when the manager or database is missing, no row matches, or an exception was
        // logged.
        return apkDownloadConfig;
    }
}
