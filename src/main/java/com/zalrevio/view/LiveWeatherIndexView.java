package com.zalrevio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.R;
import com.zalrevio.homepage.adapter.LiveWeatherItemAdapterV2;
import com.zalrevio.homepage.bean.DTOLiveWeatherIndex;

import java.util.List;

/**
 * 首页实时天气指数模块：风、湿度、体感等指数的宫格
 */
public class LiveWeatherIndexView extends FrameLayout {

    private static final int SPAN_COUNT = 3;

    private final LiveWeatherItemAdapterV2 adapter;

    public LiveWeatherIndexView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_live_weather_index, this);
        RecyclerView recyclerView = findViewById(R.id.rv_live_weather_index);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new LiveWeatherItemAdapterV2(R.layout.item_live_weather_index);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<DTOLiveWeatherIndex> indexList) {
        adapter.setNewData(indexList);
    }
}
