package com.zalrevio.module.weather.lifeindex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.lifeindex.LifeIndexHelper;

import com.melvinex.core.cache.ImageService;
import com.zalrevio.R;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

/**
 * 生活指数的单个格子：图标、等级和名称，点击按指数类型跳转
 */
public final class LifeIndexItemViews {

    private LifeIndexItemViews() {
    }

    public static View create(Context context, ViewGroup parent, DTOLifeIndexItem item, boolean homePage) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_life_index_cell, parent, false);
        ImageView icon = view.findViewById(R.id.iv_life_index_icon);
        TextView level = view.findViewById(R.id.tv_life_index_level);
        TextView name = view.findViewById(R.id.tv_life_index_name);
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageService.loadImage(icon, item.getIcon());
        }
        level.setText(TextUtils.isEmpty(item.getLevel()) ? item.getText() : item.getLevel());
        name.setText(item.getName());
        view.setOnClickListener(v -> LifeIndexHelper.onLifeIndexClick(v.getContext(), item, homePage,
                homePage ? "homepage" : "dailyweatherpage"));
        return view;
    }
}
