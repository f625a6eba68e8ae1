/*
 * Holds the title, subtitle and optional icon resource for one date tab and returns them through
 * the CustomTabEntity getters.
 */
package app.weather.fifteendays.tab;

import com.zalrevio.module.weather.fifteendays.entity.CustomTabEntity;

/**
 * 日期tab信息
 */
public class DailyTabEntity implements CustomTabEntity {

    private String title;
    private String subTitle;
    private int iconRes;

    public DailyTabEntity(String title, String subTitle, int iconRes) {
        this.title = title;
        this.subTitle = subTitle;
        this.iconRes = iconRes;
    }

    /**
     * Leaves iconRes at 0, which getTabIcon then returns; buildTabEntities uses this form with
     * time text as title and show date as subtitle.
     */
    public DailyTabEntity(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getTabIcon() {
        return iconRes;
    }

    @Override
    public String getTabSubTitle() {
        return subTitle;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
