package com.melvinex.repository.api.user;

import android.app.Application;

import androidx.room.Room;

import com.melvinex.repository.db.dao.DBMenuAreaDao;
import com.melvinex.repository.db.dao.DBUserClockDao;

/**
 * The user's own data (cities and alarm clocks): one Room database per process, opened by create
 * and closed by close. The callers read it synchronously, on the main thread too.
 */
public class UserDatabase {
    private static final String DATABASE_NAME = "weather_user.db";
    private static volatile UserDatabase instance;

    private final UserRoomDatabase roomDatabase;

    private UserDatabase(UserRoomDatabase roomDatabase) {
        this.roomDatabase = roomDatabase;
    }

    public static UserDatabase create(Application application) {
        if (instance == null) {
            synchronized (UserDatabase.class) {
                if (instance == null) {
                    instance = new UserDatabase(Room.databaseBuilder(application, UserRoomDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build());
                }
            }
        }
        return instance;
    }

    /**
     * Closes the database; the next create opens it again.
     */
    public static void close() {
        synchronized (UserDatabase.class) {
            if (instance != null) {
                instance.roomDatabase.close();
                instance = null;
            }
        }
    }

    public DBMenuAreaDao areaDao() {
        return roomDatabase.areaDao();
    }

    public DBUserClockDao clockDao() {
        return roomDatabase.clockDao();
    }
}
