package com.zalrevio.homepage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.aqi.ui.AirQualityFormatter;
import app.base.RxBus;
import app.util.DensityUtil;
import app.startup.lottie.bg.HomeBgCacheUtil;
import app.weather.helper.AreaWeatherManager;

import butterknife.BindView;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.adapter.HomeWeatherAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页一个城市的天气页：列表展示HomeWeatherAdapter的各个天气模块，顶部留出实况背景区域。
 * 列表滚动时按滚动比例调整首页标题栏颜色和背景动画透明度。
 */
public class OneDayWeatherFrag extends BaseWeatherPageFragment {

    @BindView(R.id.lv_one_day_weather)
    public ListView mListView;

    private HomeWeatherAdapter adapter;
    private View headerView;
    private TextView headerTempTv;
    private TextView headerDescTv;
    private AreaWeatherInfo weatherInfo;
    private boolean selected;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_day_weather;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        adapter = new HomeWeatherAdapter(mActivity);
        adapter.setCallback(this::isFragShowing);
        headerView = createHeaderView();
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                HomeBgCacheUtil.getHeaderHeight()));
        mListView.addHeaderView(headerView, null, false);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled();
            }
        });
        RxBus.getInstance().register(this, EventHub.WeatherResultEvent.class, this::onWeatherResult);
        refreshData();
    }

    private void onWeatherResult(EventHub.WeatherResultEvent event) {
        if (event == null || event.area == null || mMenuArea == null) {
            return;
        }
        if (TextUtils.equals(event.area.getAreaId(), mMenuArea.getAreaId())
                && TextUtils.equals(event.area.getAoiId(), mMenuArea.getAoiId())) {
            refreshData();
        }
    }

    /**
     * 从天气缓存取本城市的数据刷新列表
     */
    private void refreshData() {
        if (adapter == null || mMenuArea == null) {
            return;
        }
        AreaWeatherInfo info = AreaWeatherManager.getInstance().getWeather(mMenuArea);
        if (info == null) {
            return;
        }
        weatherInfo = info;
        bindHeader(info);
        adapter.setWeatherData(info, mMenuArea);
        if (isFragShowing()) {
            adapter.attachAds();
        }
    }

    /**
     * The real-time area above the modules: the temperature now, the weather and the air over the
     * page's background.
     */
    private View createHeaderView() {
        LinearLayout header = new LinearLayout(mActivity);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dp2px(24f);
        header.setPadding(padding, 0, padding, padding);
        headerTempTv = new TextView(mActivity);
        headerTempTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72);
        headerTempTv.setTextColor(Color.WHITE);
        header.addView(headerTempTv);
        headerDescTv = new TextView(mActivity);
        headerDescTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        headerDescTv.setTextColor(Color.WHITE);
        header.addView(headerDescTv);
        return header;
    }

    private void bindHeader(AreaWeatherInfo info) {
        String temperature = info.getSk() == null ? null : info.getSk().getSk_temp();
        headerTempTv.setText(TextUtils.isEmpty(temperature) ? "" : temperature + "°");
        StringBuilder desc = new StringBuilder();
        if (info.getSk_weather() != null && !TextUtils.isEmpty(info.getSk_weather().getCondition())) {
            desc.append(info.getSk_weather().getCondition());
        }
        if (info.getAqi() != null && info.getAqi().getAqiValue() > 0) {
            desc.append(desc.length() > 0 ? "  " : "").append("空气")
                    .append(AirQualityFormatter.getAqiLevelText(info.getAqi().getAqiValue()))
                    .append(' ').append(info.getAqi().getAqiValue());
        }
        headerDescTv.setText(desc);
    }

    private boolean isFragShowing() {
        return selected && isResumed() && !isHidden();
    }

    private void onListScrolled() {
        MainFrag mainFrag = getMainFrag();
        if (mainFrag == null || !selected || !mainFrag.isAdded()) {
            return;
        }
        int headerHeight = headerView == null ? 0 : headerView.getHeight();
        float ratio = headerHeight <= 0 ? 0f : Math.min(1f, getScrollY() * 1f / headerHeight);
        int alpha = (int) (255 * ratio);
        mainFrag.applyScrollColor(ratio, Color.argb(alpha, 255, 255, 255));
        mainFrag.updateLottieAlpha(ratio);
    }

    @Override
    public AreaWeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    @Override
    public String getWeatherCode() {
        if (weatherInfo == null || weatherInfo.getSk_weather() == null) {
            return null;
        }
        return weatherInfo.getSk_weather().getType();
    }

    @Override
    public String getTemperature() {
        if (weatherInfo == null || weatherInfo.getSk() == null) {
            return null;
        }
        return weatherInfo.getSk().getSk_temp();
    }

    @Override
    public View getContentView() {
        return mListView;
    }

    /**
     * 列表滚动距离：首项可见时为其上移距离，否则至少为头部高度
     */
    @Override
    public int getScrollY() {
        if (mListView == null || mListView.getChildCount() == 0) {
            return 0;
        }
        View first = mListView.getChildAt(0);
        int firstPosition = mListView.getFirstVisiblePosition();
        if (firstPosition == 0) {
            return -first.getTop();
        }
        int headerHeight = headerView == null ? 0 : headerView.getHeight();
        return headerHeight + first.getHeight() * (firstPosition - 1) - first.getTop();
    }

    @Override
    public boolean isScrolled() {
        return getScrollY() > 0;
    }

    @Override
    public void scrollTop() {
        if (mListView == null) {
            return;
        }
        mListView.setSelection(0);
        if (adapter != null) {
            adapter.resetScrollPositions();
        }
        if (isReadNewsState()) {
            setReadNewsState(false);
        }
        onListScrolled();
    }

    @Override
    public Bitmap createShareBitmap(Bitmap titleBitmap, Bitmap backgroundBitmap) {
        if (mListView == null || adapter == null || mListView.getWidth() <= 0) {
            return null;
        }
        int width = mListView.getWidth();
        List<View> itemViews = new ArrayList<>();
        int contentHeight = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The tag marks this getView as a share render; the adapter clears it after each call.
            mListView.setTag(HomeWeatherAdapter.FOR_SHARE_BITMAP_KEY);
            View itemView = adapter.getView(i, null, mListView);
            if (itemView == null) {
                continue;
            }
            itemView.measure(widthSpec, heightSpec);
            itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
            itemViews.add(itemView);
            contentHeight += itemView.getMeasuredHeight();
        }
        int titleHeight = titleBitmap == null ? 0 : titleBitmap.getHeight();
        int headerHeight = headerView == null ? 0 : headerView.getHeight();
        int totalHeight = titleHeight + headerHeight + contentHeight;
        if (totalHeight <= 0) {
            return null;
        }
        Bitmap result;
        try {
            result = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        if (backgroundBitmap != null) {
            // The background covers the title and the header area, as on screen.
            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, width, titleHeight + headerHeight), null);
        }
        if (titleBitmap != null) {
            canvas.drawBitmap(titleBitmap, 0, 0, null);
        }
        int top = titleHeight + headerHeight;
        for (View itemView : itemViews) {
            canvas.save();
            canvas.translate(0, top);
            itemView.draw(canvas);
            canvas.restore();
            top += itemView.getMeasuredHeight();
        }
        return result;
    }

    @Override
    public void onDataRefreshed() {
        refreshData();
    }

    @Override
    public void onSelected() {
        selected = true;
        if (adapter != null) {
            adapter.attachAds();
            adapter.dispatchUserVisibilityChanged(true, "onSelected");
            adapter.refreshMultiplexAds();
        }
        onListScrolled();
    }

    @Override
    public void onUnselected() {
        selected = false;
        if (adapter != null) {
            adapter.dispatchUserVisibilityChanged(false, "onUnselected");
            adapter.removeFifteenDaysPopup();
        }
    }

    @Override
    public void onFragmentSelected() {
        onSelected();
    }

    @Override
    public void onFragmentShown() {
        refreshData();
    }

    @Override
    public void onLocationRoadChanged() {
        refreshData();
    }

    @Override
    public void onAdRefresh() {
        if (adapter != null) {
            adapter.refreshMultiplexAds();
        }
    }

    @Override
    public void onBackToHome() {
        scrollTop();
    }

    /**
     * 资讯在列表底部，点击资讯Tab时滚动到底部
     */
    @Override
    public void onNewsTabClicked() {
        if (mListView != null && adapter != null && adapter.getCount() > 0) {
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (adapter != null) {
            adapter.dispatchUserVisibilityChanged(isFragShowing(), "onPageResume");
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        if (adapter != null) {
            adapter.dispatchUserVisibilityChanged(false, "onPagePause");
            adapter.removeFifteenDaysPopup();
        }
    }

    @Override
    public void onDestroyView() {
        RxBus.unregister(this);
        if (adapter != null) {
            adapter.removeStatisticsKey();
        }
        super.onDestroyView();
    }
}
