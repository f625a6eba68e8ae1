package com.melvinex.repository.api.user;

import androidx.room.RoomDatabase;

import com.melvinex.repository.db.dao.DBMenuAreaDao;
import com.melvinex.repository.db.dao.DBUserClockDao;

/**
 * The Room database behind UserDatabase; Room builds UserRoomDatabase_Impl for it.
 */
public abstract class UserRoomDatabase extends RoomDatabase {

    public abstract DBMenuAreaDao areaDao();

    public abstract DBUserClockDao clockDao();
}
