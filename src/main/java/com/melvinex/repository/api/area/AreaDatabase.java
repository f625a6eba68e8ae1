package com.melvinex.repository.api.area;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.area.repository.download.AreaVersionChecker;
import app.area.repository.download.CityDatabaseFile;
import app.base.BaseApplication;
import app.prefs.SharedPrefsAccessor;

import com.melvinex.repository.db.DBErrorReporter;
import com.melvinex.repository.db.dao.ChinaCountyDao;
import com.melvinex.repository.db.dao.InternationalCityDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The city database: every Chinese area (table china_county) and the cities abroad (table
 * international_city). It ships as the asset weather_city.db, which is copied to the app's
 * database folder on first use; a newer version downloaded by AreaVersionChecker replaces that
 * copy before the database is opened. Without either, empty tables are created so queries find
 * nothing instead of failing.
 */
public class AreaDatabase {
    private static final String DATABASE_NAME = "weather_city.db";
    private static final String KEY_VERSION = "city_database_version";
    private static final String CREATE_CHINA_COUNTY = "CREATE TABLE IF NOT EXISTS china_county ("
            + "_id INTEGER PRIMARY KEY, area_id INTEGER, area_type INTEGER, level INTEGER, name TEXT, "
            + "full_name TEXT, pinyin TEXT, province_id INTEGER, city_id INTEGER, county_id INTEGER, popular INTEGER)";
    private static final String CREATE_INTERNATIONAL_CITY = "CREATE TABLE IF NOT EXISTS international_city ("
            + "_id INTEGER PRIMARY KEY, area_id TEXT, name TEXT, country TEXT, continent TEXT, pinyin TEXT)";

    private static volatile AreaDatabase instance;

    private final SQLiteDatabase database;
    private final ChinaCountyDao chinaCountyDao;
    private final InternationalCityDao internationalCityDao;
    private final boolean freshlyCopied;

    private AreaDatabase(SQLiteDatabase database, boolean freshlyCopied) {
        this.database = database;
        this.freshlyCopied = freshlyCopied;
        this.chinaCountyDao = new ChinaCountyDao(database);
        this.internationalCityDao = new InternationalCityDao(database);
    }

    public static AreaDatabase getInstance(Application application) {
        if (instance == null) {
            synchronized (AreaDatabase.class) {
                if (instance == null) {
                    instance = open(application);
                }
            }
        }
        return instance;
    }

    private static AreaDatabase open(Context context) {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        boolean copied = false;
        if (!dbFile.exists()) {
            copied = copyFromAssets(context, dbFile);
        }
        if (AreaVersionChecker.replaceIfNewer(dbFile)) {
            copied = true;
        }
        File parent = dbFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        database.execSQL(CREATE_CHINA_COUNTY);
        database.execSQL(CREATE_INTERNATIONAL_CITY);
        return new AreaDatabase(database, copied);
    }

    private static boolean copyFromAssets(Context context, File dbFile) {
        File parent = dbFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            // No bundled database: the tables are created empty.
            dbFile.delete();
            return false;
        }
    }

    public static void closeDatabase() {
        synchronized (AreaDatabase.class) {
            if (instance != null) {
                try {
                    instance.database.close();
                } catch (Exception e) {
                    DBErrorReporter.report(e);
                }
                instance = null;
            }
        }
    }

    /**
     * Where downloaded city databases are kept.
     */
    public static String getCityDownloadDir() {
        return new File(BaseApplication.getApplication().getFilesDir(), CityDatabaseFile.DOWNLOAD_DIR).getAbsolutePath();
    }

    /**
     * The version of the downloaded database in use; 0 for the bundled one.
     */
    public static int getSavedVersion() {
        return SharedPrefsAccessor.getInstance().getInt(KEY_VERSION, 0);
    }

    public static void saveVersion(int version) {
        SharedPrefsAccessor.getInstance().saveInt(KEY_VERSION, version);
    }

    /**
     * Whether the database file was put in place (from the assets or a download) when it was
     * opened in this process.
     */
    public boolean isFreshlyCopied() {
        return freshlyCopied;
    }

    public ChinaCountyDao getChinaCountyDao() {
        return chinaCountyDao;
    }

    public InternationalCityDao getInternationalCityDao() {
        return internationalCityDao;
    }
}
