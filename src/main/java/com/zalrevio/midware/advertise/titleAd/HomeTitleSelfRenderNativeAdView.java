package com.zalrevio.midware.advertise.titleAd;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalbevan.protocol.core.ICloudNative;
import com.zalrevio.R;

/**
 * 首页标题栏的自渲染信息流广告：一行标题文字和关闭按钮，文字和按钮随标题栏主题色变化
 */
public class HomeTitleSelfRenderNativeAdView extends FrameLayout {

    private final ViewGroup customAdContainer;
    private final TextView titleTv;
    private final ImageView closeIv;

    public HomeTitleSelfRenderNativeAdView(@NonNull Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.view_home_title_self_render_ad, this);
        customAdContainer = root.findViewById(R.id.fl_custom_ad_container);
        titleTv = root.findViewById(R.id.tv_ad_title);
        closeIv = root.findViewById(R.id.iv_ad_close);
    }

    /**
     * 广告SDK注册点击的容器
     */
    public ViewGroup getCustomAdContainer() {
        return customAdContainer;
    }

    /**
     * 放入SDK容器中的广告内容
     */
    public View getCustomAdView() {
        return titleTv;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeIv.setOnClickListener(listener);
    }

    public void bindData(ICloudNative cloudNative, int themeColor) {
        if (cloudNative != null) {
            String title = cloudNative.getTitle();
            titleTv.setText(TextUtils.isEmpty(title) ? cloudNative.getDescription() : title);
        }
        setThemeColor(themeColor);
    }

    public void setThemeColor(int color) {
        // 0 means no theme color was applied yet, the layout colors stay.
        if (color == 0) {
            return;
        }
        titleTv.setTextColor(color);
        closeIv.setColorFilter(color);
    }
}
