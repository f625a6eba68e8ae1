/*
 * Singleton repository over a UserDatabase that serves menu-area (city) and user-clock operations.
 * Reads of the default and location city check AreaCache first, then query the area DAO, then
 * fillLocation attaches the LocationInfo kept in KeyValueStore when the row is a location entry.
 * Most methods catch exceptions and return a fallback (null, 0, -1, an empty list or an empty
 * string), either printing the stack trace or handing it to DBErrorReporter. closeDatabase drops
 * the singleton so the next getInstance reopens the database, and saveLocationInfo clears
 * AreaCache so cached areas do not keep stale location data.
 */
package user.area.store;

import app.base.BaseApplication;
import app.storage.KeyValueStore;
import app.util.ListUtils;
import app.util.StringUtils;
import app.area.repository.api.AreaRepository;

import androidx.annotation.NonNull;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.api.user.IRepository;
import com.melvinex.repository.api.user.UserDatabase;
import com.melvinex.repository.db.DBErrorReporter;
import com.melvinex.repository.db.model.DBMenuArea;
import com.melvinex.repository.db.model.DBUserClock;
import com.melvinex.repository.db.model.LocationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * a facade of UserDatabase
 */
public class LocationAreaRepository implements IRepository {

    private static final String TAG = "AreaDBService";

    @NonNull
    private UserDatabase   database;

    /**
     * volatile makes the double-checked locking in getInstance work, so a thread never sees a
     * partly built repository.
     */
    private static volatile LocationAreaRepository instance;

    /**
     * Opens the database with the application context; only getInstance calls this.
     */
    private LocationAreaRepository() {
        database = UserDatabase.create(BaseApplication.getApplication());
    }

    /**
     * 关闭数据库的时候，也要关闭area数据库
     */
    public static void release() {
        // The user database is closed and the singleton dropped before the area repository
        // instance is released.
        closeDatabase();
        AreaRepository.releaseInstance();
    }

    /**
     * Changes nothing for null or non-location areas; stored info is attached only if
     * DTOBaseModel.isValidate accepts it, so the area keeps its previous LocationInfo otherwise.
     */
    private static void fillLocation(DBMenuArea menuArea) {
        if (menuArea != null && menuArea.isLocation()) {
            LocationInfo info = loadLocationInfo();
            if (DTOBaseModel.isValidate(info)) {
                menuArea.setLocationInfo(info);
            }
        }
    }

    /**
     * 获得实例
     */
    public static LocationAreaRepository getInstance() {
        // The outer check skips locking once an instance exists; the inner check stops two threads
        // that both passed the outer check from each building a repository.
        if (null == instance) {
            synchronized (LocationAreaRepository.class) {
                if (null == instance) {
                    instance = new LocationAreaRepository();
                }
            }
        }
        return instance;
    }

    /**
     * With no current instance, the dereference below throws and ends in the catch block after
     * UserDatabase.close() has already run.
     */
    public static void closeDatabase() {
        try {
            UserDatabase.close();
            instance.database = null;
            // After this, getInstance builds a new repository and reopens the database through
            // UserDatabase.create.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key for the stored LocationInfo; loadLocationInfo and saveLocationInfo must use the same key
     * or saved info is not found.
     */
    private static final String LOCATION_KEY = "user_location_info_V93";

    public static LocationInfo loadLocationInfo() {
        return KeyValueStore.get(LOCATION_KEY, LocationInfo.class);
    }

    public static void saveLocationInfo(LocationInfo locationInfo) {
        KeyValueStore.put(LOCATION_KEY, locationInfo);
        // Cached areas may hold LocationInfo attached by fillLocation, so the cache is emptied to
        // force a reload with the new info.
        AreaCache.clear();
    }

    /**
     * Always reads the database and refreshes the cache, unlike getDefaultCity, which returns a
     * cached area first.
     */
    public DBMenuArea queryDefaultArea() {
        try {
            DBMenuArea dbMenuArea = database.areaDao().findDefaultArea();
            fillLocation(dbMenuArea);
            AreaCache.cacheDefaultArea(dbMenuArea);
            return dbMenuArea;
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
        return null;
    }

    /**
     * Same as queryDefaultArea for the location city, but failures are only printed, not reported.
     */
    public DBMenuArea queryLocationArea() {
        try {
            DBMenuArea dbMenuArea = database.areaDao().queryLocationCity();
            fillLocation(dbMenuArea);
            AreaCache.cacheLocationCity(dbMenuArea);
            return dbMenuArea;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long addClock(DBUserClock clock) {
        // -1 means a null clock or a failed insert; otherwise the DAO insert result is returned.
        long result = -1;
        if (clock != null) {
            try {
                result = database.clockDao().insert(clock);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean checkAndUpdateFirstAsDefaultCity() {
        // 已有默认城市则不处理，否则把第一个非国际城市设为默认城市
        if(StringUtils.isNotEmpty(getDefaultCityId())) {
            return false;
        }

        try {
            List<DBMenuArea> menuAreaList = database.areaDao().loadNoneI18NMenuAreas();
            if (ListUtils.allNotEmpty(menuAreaList)) {
                // Takes the first entry in the order the DAO returns.
                DBMenuArea defaultCity = menuAreaList.get(0);
                defaultCity.setDefault(true);
                // newOrUpdate swallows its own errors, so true is returned even if saving the
                // default flag failed.
                newOrUpdate(defaultCity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void clearAfterIds(DBUserClock clock) {
        if (clock != null) {
            try {
                database.clockDao().clearAfterIds(clock.getId());
            } catch (Exception e) {
                DBErrorReporter.report(e);
            }
        }
    }

    @Override
    public void clearArea() {
        try {
            database.areaDao().clearArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFiveMinuteFlag(int id) {
        try {
            database.clockDao().clearFiveMinuteFlag(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearUserClock() {
        try {
            database.clockDao().clearUserClock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeClock(int id) {
        try {
            database.clockDao().closeClock(id);
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
    }

    @Override
    public int countOfMenuArea() {
        try {
            // 0 is returned on failure as well, so it cannot be told apart from an empty table.
            return database.areaDao().countOfMenuArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int countOfUserClock() {
        try {
            return database.clockDao().countOfUserClock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int deleteClock(int id) {
        try {
            // Returns the number of clocks left after the delete, not the number deleted; 0 also
            // on failure.
            database.clockDao().deleteClock(id);
            return database.clockDao().countOfUserClock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void deleteMenuArea(DBMenuArea area) {
        try {
            // The area goes to AreaCache.cacheArea before the DAO delete, as in updateMenuArea.
            AreaCache.cacheArea(area);
            database.areaDao().delete(area);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<DBUserClock> getAllAlarmClock() {
        try {
            DBUserClock[] clocks = database.clockDao().getAllAlarmClock();
            if (clocks != null) {
                // Copied into an ArrayList because Arrays.asList gives a fixed-size view; the sort
                // uses DBUserClock's natural ordering.
                ArrayList<DBUserClock> clockList = new ArrayList<>(Arrays.asList(clocks));
                Collections.sort(clockList);
                return clockList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty list when the DAO returns null or throws.
        return new ArrayList<>();
    }

    @Override
    public int getAllOpenClockCount() {
        try {
            return database.clockDao().getAllOpenClockCount();
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
        return 0;
    }

    @Override
    public DBUserClock getClockById(int clockId) {
        try {
            return database.clockDao().getClockById(clockId);
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
        return null;
    }

    @Override
    public DBMenuArea getDefaultCity() {
        try {
            // Cache hit returns at once; only a miss queries the database and fills the cache.
            DBMenuArea dbMenuArea = AreaCache.getDefaultArea();
            if (dbMenuArea != null) {
                return dbMenuArea;
            }
            dbMenuArea = database.areaDao().findDefaultArea();
            fillLocation(dbMenuArea);
            AreaCache.cacheDefaultArea(dbMenuArea);
            return dbMenuArea;
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
        return null;
    }

    @Override
    public String getDefaultCityAoiId() {
        // getDefaultCity is called twice, and each call may be answered by the cache or the
        // database.
        if (getDefaultCity() == null) {
            return "";
        }
        return getDefaultCity().getAoiId();
    }

    @Override
    public String getDefaultCityId() {
        if (getDefaultCity() == null) {
            return "";
        }
        return getDefaultCity().getAreaId();
    }

    @Override
    public String getDefaultNetAreaId() {
        // With no default city this passes "" to DBMenuArea.getNetAreaId.
        return DBMenuArea.getNetAreaId(getDefaultCityId());
    }

    @Override
    public String getDefaultNetAreaType() {
        if (getDefaultCity() == null) {
            return "";
        }
        try {
            // A failure while reading or converting the area type gives "".
            return String.valueOf(getDefaultCity().getAreaType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public DBMenuArea getLocationCity() {
        try {
            DBMenuArea dbMenuArea = AreaCache.getLocationCity();
            if (dbMenuArea != null) {
                return dbMenuArea;
            }
            dbMenuArea = database.areaDao().queryLocationCity();
            fillLocation(dbMenuArea);
            AreaCache.cacheLocationCity(dbMenuArea);
            return dbMenuArea;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getLocationCityAreaId() {
        if (getLocationCity() == null) {
            return "";
        }
        return getLocationCity().getAreaId();
    }

    @Override
    public String getLocationCityAreaType() {
        if (getLocationCity() == null) {
            return "";
        }
        // No try here, unlike getDefaultNetAreaType, so exceptions from the second getLocationCity
        // call reach the caller.
        return String.valueOf(getLocationCity().getAreaType());
    }

    @Override
    public String getLocationCityNetAreaId() {
        return DBMenuArea.getNetAreaId(getLocationCityAreaId());
    }

    @Override
    public DBMenuArea getMenuCityByAreaId(String areaId, String aoiId) {
        try {
            // Null or empty aoiId becomes "0"; getMenuCityByAreaId(id, null) queries with aoiId
            // "0".
            aoiId = !StringUtils.isNotEmpty(aoiId) ? "0" : aoiId;
            DBMenuArea dbMenuArea = database.areaDao().findByAreaId(areaId, aoiId);
            if (dbMenuArea != null && dbMenuArea.isLocation()) {
                fillLocation(dbMenuArea);
            }
            return dbMenuArea;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean hasDomesticCity() {
        // No try block: DAO exceptions propagate to the caller.
        return database.areaDao().countOfChinaArea() > 0;
    }

    @Override
    public List<DBMenuArea> loadAllMenuAreas(boolean ignoreInternationalCity) {
        try {
            List<DBMenuArea> areaList;
            if(ignoreInternationalCity) {
                areaList = database.areaDao().loadNoneI18NMenuAreas();
            } else {
                areaList = database.areaDao().loadAllMenuAreas();
            }
            // Only the first entry is checked and filled, so a location area further down the list
            // is returned without attached LocationInfo.
            if (ListUtils.allNotEmpty(areaList)) {
                DBMenuArea dbMenuArea = areaList.get(0);
                if (dbMenuArea.isLocation()) {
                    fillLocation(dbMenuArea);
                }
            }
            return areaList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void newOrUpdate(DBMenuArea menuCity) {
        if (menuCity != null) {
            try {
				// The area is cached only if the insert did not throw.
				database.areaDao().insert(menuCity);
                AreaCache.cacheArea(menuCity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openClock(int id) {
        try {
            database.clockDao().openClock(id);
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
    }

    @Override
    public void persistSort(List<DBMenuArea> areas) {
        if (ListUtils.allNotEmpty(areas)) {
            try {
                // The list index becomes the stored sort value: [A, B, C] gives 0, 1, 2. Null
                // entries are skipped but still use up their index, and an exception stops the
                // loop with earlier rows already updated.
                for (int sort = 0; sort < areas.size(); sort++) {
                    DBMenuArea JBMenuArea = areas.get(sort);
                    if (JBMenuArea != null) {
                        database.areaDao().updateSortByAreaId(JBMenuArea.getAreaId(), JBMenuArea.getAoiId(), sort);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setFiveMinuteFlag(int id, String time) {
        try {
            database.clockDao().setFiveMinuteFlag(id, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAfterClock(DBUserClock clock, String currWeek) {
        if (clock == null) {
            return;
        }
        String afterIds = clock.getAfterIds();
        if (afterIds != null && !afterIds.trim().equals("")) {
            // DAY_OF_WEEK runs Sunday=1 to Saturday=7; subtracting one gives Monday=1 to
            // Saturday=6, and Sunday's 0 is matched as "7". On a Tuesday (3 becomes 2), afterIds
            // "1" lacks "2", so currWeek is appended.
            int todayid = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            todayid = todayid - 1;
            if (!afterIds.contains(todayid == 0 ? "7" : todayid + "")) {
                afterIds += currWeek;
                clock.setAfterIds(afterIds);
            }
        } else {
            // Null or blank afterIds is replaced by currWeek.
            clock.setAfterIds(currWeek);
        }
        try {
            // Reread so either branch writes the clock's current value, including the unchanged
            // string when today's digit was already present.
            afterIds = clock.getAfterIds();
            database.clockDao().updateClockAfterIds(afterIds, clock.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int updateClock(DBUserClock clock) {
        try {
            database.clockDao().updateClock(clock);
            // Returns the clock's id on success; a null clock throws inside the try and gives -1.
            return clock.getId();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void updateMenuArea(DBMenuArea menuArea) {
        try {
            // Cached before the DAO update, in the same order as deleteMenuArea.
            AreaCache.cacheArea(menuArea);
            database.areaDao().update(menuArea);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
