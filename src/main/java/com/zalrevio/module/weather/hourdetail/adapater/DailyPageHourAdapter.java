/*
 * Binds hourly forecast entries into fixed-width cells for a daily page, each showing time,
 * weather icon, description, wind and an optional air-quality badge. onCreateContentView inflates
 * a cell and wraps it in DailyHourViewHolder, which caches view references and the layout's
 * original text colors. onBindContentViewHolder then passes each position to bindItem, which reads
 * the shared hourDataList from HourBaseAdapter and dims hours that have already passed. hasAqi
 * decides on each bind whether the badge appears, judged over the whole list. setHourDataList
 * replaces the list and rebinds every row.
 */
package com.zalrevio.module.weather.hourdetail.adapater;

import app.base.BaseApplication;
import app.util.ListUtils;
import app.core.common.util.ColorUtil;
import app.util.ScreenUtil;
import app.util.DensityUtil;
import app.util.AqiUtils;
import app.util.AppResourceUtils;
import app.util.StringUtils;
import app.aqi.ui.AirQualityFormatter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvinex.core.cache.ImageService;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOHourData;
import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.view.RecyclerViewPlus;

import java.util.List;

public class DailyPageHourAdapter extends HourBaseAdapter {

    /**
     * Application context taken from BaseApplication rather than from the parent view; it is used
     * for inflation, screen width and the not-available string.
     */
    private Context context = BaseApplication.getApplication();

    /**
     * Forwards a cell tap to the listener with the bound position and entry; bindItem only
     * attaches this when itemClickListener is non-null, and the clicked view is ignored.
     */
    private void notifyItemClick(int position, DTOHourData hourData, View v) {
        this.itemClickListener.onItemClick(position, hourData);
    }

    @Override
    public int getContentItemCount() {
        List<DTOHourData> list = hourDataList;
        // Shows no rows at all unless the list holds at least six entries: a five-entry list
        // yields 0, while a 24-entry list yields 24.
        return (list == null || list.size() < 6) ? 0 : this.hourDataList.size();
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewPlus.HeaderFooterItemAdapter.ContentViewHolder holder, int position) {
        bindItem((DailyHourViewHolder) holder, position);
    }

    @Override
    public RecyclerViewPlus.HeaderFooterItemAdapter.ContentViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but with attachToRoot false, since
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.daily_weather_hours_item_layout, parent, false);
        return new DailyHourViewHolder(itemView);
    }

    private void bindItem(DailyHourViewHolder vh, int position) {
        DTOHourData hourData = this.hourDataList.get(position);
        // A null entry returns early without touching any of the holder's views.
        if (hourData == null) {
            return;
        }

        if (itemClickListener != null && vh.llItem != null) {
            vh.llItem.setOnClickListener(v -> notifyItemClick(position, hourData, v));
        }

        // Five cells share the screen width minus 20dp: on a 1080px screen where dp(20.0f) returns
        // 60, each cell is (1080 - 60) / 5 = 204px. The width is set only when the parent supplied
        // LinearLayout params.
        if (vh.llItem.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.llItem.getLayoutParams();
            params.width = (ScreenUtil.getScreenWidth(context) - DensityUtil.dp(20.0f)) / 5;
            vh.llItem.setLayoutParams(params);
        }

        int baseColor = Color.parseColor("#666666");
        int timeColor = baseColor;
        // Past hours get their own time color; every other hour uses baseColor.
        if (hourData.isPassTime()) {
            timeColor = Color.parseColor("#7a222222");
        }
        vh.timeText.setTextColor(timeColor);
        vh.timeText.setText(hourData.timeText);

        // Sunset and sunrise entries carry their own arrow icons; any other type maps its icon
        // code and night flag to a weather drawable.
        if ("sunset".equals(hourData.type)) {
            ImageService.loadImage(vh.icon, R.drawable.a_down);
        } else if ("sunrise".equals(hourData.type)) {
            ImageService.loadImage(vh.icon, R.drawable.a_up);
        } else {
            int iconId = WeatherIconHelper.getWeatherIconResId(String.valueOf(hourData.getIcon()), hourData.isNight);
            ImageService.loadImage(vh.icon, iconId);
        }

        // Both branches set alpha so a recycled holder never keeps the dimming from an earlier
        // past hour.
        if (hourData.isPassTime()) {
            vh.icon.setAlpha(0.6f);
        } else {
            vh.icon.setAlpha(1.0f);
        }

        if ("sunset".equals(hourData.type)) {
            vh.weatherDesc.setText(R.string.text_sunset);
        } else if ("sunrise".equals(hourData.type)) {
            vh.weatherDesc.setText(R.string.text_sunrise);
        } else if (TextUtils.isEmpty(hourData.getWeather())) {
            vh.weatherDesc.setText("-");
        } else {
            vh.weatherDesc.setText(hourData.getWeather());
        }

        // Past hours override the text color; other hours restore the color captured from the
        // layout in the holder, so a recycled holder drops any past-hour color.
        if (hourData.isPassTime()) {
            vh.weatherDesc.setTextColor(ColorUtil.colorFromHex("#8a000000"));
        } else {
            vh.weatherDesc.setTextColor(vh.weatherDescColors);
        }

        // A missing wind direction or wind level shows a dash.
        vh.windDirection.setText(StringUtils.hasText(hourData.getWindDirection()) ? hourData.getWindDirection() : "-");
        vh.windLevel.setText(StringUtils.hasText(hourData.getWindLevel()) ? hourData.getWindLevel() : "-");

        if (hourData.isPassTime()) {
            vh.windDirection.setTextColor(ColorUtil.colorFromHex("#5c000000"));
            vh.windLevel.setTextColor(ColorUtil.colorFromHex("#4d222222"));
        } else {
            vh.windDirection.setTextColor(vh.windDirectionColors);
            vh.windLevel.setTextColor(vh.windLevelColors);
        }

        // hasAqi scans the same list on every bind, so the badge is shown on all non-null cells or
        // hidden on all of them.
        if (hasAqi()) {
            int aqiValue = AqiUtils.parseAqi(hourData.getAqi());
            String aqiText;
            // A parsed value of zero or less shows the not-available text, while a background is
            // still picked for that value.
            if (aqiValue > 0) {
                aqiText = AirQualityFormatter.formatAqi(aqiValue);
            } else {
                aqiText = context.getResources().getString(R.string.not_available);
            }
            vh.aqi.setText(aqiText);
            // The background from getAqiBackgroundRes is cast to GradientDrawable and given a 9dp
            // corner radius before being set on the badge.
            GradientDrawable drawable = (GradientDrawable) AppResourceUtils.getDrawable(
                    AirQualityFormatter.getAqiBackgroundRes(aqiValue));
            if (drawable != null) {
                drawable.setCornerRadius(DensityUtil.dp(9.0f));
                vh.aqi.setBackground(drawable);
            }
            vh.aqi.setVisibility(View.VISIBLE);
            if (hourData.isPassTime()) {
                vh.aqi.setAlpha(0.6f);
            } else {
                vh.aqi.setAlpha(1.0f);
            }
        } else {
            vh.aqi.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true as soon as one non-null entry parses to a non-zero AQI, so a list where only
     * the last hour has a reading still shows badges on every hour. It first returns false when
     * ListUtils.allNotEmpty rejects the list.
     */
    private boolean hasAqi() {
        if (!ListUtils.allNotEmpty(this.hourDataList)) {
            return false;
        }
        for (DTOHourData hourData : this.hourDataList) {
            if (hourData != null && AqiUtils.parseAqi(hourData.getAqi()) != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHourDataList(List<DTOHourData> list) {
        // Keeps the caller's list object itself, so later changes to that list appear on the next
        // bind; notifyDataSetChanged then rebinds every row.
        this.hourDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once per inflated cell. The three ColorStateList fields hold the layout's
     * default text colors so bindItem can restore them after a past hour was bound.
     */
    public static class DailyHourViewHolder extends RecyclerViewPlus.HeaderFooterItemAdapter.ContentViewHolder {
        public View llItem;
        public TextView timeText;
        public ImageView icon;
        public TextView weatherDesc;
        public View emptyView;
        public TextView windDirection;
        public TextView windLevel;
        public TextView aqi;
        public View aqiDivider;
        public ColorStateList weatherDescColors;
        public ColorStateList windDirectionColors;
        public ColorStateList windLevelColors;

        public DailyHourViewHolder(View view) {
            super(view);
            this.llItem = view.findViewById(R.id.ll_item);
            this.timeText = (TextView) view.findViewById(R.id.detail_time);
            this.icon = (ImageView) view.findViewById(R.id.detail_ic);
            this.weatherDesc = (TextView) view.findViewById(R.id.tv_weather_desc);
            this.emptyView = view.findViewById(R.id.view_empty);
            this.windDirection = (TextView) view.findViewById(R.id.tv_wind);
            this.windLevel = (TextView) view.findViewById(R.id.tv_wind_level);
            this.aqi = (TextView) view.findViewById(R.id.aqi);
            this.aqiDivider = view.findViewById(R.id.aqi_divider_view);
            this.weatherDescColors = this.weatherDesc.getTextColors();
            this.windDirectionColors = this.windDirection.getTextColors();
            this.windLevelColors = this.windLevel.getTextColors();
        }
    }
}
