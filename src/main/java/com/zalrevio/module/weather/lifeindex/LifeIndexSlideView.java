package com.zalrevio.module.weather.lifeindex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

import java.util.List;

/**
 * 可左右滑动的一行生活指数
 */
public class LifeIndexSlideView extends HorizontalScrollView {

    private final LinearLayout container;

    public LifeIndexSlideView(Context context) {
        this(context, null);
    }

    public LifeIndexSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindData(List<DTOLifeIndexItem> items, boolean homePage, String date) {
        container.removeAllViews();
        if (items == null) {
            return;
        }
        for (DTOLifeIndexItem item : items) {
            if (item != null) {
                container.addView(LifeIndexItemViews.create(getContext(), container, item, homePage));
            }
        }
        scrollTo(0, 0);
    }
}
