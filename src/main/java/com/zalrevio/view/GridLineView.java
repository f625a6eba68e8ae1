package com.zalrevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalrevio.module.weather.lifeindex.LifeIndexItemViews;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

import java.util.List;

/**
 * 按行排列的生活指数宫格，每行最多4个
 */
public class GridLineView extends LinearLayout {

    private static final int COLUMNS = 4;

    public GridLineView(Context context) {
        this(context, null);
    }

    public GridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 填充第rowIndex行；第0行时清掉之前多出的行
     */
    public void setData(int rowIndex, List<DTOLifeIndexItem> items, boolean homePage, String date, String layoutType) {
        if (rowIndex == 0) {
            removeAllViews();
        }
        while (getChildCount() <= rowIndex) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout row = (LinearLayout) getChildAt(rowIndex);
        row.removeAllViews();
        for (int i = 0; i < COLUMNS; i++) {
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (items != null && i < items.size() && items.get(i) != null) {
                row.addView(LifeIndexItemViews.create(getContext(), row, items.get(i), homePage), params);
            } else {
                // Keeps the columns aligned on a short last row.
                row.addView(new android.view.View(getContext()), params);
            }
        }
    }
}
