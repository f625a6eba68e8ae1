/*
 * Fills a horizontal list of day cells, one per entry of the base class's weather list, with week
 * and date, day and night text and icons, wind, an optional air-quality badge and a highlight for
 * today. The base adapter inflates the layout from getItemLayoutId, creates holders through
 * createItemHolder, and then calls bindWeatherItem for each position, sometimes later through its
 * handler. The data comes from setData in the base class, and weatherList, timeAqiMap and
 * hasYesterday are read again on every bind. Tapping a cell notifies the shared item listener and
 * opens the fifteen-day page at that cell's date.
 */
package com.zalrevio.homepage.adapter;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import app.util.AppResourceUtils;
import app.util.DensityUtil;
import app.util.ListUtils;
import app.util.TimeUtils;
import app.aqi.ui.AirQualityFormatter;
import app.privacy.click.PrivacyClickListener;
import app.startup.tracking.WeatherEventTracker;
import app.weather.helper.AreaWeatherManager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.FragmentContainerActivity;
import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.module.weather.fifteendays.TabFifteenDaysFragment;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.Map;

public class FifteenDaysWeaTrendAdapter extends FifteenDaysWeatherTrendBaseAdapter<FifteenDaysWeaTrendAdapter.FifteenDaysWeaTrendViewHolder> {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_wea_trend;
    }

    @Override
    public FifteenDaysWeaTrendViewHolder createItemHolder(View itemView) {
        return new FifteenDaysWeaTrendViewHolder(itemView);
    }

    /**
     * Holds the cell's views, which are looked up once per inflated item so that binding only has
     * to set values.
     */
    public static class FifteenDaysWeaTrendViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView weekText;
        public TextView dateText;
        public TextView windDirectionText;
        public TextView windLevelText;
        public TextView dayWeaText;
        public TextView nightWeaText;
        public ImageView dayIcon;
        public ImageView nightIcon;
        public TextView aqiText;
        public View divider;
        public View backgroundView;

        public FifteenDaysWeaTrendViewHolder(View itemView) {
            super(itemView);
            // The width is forced to getItemWidth so that five cells span the screen minus the
            // padding, whatever the layout file declares. The layout params can be absent, and
            // this check avoids dereferencing null.
            if (itemView.getLayoutParams() != null) {
                itemView.getLayoutParams().width = getItemWidth();
            }
            rootView = itemView;
            weekText = itemView.findViewById(R.id.tv_week_item_15);
            dateText = itemView.findViewById(R.id.tv_month_item_15);
            dayWeaText = itemView.findViewById(R.id.tv_wea_day_item_15);
            dayIcon = itemView.findViewById(R.id.iv_wea_day_item_15);
            divider = itemView.findViewById(R.id.view_line);
            nightIcon = itemView.findViewById(R.id.iv_wea_night_item_15);
            nightWeaText = itemView.findViewById(R.id.tv_wea_night_item_15);
            windDirectionText = itemView.findViewById(R.id.tv_wind);
            windLevelText = itemView.findViewById(R.id.tv_wind_level);
            aqiText = itemView.findViewById(R.id.tv_aqi_item_15);
            backgroundView = itemView.findViewById(R.id.v_bg);
        }
    }

    /**
     * Returns true as soon as any day in the map has a positive AQI, and false for a null map or
     * one with no positive value. Because the result covers the whole map, every row gets the same
     * badge visibility.
     */
    private boolean hasAqiData() {
        if (timeAqiMap == null) return false;
        for (Map.Entry<String, Integer> entry : timeAqiMap.entrySet()) {
            if (entry != null && entry.getValue() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindWeatherItem(RecyclerView.ViewHolder holder, int position) {
        FifteenDaysWeaTrendViewHolder dayViewHolder = (FifteenDaysWeaTrendViewHolder) holder;
        // An empty list or a position past the end leaves the holder unbound instead of throwing.
        OneDayWeather oneDayWeather = ListUtils.allNotEmpty(weatherList) && position < weatherList.size() ? weatherList.get(position) : null;
        if (oneDayWeather == null) {
            return; // 数据不完整 直接不展示
        }
        long timeMill = oneDayWeather.getTimeMill();
        AreaWeatherInfo info = AreaWeatherManager.getInstance().getCurrentWeather();
        // The day name is worked out against the server time of the current area weather, or
        // against 0 when no area weather is loaded.
        String week = oneDayWeather.getWeekChinese(info == null ? 0L : info.getServerTimeMill());
        dayViewHolder.weekText.setText(week);
        dayViewHolder.dateText.setText(TimeUtils.formatDate(timeMill, "MM/dd"));

        dayViewHolder.dayWeaText.setText(oneDayWeather.getDayWea());
        dayViewHolder.nightWeaText.setText(oneDayWeather.getNightWea());

        String imgDayKey = oneDayWeather.getDayImg();
        // Icons are loaded only for non-empty keys, and each key is turned into a drawable id by
        // name.
        if (!TextUtils.isEmpty(imgDayKey)) {
            ImageService.loadImage(dayViewHolder.dayIcon, AppResourceUtils.getDrawableId("a_" + imgDayKey));
        }

        String imgNightKey = oneDayWeather.getNightImg();
        if (!TextUtils.isEmpty(imgNightKey)) {
            // Night icons use the "b_" prefix only when WeatherIconHelper reports a night variant
            // for the key, and otherwise reuse the "a_" image. For example, key k with a night
            // variant loads b_k, and without one it loads a_k.
            ImageService.loadImage(dayViewHolder.nightIcon, AppResourceUtils.getDrawableId((WeatherIconHelper.hasNightIcon(imgNightKey) ? "b_" : "a_") + imgNightKey));
        }

        // The wind fields follow the current clock, not the row's date: in daytime every row shows
        // its day wind, and at night every row shows its night wind.
        boolean dayTime = TimeUtils.isDayTime();
        String windDirection = dayTime ? oneDayWeather.getDayWindDirection() : oneDayWeather.getNightWindDirection();
        String windLevel = dayTime ? oneDayWeather.getDayWindLevel() : oneDayWeather.getNightWindLevel();
        dayViewHolder.windDirectionText.setText(windDirection);
        dayViewHolder.windLevelText.setText(windLevel);

        String time = oneDayWeather.getTime();
        int aqiValue = 0;
        // The AQI is looked up by the day's time string, and a missing key leaves the value at 0.
        if (timeAqiMap != null && timeAqiMap.size() > 0 && timeAqiMap.get(time) != null) {
            aqiValue = timeAqiMap.get(time);
        }
        boolean hasAqiData = hasAqiData();
        if (hasAqiData) {
            // Example: another day maps to 80 and this day has no entry, so hasAqiData is true and
            // aqiValue is 0. The badge then reads the not-available string, and its background
            // still comes from getAqiBackgroundRes(0).
            String aqiLevel = aqiValue > 0 ? AirQualityFormatter.getAqiLevelText(aqiValue) : BaseApplication.getApplication().getResources().getString(R.string.not_available);
            dayViewHolder.aqiText.setText(aqiLevel);
            int aqiBg = AirQualityFormatter.getAqiBackgroundRes(aqiValue);
            // The resource is cast to GradientDrawable so its corners can be rounded to 14dp. If
            // the drawable is null, the badge keeps its previous background.
            GradientDrawable drawable = (GradientDrawable) AppResourceUtils.getDrawable(aqiBg);
            if (drawable != null) {
                drawable.setCornerRadius(DensityUtil.dp2px(14.0F));
                dayViewHolder.aqiText.setBackground(drawable);
            }

            // The badge size is fixed at 40x18dp in code, which overrides the layout's values.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dayViewHolder.aqiText.getLayoutParams();
            if (params != null) {
                params.width = DensityUtil.dp2px(40.0F);
                params.height = DensityUtil.dp2px(18.0F);
                dayViewHolder.aqiText.setLayoutParams(params);
            }
            dayViewHolder.aqiText.setVisibility(View.VISIBLE);
        } else {
            dayViewHolder.aqiText.setVisibility(View.GONE);
        }

        // The text colors are set on every bind, so a reused holder does not carry over styling
        // from another row.
        dayViewHolder.weekText.setTextColor(Color.parseColor("#CC222222"));
        dayViewHolder.dateText.setTextColor(Color.parseColor("#80000000"));
        dayViewHolder.dayWeaText.setTextColor(Color.parseColor("#E6000000"));
        dayViewHolder.windDirectionText.setTextColor(Color.parseColor("#99000000"));
        dayViewHolder.nightWeaText.setTextColor(Color.parseColor("#E6000000"));
        dayViewHolder.windLevelText.setTextColor(Color.parseColor("#80222222"));

        // When hasYesterday is set, row 0 is dimmed to 60% opacity. The else branch restores full
        // opacity because holders are reused across positions.
        if (hasYesterday && position == 0) {
            float alpha = 0.6f;
            dayViewHolder.weekText.setAlpha(alpha);
            dayViewHolder.dayWeaText.setAlpha(alpha);
            dayViewHolder.dateText.setAlpha(alpha);
            dayViewHolder.windDirectionText.setAlpha(alpha);
            dayViewHolder.nightWeaText.setAlpha(alpha);
            dayViewHolder.windLevelText.setAlpha(alpha);
            dayViewHolder.aqiText.setAlpha(alpha);
            dayViewHolder.dayIcon.setAlpha(alpha);
            dayViewHolder.nightIcon.setAlpha(alpha);
        } else {
            dayViewHolder.weekText.setAlpha(1f);
            dayViewHolder.dayWeaText.setAlpha(1f);
            dayViewHolder.dateText.setAlpha(1f);
            dayViewHolder.windDirectionText.setAlpha(1f);
            dayViewHolder.nightWeaText.setAlpha(1f);
            dayViewHolder.windLevelText.setAlpha(1f);
            dayViewHolder.aqiText.setAlpha(1f);
            dayViewHolder.dayIcon.setAlpha(1f);
            dayViewHolder.nightIcon.setAlpha(1f);
        }

        // Only today's row gets the highlight, and only after privacy consent. The drawable is
        // chosen by checking the V2 flag first, then Tt or Hw, then Zdb, and otherwise the
        // default. Every other row uses the plain selector.
        if (TimeUtils.isToday(timeMill) && PrivacyStateManager.isPrivacyAgreed()) {
            dayViewHolder.backgroundView.setBackgroundResource(TQPlatform.isV2Platform() ? R.drawable.main_home_15_days_trend_bg_v2 : (TQPlatform.isTtPlatform() || TQPlatform.isHwPlatform() ? R.drawable.main_home_15_days_trend_bg_tt_hw :
                    (TQPlatform.isZdbPlatform() ? R.drawable.main_home_15_days_trend_bg_zdb : R.drawable.main_home_15_days_trend_bg)));
        } else {
            dayViewHolder.backgroundView.setBackgroundResource(R.drawable.card_inner_item_selector);
        }

        // The tap runs through onOfficialClick, which notifies the shared listener first and then
        // opens TabFifteenDaysFragment with the row's date key. It reports the click with a
        // 1-based position, so position 2 is sent as "3".
        dayViewHolder.rootView.setOnClickListener(new PrivacyClickListener(dayViewHolder.rootView, "首页15日天气") {
            @Override
            public void onOfficialClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClickItem();
                }
                String dateKey = TimeUtils.formatDateKey(timeMill);
                Bundle bundle = BundleBuilder.create().putString("page_select_date_key", dateKey).build();
                FragmentContainerActivity.start(BaseApplication.getApplication(), TabFifteenDaysFragment.class, bundle);
                WeatherEventTracker.trackClick15ryb("趋势", String.valueOf(position + 1));
            }
        });
    }

    /**
     * Resolves a color resource against the application context rather than a view's context.
     */
    public int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getApplication(), resId);
    }

}
