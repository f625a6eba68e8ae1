/*
 * Turns life-index day records into tab entries and formats day strings for display. buildDayTabs
 * parses each record's compact yyyyMMdd day and labels it. The label is yesterday, today or
 * tomorrow in Chinese, or otherwise the weekday name, and it is paired with a formatted date.
 * formatDayDate instead expects dashed yyyy-MM-dd input and formats it with the caller's pattern.
 */
package app.lifeindex;

import app.common.info.CollectionUtils;
import app.util.TimeUtils;
import app.weather.fifteendays.tab.DailyTabEntity;

import android.text.TextUtils;

import com.zalrevio.module.weather.fifteendays.entity.CustomTabEntity;
import com.zalrevio.module.weather.lifeindex.dto.DTOIndexInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DayTabMapper {

    public static List<CustomTabEntity> buildDayTabs(List<DTOIndexInfo> dtoIndexInfoList) {

        List<CustomTabEntity> customTabEntities = new ArrayList<>();
        if (!CollectionUtils.isNotEmpty(dtoIndexInfoList)) {
            return customTabEntities;
        }

        // Records that are null, have no day or fail to parse are skipped, so the result can be
        // shorter than the input and tab positions need not match input indices.
        for (int i = 0; i < dtoIndexInfoList.size(); i++) {
            DTOIndexInfo indexInfo = dtoIndexInfoList.get(i);
            if (indexInfo == null) {
                continue;
            }

            String yearMonthDay = indexInfo.getDay();
            if (TextUtils.isEmpty(yearMonthDay)) {
                continue;
            }

            Date date = TimeUtils.parseDate(yearMonthDay, "yyyyMMdd");
            if (date == null) {
                continue;
            }

            long dayMillis = date.getTime();
            String dayName;
            String formattedDate = TimeUtils.formatDate(dayMillis);
            // Relative labels are checked before the weekday, so today's date gets "今天" rather
            // than its weekday name.
            if (TimeUtils.isYesterday(dayMillis)) {
                dayName = "昨天";
            } else if (TimeUtils.isToday(dayMillis)) {
                dayName = "今天";
            } else if (TimeUtils.isTomorrow(dayMillis)) {
                dayName = "明天";
            } else {
                dayName = TimeUtils.getWeekdayName(dayMillis);
            }
            customTabEntities.add(new DailyTabEntity(dayName, formattedDate));
        }
        return customTabEntities;
    }

    public static String formatDayDate(String day, SimpleDateFormat dateFormat) {
        if (day == null || dateFormat == null) {
            return "";
        }
        Date date = TimeUtils.parseDate(day, "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        return dateFormat.format(date.getTime());
    }

}
