/*
 * Gives lookups over an area database of Chinese areas and international cities through one lazily
 * created shared instance. Each query forwards to a DAO from AreaDatabase, and most catch failures
 * so that the caller gets null, an empty list or an empty string instead of an exception. Several
 * id-based lookups first convert the given id into a net id with DBMenuArea.getNetAreaId.
 * releaseInstance closes the database and drops the instance, so the next getInstance call opens
 * the database again. AreaVersionChecker supplies the log tag for these lifecycle messages.
 */
package app.area.repository.api;

import app.area.repository.download.AreaVersionChecker;
import app.base.BaseApplication;
import app.clock.dao.impl.AreaSearchHelper;

import androidx.annotation.NonNull;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.api.area.AreaDatabase;
import com.melvinex.repository.api.area.IChinaRepository;
import com.melvinex.repository.api.area.IInternationalRepository;
import com.melvinex.repository.db.DBErrorReporter;
import com.melvinex.repository.db.model.BaseSearchModel;
import com.melvinex.repository.db.model.ChinaCountyLevelAreaDao;
import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.DBInternationalCity;
import com.melvinex.repository.db.model.DBMenuArea;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AreaRepository implements IChinaRepository, IInternationalRepository {

    /**
     * Volatile so that the double-checked read in getInstance, when made from another thread, sees
     * a fully constructed repository.
     */
    private static volatile AreaRepository instance = null;

    /**
     * Opened in the constructor and set to null by releaseInstance; after a release, only a new
     * instance from getInstance holds an open database.
     */
    @NonNull
    private AreaDatabase database;

    /**
     * Private, so instances come only from getInstance; the constructor opens the database with
     * the application object.
     */
    private AreaRepository() {
        database = AreaDatabase.getInstance(BaseApplication.getApplication());
    }

    public static AreaRepository getInstance() {
        // Double-checked locking: once the instance exists, the outer check skips the lock, and
        // the inner check stops two threads that both saw null from each building an instance.
        if (null == instance) {
            synchronized (AreaRepository.class) {
                if (null == instance) {
                    Trace.info(AreaVersionChecker.TAG, "DB is re-constructed now.");
                    instance = new AreaRepository();
                }
            }
        }
        return instance;
    }

    public static void releaseInstance() {
        // Closes the database first, then clears the field and the static reference. If no
        // instance exists, the field write throws a NullPointerException after closeDatabase has
        // already run; it is caught and printed, so this method never throws.
        try {
            Trace.info(AreaVersionChecker.TAG, "DB is releasing now..");
            AreaDatabase.closeDatabase();
            instance.database = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes an exact, case-sensitive match against six fixed names; null and every other string
     * give false.
     */
    public boolean isDirectCity(String cityName){ //是否是直辖市
        if("上海".equals(cityName)
                || "北京".equals(cityName)
                || "重庆".equals(cityName)
                || "天津".equals(cityName)
                || "香港".equals(cityName)
                || "澳门".equals(cityName)){
            return true;
        }
        return false;
    }

    @Override
    public int countOfInternationalCity() {
        return database.getInternationalCityDao().countOfInternationalCity();
    }

    /**
     * Returns the database's freshly-copied flag and runs no query.
     */
    public boolean isDatabaseReady() {
        return database.isFreshlyCopied();
    }

    /**
     * 根据地区id查询中国区域县级及乡镇等各级别的区域信息
     * @param targetAreaId 网络id 或者本地id
     * @param areaType 区域级别
     * @return  目标区域对象
     */
    public DBChinaCounty getChinaCounty(String targetAreaId, int areaType) {
        // A null id is passed to the DAO as null without conversion; any exception is printed and
        // turned into null, so null means either not found or failed.
        try {
            String netId = null;
            if (targetAreaId != null) {
                netId = DBMenuArea.getNetAreaId(targetAreaId);
            }
            return database.getChinaCountyDao().queryObjectByAreaId(netId, areaType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据乡镇id获取所属区县id
     * @param targetAreaId 网络id 或者本地id
     * @param areaType 区域级别
     * @return 当前地区所属县级id，返回null视为未找到
     */
    public synchronized String getCountyIdByTown(String targetAreaId, int areaType) {
        // Synchronized on this instance, as are getAreaName and getCityName. The DAO result goes
        // through String.valueOf, so null comes back only from the catch branch, where the error
        // is reported instead of printed.
        try {
            String netId = null;
            if (targetAreaId != null) {
                netId = DBMenuArea.getNetAreaId(targetAreaId);
            }
            return String.valueOf(database.getChinaCountyDao().queryCountyIdByTownArea(netId, areaType));
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
        return null;
    }

    /**
     * Passes the fixed level 2; getAreaName locks the same object, and Java monitors are
     * reentrant, so the nested call does not block.
     */
    public synchronized String getCityName(String targetAreaId) {
        return getAreaName(targetAreaId, 2);
    }

    /**
     * Queries level 0; an exception yields an empty list.
     */
    @Override
    public List<DBChinaCounty> loadAllProvince() {
        try {
            return database.getChinaCountyDao().queryItemsByLevel(0);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 根据地区id获取对应的地区名称
     * @param targetAreaId 地区id，允许使用网络id或者本地id
     * @param areaType 区域级别
     * @return 地区名称，返回null视为未找到
     */
    public synchronized String getAreaName(String targetAreaId, int areaType) {
        // Uses the same id conversion as getChinaCounty; failures are reported and return null.
        try {
            String netId = null;
            if (targetAreaId != null) {
                netId = DBMenuArea.getNetAreaId(targetAreaId);
            }
            return database.getChinaCountyDao().queryNameByAreaId(netId, areaType);
        } catch (Exception e) {
            DBErrorReporter.report(e);
            return null;
        }
    }

    @Override
    public List<DBChinaCounty> queryTownInDistrictExceptSelf(String netId,int level,boolean exceptSelf) {
        try {
            // exceptSelf picks the DAO query; the level argument is used only in the other branch.
            if(exceptSelf){
                return database.getChinaCountyDao().loadAllTownByCountyIdExceptSelf(netId);
            }else{
                return database.getChinaCountyDao().loadAllTownByCountyId(netId,level);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<DBChinaCounty> queryCitiesInProvinceAndCity(int provinceId, int cityId) {
        try {
            // The level is fixed at 2 here, unlike the neighbouring queries that take it as a
            // parameter.
            return database.getChinaCountyDao().loadAllCountyInProvinceAndCity(provinceId,cityId,2);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    @Override
    public List<DBChinaCounty> queryLevel1CitiesInProvince(String provinceId,int level) {
        try {
            return database.getChinaCountyDao().loadAllCityInProvince(provinceId,level);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    @Override
    public List<DBChinaCounty> loadPopularCities() {
        try {
            return database.getChinaCountyDao().queryPopularCities();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<DBChinaCounty> queryDistrictInProvince(String provinceId,boolean exceptSelf) {
        try {
            // exceptSelf chooses between two DAO queries that take the same province id; a failure
            // in either branch gives an empty list.
            if(exceptSelf){
                return database.getChinaCountyDao().loadAllCountyAndCityInProvinceExceptSelf(provinceId);
            }else{
                return database.getChinaCountyDao().loadAllCountyAndCityInProvince(provinceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<DBChinaCounty> queryDistrictInCityExceptSelf(String cityId,boolean exceptSelf) {
        try {
            // Follows the same pattern as queryDistrictInProvince, keyed by the city id.
            if(exceptSelf){
                return database.getChinaCountyDao().loadDistrictInCityExceptSelf(cityId);
            }else{
                return database.getChinaCountyDao().loadAllCountyAndCity(cityId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<DBInternationalCity> loadAllCityInCountry(String country) {
        try {
            List<DBInternationalCity> cities = database.getInternationalCityDao().loadAllCitiesInCountry(country);
            return cities;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<String> loadAllDistinctContinent() {
        try {
            List<String> countryNames = database.getInternationalCityDao().loadAllDistinctContinent();
            return countryNames;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<String> loadAllCountryInContinent(String continent) {
        try {
            return database.getInternationalCityDao().loadAllCountriesInContinent(continent);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public DBInternationalCity getInternationalCityById(String netId) {
        try {
            // Unlike queryI18NByPrimaryId, failures here are only printed, not reported; both
            // methods return null on failure.
            return database.getInternationalCityDao().getInternationalCityById(netId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<List<BaseSearchModel>> searchInternationalCities(String keyword) {
        // The helper runs right here on the calling thread, before anyone subscribes. Its result
        // is copied into a new list, and Observable.just emits that single list and completes. Any
        // exception from the helper reaches the caller directly and does not travel through the
        // Observable.
        List<BaseSearchModel> results = new ArrayList<>(AreaSearchHelper.searchInternationalCities(database, keyword, 10));
        return Observable.just(results);
    }

    public Observable<List<BaseSearchModel>> searchChinaCities(String keyword) {
        // Does the same as searchInternationalCities, but over the China county data.
        List<BaseSearchModel> results = new ArrayList<>(AreaSearchHelper.searchChinaCities(database, keyword, 10));
        return Observable.just(results);
    }

    @Override
    public String queryFirstCityName(String provinceId, int type) { //查询某省下第一个城市名字
        try {
            // An empty string, not null, signals a failure here.
            return database.getChinaCountyDao().queryFirstCityName(provinceId,type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getLevelDescription(int areaId, int level) {
        // There is no try/catch, so any exception from the static helper reaches the caller.
        return ChinaCountyLevelAreaDao.queryContactedLevelDescription(database, areaId, level);
    }

    @Override
    public DBChinaCounty queryChinaAreaByPrimaryId(long id){
        try {
            // Looks the row up by its primary key instead of by net id; failures give null.
            return database.getChinaCountyDao().queryByPrimaryId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DBInternationalCity queryI18NByPrimaryId(long id){
        try {
            return database.getInternationalCityDao().queryByPrimaryId(id);
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
        return null;
    }

    @Override
    public List<DBChinaCounty> queryCitiesInSameProvince(String selectedChildAreaId, int level) {
        try {
            // Returns an empty list on failure, as the other list queries do.
            return database.getChinaCountyDao().queryCitiesInSameProvince(selectedChildAreaId,level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getProvincePinyin(String netId,int level) {
        try {
            // Failures are reported and give an empty string, matching queryFirstCityName and not
            // the null that getAreaName returns.
            return database.getChinaCountyDao().queryProvincePinYinById(netId,level);
        } catch (Exception e) {
            DBErrorReporter.report(e);
        }
        return "";
    }
}
