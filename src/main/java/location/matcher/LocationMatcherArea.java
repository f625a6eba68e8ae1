/*
 * Holds the result of matching a location to a county record, with a description and optional
 * extra location details that are set after construction. The getters read through to the county
 * record or the extra info. When that part is missing they return an empty string, so callers need
 * no null checks.
 */
package location.matcher;

import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.LocationInfo;

public class LocationMatcherArea {
    private DBChinaCounty matchCity;
    private LocationInfo extraLocationInfo;
    private String desc;

    public LocationMatcherArea(DBChinaCounty matchCity, String desc) {
        this.matchCity = matchCity;
        this.desc = desc;
    }

    public String getRoad() {
        // The road stays empty until setExtraLocationInfo supplies a value.
        return extraLocationInfo != null ? extraLocationInfo.getRoad() : "";
    }

    public String getAreaIdString() {
        return matchCity != null ? String.valueOf(matchCity.getAreaId()) : "";
    }

    public String getCountyName() {
        return matchCity != null ? matchCity.getName() : "";
    }

    public int getAreaType() {
        // With no matched county, the area type falls back to 2.
        return matchCity != null ? matchCity.getAreaType() : 2;
    }

    public String getCityName() {
        return matchCity != null ? matchCity.fetchCityName() : "";
    }

    public String getFullName() {
        return matchCity != null ? matchCity.getFullName() : "";
    }

    public DBChinaCounty getMatchCity() {
        return matchCity;
    }

    public LocationInfo getExtraLocationInfo() {
        return extraLocationInfo;
    }

    public void setExtraLocationInfo(LocationInfo extraLocationInfo) {
        this.extraLocationInfo = extraLocationInfo;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        // The county and extra info are appended only when present, while desc is always included;
        // a null desc prints as null.
        StringBuilder sb = new StringBuilder("LocationMatcherArea{");
        if (matchCity != null) {
            sb.append("matchCity=" + matchCity.toString());
        }
        if (extraLocationInfo != null) {
            sb.append("extraLocationInfo=" + extraLocationInfo.toString());
        }
        return sb.append(", desc='" + desc + "'}").toString();
    }
}
