package user.area.store;

import android.text.TextUtils;

import com.melvinex.repository.db.model.DBMenuArea;

/**
 * In-memory copies of the default area and the location area, so that the frequent reads of
 * LocationAreaRepository need not go to the database each time.
 */
final class AreaCache {

    private static volatile DBMenuArea defaultArea;
    private static volatile DBMenuArea locationCity;

    private AreaCache() {
    }

    static DBMenuArea getDefaultArea() {
        return defaultArea;
    }

    static void cacheDefaultArea(DBMenuArea area) {
        defaultArea = area;
    }

    static DBMenuArea getLocationCity() {
        return locationCity;
    }

    static void cacheLocationCity(DBMenuArea area) {
        locationCity = area;
    }

    /**
     * An area is being written or deleted: the cached copies it touches are dropped, so the next
     * read loads them from the database again.
     */
    static void cacheArea(DBMenuArea area) {
        if (area == null) {
            return;
        }
        if (area.isDefault() || isSameArea(defaultArea, area)) {
            defaultArea = null;
        }
        if (area.isLocation() || isSameArea(locationCity, area)) {
            locationCity = null;
        }
    }

    static void clear() {
        defaultArea = null;
        locationCity = null;
    }

    private static boolean isSameArea(DBMenuArea cached, DBMenuArea area) {
        return cached != null && TextUtils.equals(cached.getAreaId(), area.getAreaId())
                && TextUtils.equals(cached.getAoiId(), area.getAoiId());
    }
}
