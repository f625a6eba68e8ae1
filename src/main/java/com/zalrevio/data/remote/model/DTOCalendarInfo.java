package com.zalrevio.data.remote.model;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 服务端下发的万年历数据，按公历日期逐日给出农历、节日和节气
 */
public class DTOCalendarInfo extends DTOBaseModel {
    private List<DTOCalendar> dtoCalendars;

    public List<DTOCalendar> getDtoCalendars() {
        return dtoCalendars;
    }

    @Override
    public boolean isAvailable() {
        return dtoCalendars != null && !dtoCalendars.isEmpty();
    }

    public static class DTOCalendar extends DTOBaseModel {
        /**
         * 公历日期，yyyy-MM-dd
         */
        public String yangli;
        public String nongli;
        public String jieri;
        public String jieqi;

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(yangli);
        }
    }
}
