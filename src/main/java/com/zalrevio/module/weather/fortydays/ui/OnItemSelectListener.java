package com.zalrevio.module.weather.fortydays.ui;

import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;

/**
 * A day of the 40-day calendar was picked.
 */
public interface OnItemSelectListener {
    void onSelect(DTOFortyDayItem item);
}
