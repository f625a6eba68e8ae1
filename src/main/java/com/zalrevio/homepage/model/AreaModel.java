package com.zalrevio.homepage.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.prefs.SharedPrefsAccessor;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.melvinex.repository.db.model.LocationInfo;

import location.matcher.LocationMatcherArea;
import user.area.store.LocationAreaRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cities as the app shows them: the list read from the user database (the located
 * city first, then the user's order) and the one shown now. The main page's pager, the city
 * drawer and the other pages read and change the selection here; changes to the list are written
 * to the database through LocationAreaRepository and the list is read again.
 */
public class AreaModel {
    private static final String KEY_LAST_POSITION = "last_exit_position";

    /**
     * Told what a new location changed.
     */
    public interface LocCallback {
        /**
         * The located area is another area now.
         */
        void areaChanged();

        /**
         * Same area; the coordinates or the road changed.
         */
        void roadChanged(boolean coordinateChanged, boolean roadNameChanged);
    }

    private static volatile AreaModel instance;

    private final List<DBMenuArea> areas = new ArrayList<>();
    private int currentIndex;
    private String redirectAreaId;
    private String redirectAoiId;
    private boolean lastPositionRestored;

    private AreaModel() {
    }

    public static AreaModel getInstance() {
        if (instance == null) {
            synchronized (AreaModel.class) {
                if (instance == null) {
                    instance = new AreaModel();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- loading

    /**
     * Reads the cities and selects the city a caller asked for (setRedirectCity), else, on the
     * first call of the process, the one shown when the app was last left; later calls keep the
     * city selected.
     */
    public synchronized void init(Context context) {
        boolean redirectPending = !TextUtils.isEmpty(redirectAreaId);
        loadLocalAreas();
        boolean redirected = redirectPending && TextUtils.isEmpty(redirectAreaId);
        if (!redirected && !applyRedirect() && !lastPositionRestored) {
            setCurrentIndex(SharedPrefsAccessor.getInstance().getInt(KEY_LAST_POSITION, 0));
        }
        lastPositionRestored = true;
    }

    /**
     * Reads the cities from the database, keeping the selected city selected where it is still
     * there.
     */
    public synchronized void loadLocalAreas() {
        DBMenuArea current = getCurrentArea();
        areas.clear();
        List<DBMenuArea> loaded = LocationAreaRepository.getInstance().loadAllMenuAreas(false);
        if (loaded != null) {
            for (DBMenuArea area : loaded) {
                if (area != null) {
                    areas.add(area);
                }
            }
        }
        int index = current == null ? -1 : indexOf(current.getAreaId(), current.getAoiId());
        setCurrentIndex(index >= 0 ? index : currentIndex);
        applyRedirect();
    }

    public void refreshAreaList() {
        loadLocalAreas();
    }

    /**
     * The next load selects this city (for example the one a notification or deep link names).
     */
    public synchronized void setRedirectCity(String areaId, String aoiId) {
        redirectAreaId = areaId;
        redirectAoiId = aoiId;
        applyRedirect();
    }

    private boolean applyRedirect() {
        if (TextUtils.isEmpty(redirectAreaId)) {
            return false;
        }
        DBMenuArea area = findArea(redirectAreaId, redirectAoiId);
        if (area == null) {
            area = findFallbackArea(redirectAreaId, redirectAoiId);
        }
        if (area == null) {
            return false;
        }
        setCurrentIndex(areas.indexOf(area));
        redirectAreaId = null;
        redirectAoiId = null;
        return true;
    }

    // ---------------------------------------------------------------- the list

    public synchronized List<DBMenuArea> getAreaList() {
        return new ArrayList<>(areas);
    }

    public List<DBMenuArea> getAreas() {
        return getAreaList();
    }

    public List<DBMenuArea> getMenuAreas() {
        return getAreaList();
    }

    public List<DBMenuArea> getMenuAreaList() {
        return getAreaList();
    }

    public synchronized boolean hasAreas() {
        return !areas.isEmpty();
    }

    public boolean hasCity() {
        return hasAreas();
    }

    public synchronized List<DBMenuArea> getLocationAreas() {
        List<DBMenuArea> result = new ArrayList<>();
        for (DBMenuArea area : areas) {
            if (area.isLocation()) {
                result.add(area);
            }
        }
        return result;
    }

    public boolean hasLocationArea() {
        return !getLocationAreas().isEmpty();
    }

    /**
     * A located city with coordinates exists.
     */
    public boolean isLocationAvailable() {
        for (DBMenuArea area : getLocationAreas()) {
            if (DTOBaseModel.isValidate(area.getLocationInfo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The drawer numbers the cities from 1 when there is no located city at the top.
     */
    public boolean shouldOffsetCityIndex() {
        return !hasLocationArea();
    }

    /**
     * (area id, aoi id) of every city.
     */
    public synchronized List<Pair<String, String>> getAreaIdPairs() {
        List<Pair<String, String>> pairs = new ArrayList<>();
        for (DBMenuArea area : areas) {
            pairs.add(new Pair<>(area.getAreaId(), area.getAoiId()));
        }
        return pairs;
    }

    private int indexOf(String areaId, String aoiId) {
        for (int i = 0; i < areas.size(); i++) {
            DBMenuArea area = areas.get(i);
            if (TextUtils.equals(area.getAreaId(), areaId) && TextUtils.equals(area.getAoiId(), normalizeAoi(aoiId))) {
                return i;
            }
        }
        return -1;
    }

    private static String normalizeAoi(String aoiId) {
        return TextUtils.isEmpty(aoiId) ? "0" : aoiId;
    }

    /**
     * The city with this area id (local or net id) and aoi id. Without an aoi id the first city
     * with the area id; a push message gives the area type in place of the aoi id, which matches
     * the city's type.
     */
    public synchronized DBMenuArea findArea(String areaId, String aoiId) {
        if (TextUtils.isEmpty(areaId)) {
            return null;
        }
        for (DBMenuArea area : areas) {
            if (!matchesId(area, areaId)) {
                continue;
            }
            if (TextUtils.isEmpty(aoiId) || TextUtils.equals(area.getAoiId(), aoiId)
                    || TextUtils.equals(String.valueOf(area.getNetAreaType()), aoiId)) {
                return area;
            }
        }
        return null;
    }

    /**
     * The first city with this area id, whatever its aoi.
     */
    public synchronized DBMenuArea findFallbackArea(String areaId, String aoiId) {
        if (TextUtils.isEmpty(areaId)) {
            return null;
        }
        for (DBMenuArea area : areas) {
            if (matchesId(area, areaId)) {
                return area;
            }
        }
        return null;
    }

    private static boolean matchesId(DBMenuArea area, String areaId) {
        return TextUtils.equals(area.getAreaId(), areaId) || TextUtils.equals(area.getNetAreaId(), areaId);
    }

    public DBMenuArea getArea(String areaId, String aoiId) {
        return findArea(areaId, aoiId);
    }

    public DBMenuArea getAddedArea(String areaId, String aoiId) {
        return findArea(areaId, aoiId);
    }

    /**
     * The city as stored in the database.
     */
    public DBMenuArea queryArea(String areaId, String aoiId) {
        return LocationAreaRepository.getInstance().getMenuCityByAreaId(areaId, aoiId);
    }

    /**
     * The city the user set as default, else the first city.
     */
    public synchronized DBMenuArea getDefaultCity() {
        DBMenuArea area = LocationAreaRepository.getInstance().getDefaultCity();
        if (area == null && !areas.isEmpty()) {
            area = areas.get(0);
        }
        return area;
    }

    // ---------------------------------------------------------------- selection

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public synchronized void setCurrentIndex(int index) {
        if (areas.isEmpty() || index < 0) {
            currentIndex = 0;
        } else {
            currentIndex = Math.min(index, areas.size() - 1);
        }
    }

    public int getCurrentAreaIndex() {
        return getCurrentIndex();
    }

    public int getSelectedIndex() {
        return getCurrentIndex();
    }

    public void setSelectedIndex(int index) {
        setCurrentIndex(index);
    }

    public int getCurrentPosition() {
        return getCurrentIndex();
    }

    public void setCurrentPosition(int position) {
        setCurrentIndex(position);
    }

    public synchronized DBMenuArea getCurrentArea() {
        return currentIndex >= 0 && currentIndex < areas.size() ? areas.get(currentIndex) : null;
    }

    public DBMenuArea getSelectedArea() {
        return getCurrentArea();
    }

    public DBMenuArea getBaseArea() {
        return getCurrentArea();
    }

    public boolean isCurrentLocationArea() {
        DBMenuArea area = getCurrentArea();
        return area != null && area.isLocation();
    }

    /**
     * Selects a city kept across a page's recreation, when it is still one of the cities.
     */
    public synchronized void restoreArea(DBMenuArea area) {
        if (area == null) {
            return;
        }
        int index = indexOf(area.getAreaId(), area.getAoiId());
        if (index >= 0) {
            currentIndex = index;
        }
    }

    /**
     * Selects the located city.
     */
    public synchronized void saveLocationArea(String areaId, String aoiId) {
        int index = indexOf(areaId, aoiId);
        if (index >= 0) {
            currentIndex = index;
        }
    }

    // ---------------------------------------------------------------- changes

    /**
     * Whether the city is already one of the user's cities.
     */
    public synchronized boolean addArea(DBMenuArea area) {
        return area != null && indexOf(area.getAreaId(), area.getAoiId()) >= 0;
    }

    /**
     * Adds the city (after the others) unless it is already there; true when it is one of the
     * cities afterwards.
     */
    public synchronized boolean addArea(Context context, DBMenuArea area) {
        if (area == null || TextUtils.isEmpty(area.getAreaId())) {
            return false;
        }
        if (addArea(area)) {
            return true;
        }
        if (area.isLocation()) {
            // A located city replaces the one located before and keeps its location.
            return saveArea(context, area);
        }
        area.setSort(areas.size());
        LocationAreaRepository repository = LocationAreaRepository.getInstance();
        repository.newOrUpdate(area);
        repository.checkAndUpdateFirstAsDefaultCity();
        loadLocalAreas();
        return addArea(area);
    }

    public boolean tryAddArea(Activity activity, DBMenuArea area) {
        return addArea(activity, area);
    }

    public boolean checkAndAddArea(Activity activity, DBMenuArea area) {
        return addArea(activity, area);
    }

    /**
     * Stores the city (a new one or a changed one, such as a new default). A located city
     * replaces the previous located city, and its location is kept.
     */
    public synchronized boolean saveArea(Context context, DBMenuArea area) {
        if (area == null || TextUtils.isEmpty(area.getAreaId())) {
            return false;
        }
        LocationAreaRepository repository = LocationAreaRepository.getInstance();
        if (area.isLocation()) {
            replaceLocationArea(repository, area);
        } else {
            int index = indexOf(area.getAreaId(), area.getAoiId());
            if (index < 0) {
                area.setSort(areas.size());
            }
            repository.newOrUpdate(area);
        }
        if (area.isDefault()) {
            // There is one default city: the one that had the flag gives it up.
            for (DBMenuArea other : repository.loadAllMenuAreas(false)) {
                if (other.isDefault() && (!TextUtils.equals(other.getAreaId(), area.getAreaId())
                        || !TextUtils.equals(other.getAoiId(), area.getAoiId()))) {
                    other.setDefault(false);
                    repository.updateMenuArea(other);
                }
            }
        }
        repository.checkAndUpdateFirstAsDefaultCity();
        loadLocalAreas();
        return indexOf(area.getAreaId(), area.getAoiId()) >= 0;
    }

    private void replaceLocationArea(LocationAreaRepository repository, DBMenuArea area) {
        for (DBMenuArea old : getLocationAreas()) {
            if (!TextUtils.equals(old.getAreaId(), area.getAreaId()) || !TextUtils.equals(old.getAoiId(), area.getAoiId())) {
                // The new located city takes over the default flag of the old one.
                if (old.isDefault()) {
                    area.setDefault(true);
                }
                repository.deleteMenuArea(old);
            } else if (old.isDefault()) {
                area.setDefault(true);
            }
        }
        repository.newOrUpdate(area);
        LocationInfo info = area.getLocationInfo();
        if (info != null) {
            LocationAreaRepository.saveLocationInfo(info);
        }
    }

    public synchronized void deleteArea(Context context, DBMenuArea area) {
        if (area == null) {
            return;
        }
        DBMenuArea current = getCurrentArea();
        LocationAreaRepository repository = LocationAreaRepository.getInstance();
        repository.deleteMenuArea(area);
        if (area.isDefault()) {
            repository.checkAndUpdateFirstAsDefaultCity();
        }
        loadLocalAreas();
        if (current != null && indexOf(current.getAreaId(), current.getAoiId()) < 0) {
            setCurrentIndex(currentIndex);
        }
    }

    public void removeArea(Context context, DBMenuArea area) {
        deleteArea(context, area);
    }

    /**
     * Moves a city in the user's order and stores the order.
     */
    public synchronized void moveArea(int fromIndex, int toIndex) {
        if (fromIndex < 0 || fromIndex >= areas.size() || toIndex < 0 || toIndex >= areas.size()) {
            return;
        }
        DBMenuArea current = getCurrentArea();
        DBMenuArea moved = areas.remove(fromIndex);
        areas.add(toIndex, moved);
        LocationAreaRepository.getInstance().persistSort(areas);
        for (int i = 0; i < areas.size(); i++) {
            areas.get(i).setSort(i);
        }
        if (current != null) {
            currentIndex = areas.indexOf(current);
        }
    }

    /**
     * Applies a new location: another area replaces the located city; the same area only has its
     * coordinates and road updated.
     */
    public synchronized void onLocationSuccess(Activity activity, LocationMatcherArea matcherArea, LocCallback callback) {
        if (matcherArea == null) {
            return;
        }
        DBMenuArea located = new DBMenuArea(matcherArea);
        List<DBMenuArea> locationAreas = getLocationAreas();
        DBMenuArea old = locationAreas.isEmpty() ? null : locationAreas.get(0);
        if (old == null || !TextUtils.equals(old.getAreaId(), located.getAreaId())) {
            located.setSort(0);
            saveArea(activity, located);
            setCurrentIndex(indexOf(located.getAreaId(), located.getAoiId()));
            if (callback != null) {
                callback.areaChanged();
            }
            return;
        }
        LocationInfo oldInfo = old.getLocationInfo();
        LocationInfo newInfo = located.getLocationInfo();
        boolean coordinateChanged = newInfo != null && (oldInfo == null
                || oldInfo.getLatitude() != newInfo.getLatitude() || oldInfo.getLongitude() != newInfo.getLongitude());
        boolean roadNameChanged = newInfo != null
                && !TextUtils.equals(oldInfo == null ? null : oldInfo.getRoad(), newInfo.getRoad());
        if (newInfo != null) {
            // The resolved area stays valid until the server resolves the new coordinates.
            if (oldInfo != null && !coordinateChanged) {
                newInfo.setLocationArea(oldInfo.getLocationArea());
            }
            old.setLatitude(newInfo.getLatitude());
            old.setLongitude(newInfo.getLongitude());
            old.setLocationInfo(newInfo);
            LocationAreaRepository.getInstance().updateMenuArea(old);
            LocationAreaRepository.saveLocationInfo(newInfo);
            loadLocalAreas();
        }
        if (callback != null) {
            callback.roadChanged(coordinateChanged, roadNameChanged);
        }
    }
}
