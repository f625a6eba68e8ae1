package com.zalrevio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可在白色和黑色之间切换着色的图片，用于跟随标题栏主题变色
 */
public class ChangeColorImageView extends AppCompatImageView {

    public ChangeColorImageView(Context context) {
        this(context, null);
    }

    public ChangeColorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeToWhite() {
        setColorFilter(Color.WHITE);
    }

    public void changeToBlack() {
        setColorFilter(Color.BLACK);
    }
}
