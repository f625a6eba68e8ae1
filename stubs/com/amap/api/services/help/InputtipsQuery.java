/*
 * Stand-in for the AMap search SDK's InputtipsQuery (com.amap.api.services.help), which no package
 * registry serves: keyword, city, city limit and POI type filter of a suggestion search.
 */
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;
    boolean cityLimit;
    String type;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public void setType(String type) {
        this.type = type;
    }
}
