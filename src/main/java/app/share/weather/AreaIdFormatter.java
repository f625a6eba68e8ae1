/*
 * Builds the share page address for a menu area. buildAreaPath sends null and international areas
 * to the generic share URL, sends towns to formatTownPath and sends every other area to
 * formatAreaPath. Each formatter chooses a UrlConfig format by the position type and fills it with
 * the area's net area id. Default cases also look up pinyin through AreaRepository, and fall back
 * to the generic share URL where the code allows.
 */
package app.share.weather;

import app.area.repository.api.AreaRepository;
import app.config.UrlConfig;

import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.DBMenuArea;

/**
 * 按地区和分享类型拼出页面地址
 */

public class AreaIdFormatter {

    /**
     * Types 1, 3, 4, 5 and 6 only need the net area id; 5 and 6 share the air page. Any other type
     * looks the id up as a level-2 county and fills the city format with its lowercased pinyin
     * followed by the id. If no county is found, the break falls through to the generic share URL.
     */
    private static String formatAreaPath(int positionType, DBMenuArea menuItemCity) {
        if (menuItemCity == null) {
            return UrlConfig.shareUrl;
        }
        String _clat = menuItemCity.getNetAreaId();
        switch (positionType) {
            case 1:
                return (String.format(UrlConfig.alarmPageUrlFormat, _clat));
            case 3:
                return (String.format(UrlConfig.hourlyPageUrlFormat, _clat));
            case 4:
                return (String.format(UrlConfig.tomorrowPageUrlFormat, _clat));
            case 5:
            case 6:
                return (String.format(UrlConfig.airPageUrlFormat, _clat));
            default:
                DBChinaCounty county = AreaRepository.getInstance().getChinaCounty(_clat, 2);
                if (county != null) {
                    String pinyin = county.getPinyin().toLowerCase();
                    return String.format(UrlConfig.cityPageUrlFormat + "", pinyin, _clat);
                }
                break;
        }
        return UrlConfig.shareUrl;
    }

    /**
     * Only non-international areas get a page-specific path; a null area also yields the generic
     * share URL.
     */
    public static String buildAreaPath(int position, DBMenuArea menuItem) {
        if (menuItem != null) {
            if (menuItem.isInternational()) {
                return UrlConfig.shareUrl;
            }
            if (menuItem.isTown()) {
                return formatTownPath(position, menuItem);
            } else {
                return formatAreaPath(position, menuItem);
            }
        }
        return UrlConfig.shareUrl;
    }

    /**
     * Type 1 builds the same alarm URL as for non-town areas. Every other type fills the day page
     * format with the province pinyin, the town pinyin and the id, in that order. Unlike
     * formatAreaPath, a missing level-3 record still builds that URL, with both pinyin arguments
     * left as empty strings.
     */
    private static String formatTownPath(int positionType, DBMenuArea menuItemCity) {
        if (menuItemCity == null) {
            return UrlConfig.shareUrl;
        }
        String _clat = menuItemCity.getNetAreaId();
        switch (positionType) {
            case 1:
                return (String.format(UrlConfig.alarmPageUrlFormat, _clat));
            default:
                String netAreaId = menuItemCity.getNetAreaId();
                DBChinaCounty town = AreaRepository.getInstance().getChinaCounty(netAreaId, 3);
                String pinyin = "";
                String cityPinyin = "";
                if (town != null) {
                    cityPinyin = AreaRepository.getInstance().getProvincePinyin(netAreaId, 3);
                    pinyin = town.getPinyin();
                }
                return String.format(UrlConfig.cityDayPageUrlFormat, cityPinyin, pinyin, _clat);
        }
    }

}
