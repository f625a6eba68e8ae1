/*
 * Stand-in for the 2345 about-page library's InfoItem (com.light2345.appinfo.bean), which no
 * package registry serves: one row of the about page (key handed back on click, title, label,
 * value, whether it can be clicked and shows an arrow).
 */
package com.light2345.appinfo.bean;

public class InfoItem {

    public final String key;
    public final String title;
    public String label;
    public final String value;
    public final boolean clickable;
    public final boolean showArrow;

    public InfoItem(String key, String title, String label, String value, boolean clickable, boolean showArrow) {
        this.key = key;
        this.title = title;
        this.label = label;
        this.value = value;
        this.clickable = clickable;
        this.showArrow = showArrow;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
