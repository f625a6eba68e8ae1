package com.zalrevio.homepage;

import android.graphics.Bitmap;
import android.view.View;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.homepage.news.view.HomeReadStateChangeListener;

/**
 * 首页ViewPager中一个城市的天气页：记录所在位置、城市和所属的MainFrag，
 * 具体的内容、滚动和分享由子类实现。
 */
public abstract class BaseWeatherPageFragment extends BaseTabNavigationFragment {

    private int position;
    private MainFrag mainFrag;
    private HomeReadStateChangeListener readStateChangeListener;
    /**
     * 是否处于看资讯状态
     */
    private boolean readNewsState;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setMainFrag(MainFrag mainFrag) {
        this.mainFrag = mainFrag;
    }

    public MainFrag getMainFrag() {
        return mainFrag;
    }

    public void setArea(DBMenuArea area) {
        mMenuArea = area;
    }

    public DBMenuArea getArea() {
        return mMenuArea;
    }

    /**
     * 页面复用的key，与城市的首页缓存key一致
     */
    public String getCacheKey() {
        return mMenuArea == null ? null : mMenuArea.getHomeFragCacheKey();
    }

    public void setReadStateChangeListener(HomeReadStateChangeListener listener) {
        this.readStateChangeListener = listener;
    }

    public boolean isReadNewsState() {
        return readNewsState;
    }

    /**
     * 更新看资讯状态并通知MainFrag
     */
    protected void setReadNewsState(boolean readNewsState) {
        this.readNewsState = readNewsState;
        if (readStateChangeListener != null) {
            readStateChangeListener.onReadStateChange(readNewsState, position);
        }
    }

    public abstract AreaWeatherInfo getWeatherInfo();

    public abstract String getWeatherCode();

    public abstract String getTemperature();

    public abstract View getContentView();

    public abstract int getScrollY();

    public abstract boolean isScrolled();

    public abstract void scrollTop();

    /**
     * 用标题栏截图和背景图拼出本页的分享长图
     */
    public abstract Bitmap createShareBitmap(Bitmap titleBitmap, Bitmap backgroundBitmap);

    public abstract void onDataRefreshed();

    /**
     * ViewPager选中本页
     */
    public abstract void onSelected();

    /**
     * ViewPager离开本页
     */
    public abstract void onUnselected();

    public abstract void onFragmentSelected();

    public abstract void onFragmentShown();

    public abstract void onLocationRoadChanged();

    public abstract void onAdRefresh();

    public abstract void onBackToHome();

    public abstract void onNewsTabClicked();
}
