package com.zalrevio.module.weather.fifteendays.entity;

/**
 * One tab of the fifteen-day date tabs: title (e.g. the weekday), sub title (the date) and an
 * optional icon (0 for none).
 */
public interface CustomTabEntity {
    String getTabTitle();

    String getTabSubTitle();

    int getTabIcon();
}
