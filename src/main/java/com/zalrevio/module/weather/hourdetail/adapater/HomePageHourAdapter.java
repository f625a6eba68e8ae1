/*
 * Binds hourly forecast entries into six-per-screen cells for the home page, showing time, icon
 * and temperature, plus a weather description and a tappable rain-probability label depending on
 * platform and a voice-guide flag. onCreateContentView inflates a cell into HomeHourViewHolder,
 * and onBindContentViewHolder passes each position to bindItem, which reads hourDataList from
 * HourBaseAdapter. TQPlatform.isVariantPlatform() picks between two presentations. One shows the
 * description, dims past hours and highlights the current hour; the other hides the description
 * and puts sunrise or sunset text in the temperature field. Taps on a whole cell go to onItemClick
 * of the shared OnItemClickListener, and taps on the rain label go to its onChildViewClick.
 */
package com.zalrevio.module.weather.hourdetail.adapater;

import app.base.BaseApplication;
import app.util.ScreenUtil;
import app.util.DensityUtil;
import app.util.StringUtils;
import com.zalrevio.homepage.voice.VoiceGuideManager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvinex.core.cache.ImageService;
import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOHourData;
import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.view.RecyclerViewPlus;

import java.util.List;

public class HomePageHourAdapter extends HourBaseAdapter {

    private Context context = BaseApplication.getApplication();

    /**
     * Forwards a cell tap with its position and entry; bindItem only attaches this when
     * itemClickListener is non-null.
     */
    private void notifyItemClick(int position, DTOHourData hourData, View v) {
        this.itemClickListener.onItemClick(position, hourData);
    }

    /**
     * Passes the rain label's x coordinate on screen as the left argument; a label starting 300px
     * from the left screen edge sends 300. Nothing is sent when no listener is set.
     */
    private void notifyChildViewClick(HomeHourViewHolder vh, int position, DTOHourData hourData, View v) {
        OnItemClickListener listener = this.itemClickListener;
        if (listener != null) {
            int[] location = new int[2];
            vh.rainRate.getLocationOnScreen(location);
            listener.onChildViewClick(position, location[0], hourData);
        }
    }

    @Override
    public int getContentItemCount() {
        List<DTOHourData> list = hourDataList;
        // Shows no rows unless the list holds at least six entries: five entries yield 0, while 24
        // entries yield 24.
        return (list == null || list.size() < 6) ? 0 : this.hourDataList.size();
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewPlus.HeaderFooterItemAdapter.ContentViewHolder holder, int position) {
        bindItem((HomeHourViewHolder) holder, position);
    }

    @Override
    public RecyclerViewPlus.HeaderFooterItemAdapter.ContentViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.home_page_24_hours_item_layout, parent, false);
        return new HomeHourViewHolder(itemView);
    }

    private void bindItem(HomeHourViewHolder vh, int position) {
        DTOHourData hourData = this.hourDataList.get(position);
        // A null entry returns early, leaving the holder's views unchanged.
        if (hourData == null) {
            return;
        }

        if (itemClickListener != null && vh.llItem != null) {
            vh.llItem.setOnClickListener(v -> notifyItemClick(position, hourData, v));
        }

        // Six cells share the screen width minus 20dp: on a 1080px screen where dp(20.0f) returns
        // 60, each cell is (1080 - 60) / 6 = 170px. The width is applied only to LinearLayout
        // params.
        if (vh.llItem.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.llItem.getLayoutParams();
            params.width = (ScreenUtil.getScreenWidth(context) - DensityUtil.dp(20.0f)) / 6;
            vh.llItem.setLayoutParams(params);
        }

        int color = Color.parseColor("#000000");
        vh.timeText.setTextColor(color);
        vh.timeText.setText(hourData.timeText);
        // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so the time is drawn at 15sp on every bind.
        vh.timeText.setTextSize(1, 15.0f);

        // Sunset and sunrise entries get arrow icons; other types map their icon code and night
        // flag to a weather drawable.
        if ("sunset".equals(hourData.type)) {
            ImageService.loadImage(vh.icon, R.drawable.a_down);
        } else if ("sunrise".equals(hourData.type)) {
            ImageService.loadImage(vh.icon, R.drawable.a_up);
        } else {
            int iconId = WeatherIconHelper.getWeatherIconResId(String.valueOf(hourData.getIcon()), hourData.isNight);
            ImageService.loadImage(vh.icon, iconId);
        }

        if (TQPlatform.isVariantPlatform()) {
            if ("sunset".equals(hourData.type)) {
                vh.weatherDesc.setText(R.string.text_sunset);
            } else if ("sunrise".equals(hourData.type)) {
                vh.weatherDesc.setText(R.string.text_sunrise);
            } else {
                vh.weatherDesc.setText(hourData.getWeather());
            }
            // Visibility is set in both platform branches, so a recycled cell always ends up in
            // the state of the current branch.
            vh.weatherDesc.setVisibility(View.VISIBLE);

            // A temperature of "23" shows as "23°"; a missing temperature clears the text so a
            // recycled cell shows no stale value.
            if (StringUtils.hasText(hourData.getTemp())) {
                vh.temp.setText(hourData.getTemp() + "°");
            } else {
                vh.temp.setText("");
            }

            // Three alpha tiers: past hours are dimmed to 0.5 throughout, the current hour is
            // fully opaque, and later hours keep the icon and temperature opaque with time at 0.8
            // and description at 0.9.
            if (hourData.isPassTime()) {
                vh.timeText.setAlpha(0.5f);
                vh.icon.setAlpha(0.5f);
                vh.temp.setAlpha(0.5f);
                vh.weatherDesc.setAlpha(0.5f);
            } else if (hourData.isNowTime()) {
                vh.timeText.setAlpha(1.0f);
                vh.icon.setAlpha(1.0f);
                vh.temp.setAlpha(1.0f);
                vh.weatherDesc.setAlpha(1.0f);
            } else {
                vh.timeText.setAlpha(0.8f);
                vh.icon.setAlpha(1.0f);
                vh.temp.setAlpha(1.0f);
                vh.weatherDesc.setAlpha(0.9f);
            }

            // Only the current hour gets the highlight background; resource 0 removes it from
            // other cells, including recycled ones.
            if (hourData.isNowTime()) {
                vh.llItem.setBackgroundResource(R.drawable.background_home_hour_item_ybw);
            } else {
                vh.llItem.setBackgroundResource(0);
            }
        } else {
            // Without the variant platform the description is hidden, and the enlarged 17sp
            // temperature field shows the sunrise or sunset label instead of a temperature.
            vh.weatherDesc.setVisibility(View.GONE);
            vh.temp.setTextSize(1, 17.0f);
            if ("sunset".equals(hourData.type)) {
                vh.temp.setText(R.string.text_sunset);
            } else if ("sunrise".equals(hourData.type)) {
                vh.temp.setText(R.string.text_sunrise);
            } else if (StringUtils.hasText(hourData.getTemp())) {
                vh.temp.setText(hourData.getTemp() + "°");
            } else {
                vh.temp.setText("");
            }
        }

        // When the static voice-guide flag is on, the weather container moves up 2dp and a
        // positive rain rate such as 30 shows as "30%" with its own tap handler; a rate of 0 or
        // less hides the label.
        if (VoiceGuideManager.isGuideEnabled) {
            setTopMargin(vh.weatherContainer, DensityUtil.dp(-2.0f));
            if (hourData.getWeatherRate() > 0) {
                vh.rainRate.setVisibility(View.VISIBLE);
                vh.rainRate.setText(hourData.getWeatherRate() + "%");
                vh.rainRate.setOnClickListener(v -> notifyChildViewClick(vh, position, hourData, v));
            } else {
                vh.rainRate.setVisibility(View.GONE);
            }
        } else {
            setTopMargin(vh.weatherContainer, 0);
            vh.rainRate.setVisibility(View.GONE);
        }
    }

    /**
     * Changes topMargin on the view's existing params object in place, and only when those are
     * LinearLayout params; any other params type leaves the view unchanged.
     */
    private static void setTopMargin(View view, int margin) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.topMargin = margin;
            }
        }
    }

    @Override
    public void setHourDataList(List<DTOHourData> list) {
        // Keeps the caller's list object itself and rebinds every row through
        // notifyDataSetChanged.
        this.hourDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once per inflated cell; weatherContainer is the view whose top margin
     * bindItem adjusts.
     */
    public static class HomeHourViewHolder extends RecyclerViewPlus.HeaderFooterItemAdapter.ContentViewHolder {
        public View llItem;
        public TextView timeText;
        public ImageView icon;
        public TextView temp;
        public TextView rainRate;
        public TextView weatherDesc;
        public LinearLayout weatherContainer;

        public HomeHourViewHolder(View view) {
            super(view);
            this.llItem = view.findViewById(R.id.ll_item);
            this.timeText = (TextView) view.findViewById(R.id.detail_time);
            this.icon = (ImageView) view.findViewById(R.id.detail_ic);
            this.temp = (TextView) view.findViewById(R.id.tv_temp);
            this.rainRate = (TextView) view.findViewById(R.id.tv_rain_rate);
            this.weatherDesc = (TextView) view.findViewById(R.id.tv_weather_desc);
            this.weatherContainer = (LinearLayout) view.findViewById(R.id.ll_weather_container);
        }
    }
}
