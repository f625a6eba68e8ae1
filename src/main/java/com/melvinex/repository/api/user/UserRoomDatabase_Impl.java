package com.melvinex.repository.api.user;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.clock.dao.impl.UserClockDaoImpl;

import com.melvinex.repository.db.dao.DBMenuAreaDao;
import com.melvinex.repository.db.dao.DBUserClockDao;

/**
 * The implementation Room builds for UserRoomDatabase (Room.databaseBuilder loads it by the name
 * UserRoomDatabase_Impl): it creates the two tables and hands out the DAOs.
 */
public final class UserRoomDatabase_Impl extends UserRoomDatabase {
    private static final int VERSION = 1;
    private static final String IDENTITY_HASH = "weather_user_db_v1";
    private static final String CREATE_USER_CLOCK = "CREATE TABLE IF NOT EXISTS `user_clock` ("
            + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, "
            + "`day` INTEGER NOT NULL, `week` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `miniute` INTEGER NOT NULL, "
            + "`clock_time` TEXT, `label` TEXT, `repeat` TEXT, `everyweek` TEXT, `isRing` TEXT, `ring` TEXT, "
            + "`afterIds` TEXT, `isOpen` TEXT, `five_minute_later` TEXT, `five_minute_time` TEXT)";

    private volatile DBMenuAreaDao areaDao;
    private volatile DBUserClockDao clockDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(VERSION) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(DBMenuAreaDao.CREATE_TABLE);
                db.execSQL(CREATE_USER_CLOCK);
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `menu_area`");
                db.execSQL("DROP TABLE IF EXISTS `user_clock`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        RoomOpenHelper callback = new RoomOpenHelper(configuration, delegate, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "menu_area", "user_clock");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `menu_area`");
            db.execSQL("DELETE FROM `user_clock`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public DBMenuAreaDao areaDao() {
        if (areaDao == null) {
            synchronized (this) {
                if (areaDao == null) {
                    areaDao = new DBMenuAreaDao(this);
                }
            }
        }
        return areaDao;
    }

    @Override
    public DBUserClockDao clockDao() {
        if (clockDao == null) {
            synchronized (this) {
                if (clockDao == null) {
                    clockDao = new UserClockDaoImpl(this);
                }
            }
        }
        return clockDao;
    }
}
