/*
 * Builds the rows of an area picker menu from AreaRepository queries, wrapping each record or name
 * in a menu item whose level marks its depth: 0 for top-level rows, then 1, 2 and 3 as the user
 * drills into countries or cities, districts and towns. buildAllItems assembles the first screen
 * from three sections, each preceded by a title row, while the other public builders load one
 * child list on demand. The private section builders return null when the query result fails the
 * ListUtils.allNotEmpty check; the drill-down builders return an empty list instead.
 */
package app.area.menu;

import com.melvinex.repository.db.model.DBChinaCounty;
import com.melvinex.repository.db.model.DBInternationalCity;
import com.melvinex.repository.db.model.DBMenuArea;

import java.util.ArrayList;
import java.util.List;

import app.area.repository.api.AreaRepository;
import app.util.ListUtils;
import user.area.store.LocationAreaRepository;

public class AreaMenuFactory {

  /**
   * Popular cities use AreaMenuItem2, whose click adds the area when needed and jumps to the main
   * screen.
   */
  public static List<AreaMenuItem> buildPopularCityItems() {
    List<AreaMenuItem> areaMenus = new ArrayList<>();
    List<DBChinaCounty> popularCities = AreaRepository.getInstance().loadPopularCities();
    // Returns null rather than the empty list already allocated; buildAllItems skips the section
    // through its own check.
    if (!ListUtils.allNotEmpty(popularCities)) {
      return null;
    }

    for (DBChinaCounty dbChinaCounty : popularCities) {
      AreaMenuItem areaMenuItem = new AreaMenuItem2();
      areaMenuItem.setLevel(0);
      areaMenuItem.setArea(new DBMenuArea(dbChinaCounty));
      areaMenus.add(areaMenuItem);
    }
    return areaMenus;
  }

  /**
   * Continents have no area record, so each row carries only the name as display text;
   * buildCountryItems later takes that name to load the next level.
   */
  private static List<AreaMenuItem> buildContinentItems() {
    List<String> continents = AreaRepository.getInstance().loadAllDistinctContinent();
    if (!ListUtils.allNotEmpty(continents)) {
      return null;
    }
    List<AreaMenuItem> areaMenus = new ArrayList<>();
    for (String continent : continents) {
      AreaMenuItem areaMenuItem = new InternationalMenuItem();
      areaMenuItem.setLevel(0);
      areaMenuItem.setDisplayText(continent);
      areaMenus.add(areaMenuItem);
    }
    return areaMenus;
  }

  private static List<AreaMenuItem> buildProvinceItems() {
    List<DBChinaCounty> areas = AreaRepository.getInstance().loadAllProvince();
    if (!ListUtils.allNotEmpty(areas)) {
      return null;
    }

    List<AreaMenuItem> areaMenus = new ArrayList<>();
    for (DBChinaCounty dbArea : areas) {
      AreaMenuItem areaMenuItem = new CityMenuItem();
      areaMenuItem.setLevel(0);
      areaMenuItem.setArea(new DBMenuArea(dbArea));
      areaMenus.add(areaMenuItem);
    }
    return areaMenus;
  }

  /**
   * Title rows are CustomMenuItem instances (view type 1001) that carry only text and do nothing
   * on click.
   */
  public static AreaMenuItem createTitleItem(String title) {
    CustomMenuItem customMenuItem = new CustomMenuItem();
    customMenuItem.setDisplayText(title);
    return customMenuItem;
  }

  /**
   * Sections are appended in fixed order: popular, domestic, international. A section whose
   * builder yields null or nothing adds neither its title nor rows, so if all three are skipped
   * the result is an empty list.
   */
  public static List<AreaMenuItem> buildAllItems() {
    List<AreaMenuItem> menuItems = new ArrayList<>();

    // 热门城市
    List<AreaMenuItem> popularItems = AreaMenuFactory.buildPopularCityItems();
    if (ListUtils.allNotEmpty(popularItems)) {
      menuItems.add(createTitleItem("热门城市"));
      menuItems.addAll(popularItems);
    }

    // 国内城市
    List<AreaMenuItem> provinceItems = AreaMenuFactory.buildProvinceItems();
    if (ListUtils.allNotEmpty(provinceItems)) {
      menuItems.add(createTitleItem("国内城市"));
      menuItems.addAll(provinceItems);
    }

    //国际城市
    if (LocationAreaRepository.getInstance().hasDomesticCity()) {
      List<AreaMenuItem> continentItems = AreaMenuFactory.buildContinentItems();
      if (ListUtils.allNotEmpty(continentItems)) {
        menuItems.add(createTitleItem("国际城市"));
        menuItems.addAll(continentItems);
      }
    }
    return menuItems;
  }

  /**
   * Unlike the section builders, this and the later drill-down builders always return a non-null
   * list, empty when the repository returns nothing usable.
   */
  public static List<AreaMenuItem> buildCountryItems(String continent) {
    List<AreaMenuItem> menuItems = new ArrayList<>();
    List<String> countries = AreaRepository.getInstance().loadAllCountryInContinent(continent);
    if (ListUtils.allNotEmpty(countries)) {
      for (String country : countries) {
        AreaMenuItem areaMenuItem = new InternationalMenuItem();
        areaMenuItem.setLevel(1);
        areaMenuItem.setDisplayText(country);
        menuItems.add(areaMenuItem);
      }
    }
    return menuItems;
  }

  public static List<AreaMenuItem> buildCityItems(String provinceId) {
    List<AreaMenuItem> areaMenus = new ArrayList<>();
    List<DBChinaCounty> cities = AreaRepository.getInstance().queryLevel1CitiesInProvince(provinceId, 1);
    if (ListUtils.allNotEmpty(cities)) {
      for (DBChinaCounty dbArea : cities) {
        AreaMenuItem areaMenuItem = new CityMenuItem();
        areaMenuItem.setLevel(1);
        areaMenuItem.setArea(new DBMenuArea(dbArea));
        areaMenus.add(areaMenuItem);
      }
    }
    return areaMenus;
  }

  /**
   * When cityId is null the districts are queried for the whole province instead; exceptSelf is
   * forwarded to whichever query runs.
   */
  public static List<AreaMenuItem> buildDistrictItems(String provinceId, String cityId,
      boolean exceptSelf) {
    List<AreaMenuItem> areaMenus = new ArrayList<>();
    List<DBChinaCounty> districtList;
    if (cityId != null) {
      districtList = AreaRepository.getInstance().queryDistrictInCityExceptSelf(cityId, exceptSelf);
    } else {
      districtList = AreaRepository.getInstance().queryDistrictInProvince(provinceId, exceptSelf);
    }

    if (ListUtils.allNotEmpty(districtList)) {
      for (DBChinaCounty dbArea : districtList) {
        AreaMenuItem areaMenuItem = new CityMenuItem();
        areaMenuItem.setLevel(2);
        areaMenuItem.setArea(new DBMenuArea(dbArea));
        areaMenus.add(areaMenuItem);
      }
    }
    return areaMenus;
  }

  /**
   * International cities are wrapped in DBMenuArea straight from DBInternationalCity records at
   * level 2, the same depth as domestic districts.
   */
  public static List<AreaMenuItem> buildInternationalCityItems(String country) {
    List<AreaMenuItem> menuItems = new ArrayList<>();
    List<DBInternationalCity> cities = AreaRepository.getInstance().loadAllCityInCountry(country);
    if (ListUtils.allNotEmpty(cities)) {
      for (DBInternationalCity city : cities) {
        AreaMenuItem areaMenuItem = new InternationalMenuItem();
        areaMenuItem.setLevel(2);
        areaMenuItem.setArea(new DBMenuArea(city));
        menuItems.add(areaMenuItem);
      }
    }
    return menuItems;
  }

  /**
   * areaType and exceptSelf go to the town query unchanged; the rows sit at level 3, the deepest
   * level this factory produces.
   */
  public static List<AreaMenuItem> buildTownItems(String areaId, int areaType, boolean exceptSelf) {
    List<AreaMenuItem> areaMenus = new ArrayList<>();
    List<DBChinaCounty> towns = AreaRepository.getInstance().queryTownInDistrictExceptSelf(areaId, areaType, exceptSelf);
    if (ListUtils.allNotEmpty(towns)) {
      for (DBChinaCounty dbArea : towns) {
        AreaMenuItem areaMenuItem = new CityMenuItem();
        areaMenuItem.setLevel(3);
        areaMenuItem.setArea(new DBMenuArea(dbArea));
        areaMenus.add(areaMenuItem);
      }
    }
    return areaMenus;
  }
}
