package com.zalrevio.homepage.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 首页展开的资讯层：展开时返回键先收起资讯
 */
public class HomeNewsLayout extends FrameLayout {

    public HomeNewsLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 资讯层展开（可见且有内容）时，返回键将其收起并消费事件
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE && getChildCount() > 0) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }
}
