/*
 * Maps address names from a location fix onto the area database, narrowing by province, then city,
 * then an optional district, and returns either the matched area or a reason string. Each level is
 * matched by substring containment in either direction against names from AreaRepository, and the
 * first hit in list order is taken. Strict mode requires a district. Lenient mode allows shifting
 * the district into the city slot and matching a city by its full name. On success the
 * coordinates, street and aoi name are attached to the area.
 */
package app.locate;

import location.matcher.LocationMatcherArea;

import app.area.repository.api.AreaRepository;

import android.text.TextUtils;
import android.util.Pair;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.LocationInfo;

import java.util.List;

/**
 * 位置信息匹配器
 */
public class LocationMatcher {

    private static String TAG = LocationMatcher.class.getSimpleName();

    /**
     * Returns a Pair holding the area and a null reason on success, or a null area and a short
     * reason on failure.
     */
    public static Pair<LocationMatcherArea, String> matchLocation(String provinceName, String cityName, String districtName, String street, double latitude, double longitude, String aoiName, boolean isStrict) {
        Trace.info(TAG, "matcher start，isStrict:" + isStrict + "，provinceName:" + provinceName + "，cityName:" + cityName + "，districtName:" + districtName);

        if (TextUtils.isEmpty(provinceName)) {
            Trace.error(TAG, "matcher fail，provinceName is empty");
            return new Pair<>(null, "provinceName is empty");
        }

        if (TextUtils.isEmpty(cityName)) {
            Trace.error(TAG, "matcher fail，cityName is empty");
            return new Pair<>(null, "cityName is empty");
        }

        // Trimmed only after the emptiness checks, so those checks see the raw values.
        provinceName = provinceName.trim();
        cityName = cityName.trim();
        LocationMatcherArea matchArea = null;

        if (isStrict) {
            if (TextUtils.isEmpty(districtName)) {
                Trace.error(TAG, "matcher fail，districtName is empty");
                return new Pair<>(null, "districtName is empty");
            }
        } else {
            // In lenient mode, equal province and city names move the district into the city slot
            // and skip the district step. For example, province "A", city "A" and district "B"
            // match B as the city. Without a district the city name stays.
            if (TextUtils.equals(provinceName, cityName) && !TextUtils.isEmpty(districtName)) {
                Trace.info(TAG, "matcher deal，provinceName equals cityName，use districtName replace cityName");
                cityName = districtName;
                districtName = null;
            }
        }


        List<DBChinaCounty> provinceCounties = AreaRepository.getInstance().loadAllProvince();
        DBChinaCounty matchProvince = null;
        //1 匹配省份
        if (provinceCounties != null && provinceCounties.size() > 0) {
            for (DBChinaCounty countyModel : provinceCounties) {
                String dbProvinceName = countyModel.getName();
                if (dbProvinceName != null) {
                    // Two-way containment lets an input with or without an administrative suffix
                    // match the database name; if several entries match, the first in repository
                    // order wins.
                    if (provinceName.contains(dbProvinceName) || dbProvinceName.contains(provinceName)) {
                        matchProvince = countyModel;
                        break;
                    }
                }
            }
        }
        if (matchProvince == null) {
            Trace.error(TAG, "matcher fail，matchProvince is null");
            return new Pair<>(null, "matchProvince is null");
        }

        //2 匹配市
        DBChinaCounty matchLevel1City = null;
        // Level-1 children of the matched province; the area id is turned into a string for this
        // query.
        List<DBChinaCounty> children = AreaRepository.getInstance().queryLevel1CitiesInProvince(matchProvince.getAreaId() + "", 1);
        if (children != null && children.size() > 0) {
            for (DBChinaCounty countyModel : children) {
                String dbLevel1CityName = countyModel.getName();
                if (dbLevel1CityName != null) {
                    if (dbLevel1CityName.contains(cityName) ||
                            cityName.contains(dbLevel1CityName)) {
                        matchLevel1City = countyModel;
                        // The display name joins the province and city database names with no
                        // separator.
                        matchArea = new LocationMatcherArea(matchLevel1City, matchProvince.getName() + dbLevel1CityName);
                        break;
                    }
                }
            }
        }
        if (matchLevel1City == null) {
            // Lenient fallback: an exact match against each child's full name, used when no short
            // name contains or is contained in the input.
            if (!isStrict && children != null && children.size() > 0) {
                Trace.info(TAG, "matcher deal，matchLevel1City is null，try again with full name");
                for (DBChinaCounty countyModel : children) {
                    if (TextUtils.equals(countyModel.getFullName(), cityName)) {
                        matchLevel1City = countyModel;
                        matchArea = new LocationMatcherArea(matchLevel1City, matchProvince.getName() + matchLevel1City.getName());
                        break;
                    }
                }
            }
        }
        // Both modes need a city, so matching fails here without one.
        if (matchLevel1City == null) {
            Trace.error(TAG, "matcher fail，matchLevel1City is null");
            return new Pair<>(null, "matchLevel1City is null");
        }

        //3 匹配区县
        if (!TextUtils.isEmpty(districtName)) {
            districtName = districtName.trim();
            List<DBChinaCounty> districts = AreaRepository.getInstance().queryCitiesInProvinceAndCity(matchProvince.getAreaId(), matchLevel1City.getAreaId());
            if (districts != null && districts.size() > 0) {
                for (DBChinaCounty countyModel : districts) {
                    String dbDistrictName = countyModel.getName();
                    if (dbDistrictName.contains(districtName) ||
                            districtName.contains(dbDistrictName)) {
                        // A district match replaces the city area, and its name is the province
                        // plus the district, without the city.
                        matchArea = new LocationMatcherArea(countyModel, matchProvince.getName() + dbDistrictName);
                        break;
                    }
                }
            }
        }

        if (matchArea != null) {
            Trace.info(TAG, "matcher success，info:" + matchArea);
            // Coordinates, street and aoi name are attached only to a successful match.
            matchArea.setExtraLocationInfo(new LocationInfo(latitude, longitude, street, aoiName));
            return new Pair<>(matchArea, null);

        } else {
            Trace.error(TAG, "matcher fail，matchArea is null");
            return new Pair<>(null, "area is null");
        }
    }
}
