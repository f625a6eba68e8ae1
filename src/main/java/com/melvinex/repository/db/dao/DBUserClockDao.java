package com.melvinex.repository.db.dao;

import com.melvinex.repository.db.model.DBUserClock;

import java.util.List;

/**
 * The user_clock table of the user database; app.clock.dao.impl.UserClockDaoImpl implements it.
 */
public interface DBUserClockDao {

    long insert(DBUserClock clock);

    void insert(List<DBUserClock> clocks);

    void update(DBUserClock clock);

    void delete(DBUserClock clock);

    void clearAfterIds(int id);

    void clearFiveMinuteFlag(int id);

    void clearUserClock();

    void closeClock(int id);

    void openClock(int id);

    int countOfUserClock();

    void deleteClock(int id);

    DBUserClock[] getAllAlarmClock();

    int getAllOpenClockCount();

    DBUserClock getClockById(int clockId);

    void setFiveMinuteFlag(int id, String time);

    void updateClock(DBUserClock clock);

    void updateClockAfterIds(String afterIds, int id);
}
