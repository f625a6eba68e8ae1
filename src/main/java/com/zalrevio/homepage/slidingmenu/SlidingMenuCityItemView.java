package com.zalrevio.homepage.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.slidingmenu.presenter.LeftCityWeatherCache;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.DTOLeftCityWea;
import com.zalrevio.homepage.model.WeatherIconHelper;

/**
 * 侧边栏的一行城市：名称、定位和默认标记、天气概要；编辑模式下显示删除、设为默认和拖动排序按钮
 */
public class SlidingMenuCityItemView extends LinearLayout {

    private final TextView nameTv;
    private final ImageView locationIv;
    private final TextView defaultTagTv;
    private final TextView tempTv;
    private final ImageView weatherIv;
    private final ImageView deleteIv;
    private final TextView setDefaultTv;
    private final ImageView dragIv;

    private DBMenuArea area;
    private boolean editMode;
    private OnChildItemClickListener listener;

    public SlidingMenuCityItemView(Context context) {
        this(context, null);
    }

    public SlidingMenuCityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_sliding_menu_city_item, this);
        nameTv = findViewById(R.id.tv_sliding_city_name);
        locationIv = findViewById(R.id.iv_sliding_city_location);
        defaultTagTv = findViewById(R.id.tv_sliding_city_default);
        tempTv = findViewById(R.id.tv_sliding_city_temp);
        weatherIv = findViewById(R.id.iv_sliding_city_weather);
        deleteIv = findViewById(R.id.iv_sliding_city_delete);
        setDefaultTv = findViewById(R.id.tv_sliding_city_set_default);
        dragIv = findViewById(R.id.iv_city_drag);
        setOnClickListener(v -> {
            if (listener != null && !editMode) {
                listener.onItemClick(getListPosition());
            }
        });
        deleteIv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(getListPosition());
            }
        });
        setDefaultTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSetDefaultClick(getListPosition());
            }
        });
    }

    /**
     * @param index 显示用的序号（行位置或行位置加一），点击按所在列表的行位置回调
     */
    public SlidingMenuCityItemView setArea(DBMenuArea area, int index) {
        this.area = area;
        return this;
    }

    /**
     * 本行在城市列表中的位置（不含列表头部）
     */
    private int getListPosition() {
        View row = this;
        while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof ListView) {
            ListView listView = (ListView) row.getParent();
            return listView.getPositionForView(row) - listView.getHeaderViewsCount();
        }
        return ListView.INVALID_POSITION;
    }

    public SlidingMenuCityItemView setEditMode(boolean editMode) {
        this.editMode = editMode;
        setClickable(!editMode);
        return this;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        if (area == null) {
            return;
        }
        nameTv.setText(area.getDisplayedFullAreaName());
        locationIv.setVisibility(area.isLocation() ? VISIBLE : GONE);
        defaultTagTv.setVisibility(area.isDefault() ? VISIBLE : GONE);
        deleteIv.setVisibility(editMode && !area.isLocation() ? VISIBLE : GONE);
        setDefaultTv.setVisibility(editMode && !area.isDefault() ? VISIBLE : GONE);
        dragIv.setVisibility(editMode ? VISIBLE : GONE);
        DTOLeftCityWea weather = LeftCityWeatherCache.getWeather(area.getNetAreaId());
        boolean showWeather = !editMode && weather != null;
        tempTv.setVisibility(showWeather ? VISIBLE : GONE);
        weatherIv.setVisibility(showWeather ? VISIBLE : GONE);
        if (showWeather) {
            tempTv.setText(weather.getWholeTemp());
            int iconRes = WeatherIconHelper.getWeatherIconResId(weather.getWeatherIcon(), weather.isNight);
            if (iconRes != 0) {
                weatherIv.setImageResource(iconRes);
            } else {
                weatherIv.setVisibility(GONE);
            }
        }
    }
}
