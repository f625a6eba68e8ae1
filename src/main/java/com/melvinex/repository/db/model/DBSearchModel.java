package com.melvinex.repository.db.model;

/**
 * A city search result from the city database: a Chinese area or a city abroad.
 */
public class DBSearchModel extends BaseSearchModel {
    private DBChinaCounty county;
    private DBInternationalCity city;

    public DBSearchModel(DBChinaCounty county) {
        this.county = county;
    }

    public DBSearchModel(DBInternationalCity city) {
        this.city = city;
    }

    /**
     * The full name of a Chinese area, or "country name" of a city abroad.
     */
    @Override
    public String getDisplayedResult() {
        if (county != null) {
            return county.getFullName();
        }
        return city.getCountry() + " " + city.getName();
    }

    @Override
    public boolean isGaodeAoi() {
        return false;
    }

    public DBMenuArea convertToMenuItem() {
        return county != null ? new DBMenuArea(county) : new DBMenuArea(city);
    }
}
