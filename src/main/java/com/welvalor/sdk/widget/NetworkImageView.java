package com.welvalor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加载网络图片的 ImageView，加载中与失败时显示默认图
 */
public class NetworkImageView extends ImageView {

    private int defaultImageResId;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
    }

    public void setImageUrl(String url) {
        if (defaultImageResId != 0) {
            Glide.with(this).load(url).placeholder(defaultImageResId).error(defaultImageResId).into(this);
        } else {
            Glide.with(this).load(url).into(this);
        }
    }
}
