package com.melvinex.repository.api.user;

import com.melvinex.repository.db.model.DBMenuArea;
import com.melvinex.repository.db.model.DBUserClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cities and alarm clocks, over UserDatabase.
 */
public interface IRepository {

    long addClock(DBUserClock clock);

    boolean checkAndUpdateFirstAsDefaultCity();

    void clearAfterIds(DBUserClock clock);

    void clearArea();

    void clearFiveMinuteFlag(int id);

    void clearUserClock();

    void closeClock(int id);

    int countOfMenuArea();

    int countOfUserClock();

    int deleteClock(int id);

    void deleteMenuArea(DBMenuArea area);

    ArrayList<DBUserClock> getAllAlarmClock();

    int getAllOpenClockCount();

    DBUserClock getClockById(int clockId);

    DBMenuArea getDefaultCity();

    String getDefaultCityAoiId();

    String getDefaultCityId();

    String getDefaultNetAreaId();

    String getDefaultNetAreaType();

    DBMenuArea getLocationCity();

    String getLocationCityAreaId();

    String getLocationCityAreaType();

    String getLocationCityNetAreaId();

    DBMenuArea getMenuCityByAreaId(String areaId, String aoiId);

    boolean hasDomesticCity();

    List<DBMenuArea> loadAllMenuAreas(boolean ignoreInternationalCity);

    void newOrUpdate(DBMenuArea menuCity);

    void openClock(int id);

    void persistSort(List<DBMenuArea> areas);

    void setFiveMinuteFlag(int id, String time);

    void updateAfterClock(DBUserClock clock, String currWeek);

    int updateClock(DBUserClock clock);

    void updateMenuArea(DBMenuArea menuArea);
}
