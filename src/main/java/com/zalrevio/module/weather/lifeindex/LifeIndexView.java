/*
 * Builds a weather life-index card for either the home page or a daily-detail page. The card has a
 * title with an express ad, an optional calendar placed at the top, bottom or centre, a separately
 * shown cloth-index item, and the remaining items as a paged grid or a sliding list. bindHome and
 * bindDaily set the page mode and call setData. setData caches its inputs and skips the rebuild
 * when nothing changed on the same day. It derives lifeIndexItems, hasLifeIndex and
 * clothIndexValid, which the update methods then read, so those methods must run after that
 * derivation.
 */
package com.zalrevio.module.weather.lifeindex;

import statistics.EventBuilder;
import statistics.StatisticsService;

import app.util.AppContext;
import app.util.AppResourceUtils;
import app.core.common.util.ColorUtil;
import app.util.DensityUtil;
import app.util.ListUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.ViewUtils;
import app.startup.tracking.WeatherEventTracker;
import app.lifeindex.LifeIndexHelper;
import app.privacy.click.PrivacyClickListener;
import ad.express.manager.ExpressAdManager;
import common.weather.business.express.manager.style.AdViewConfig;
import common.weather.business.express.manager.page.HomeAdConfig;
import common.weather.business.express.manager.page.DailyAdConfig;
import app.config.AppConfigManager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.statistics.filter.StatisticsOnceFilter;
import com.lihang.ShadowLayout;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.DTOLifeIndexModule;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.midware.ad.express.view.BaseExpressAdContainerView;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyCalendar;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;
import com.zalrevio.view.GridLineView;
import com.zalrevio.view.SafeShadowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 生活指数
 */
public class LifeIndexView extends FrameLayout {
    private View titleLayout;
    private TextView titleView;
    private BaseExpressAdContainerView expressAdView;
    private SafeShadowLayout topCalendarLayout;
    private SafeShadowLayout lifeIndexLayout;
    private SafeShadowLayout bottomCalendarLayout;
    // 单日日历-出现在顶部时使用
    private FrameLayout topCalendarContainer;
    private FrameLayout bottomCalendarContainer;
    // 日历列表+生活指数+穿衣指数
    private GridLineView gridLineView;
    // 日历列表+生活指数滑动
    private LifeIndexSlideView slideView;
    // 穿衣指数
    private View clothIndexLayout;
    private ImageView clothIndexIcon;
    private TextView clothIndexLevel;
    private TextView clothIndexDetail;
    private TextView clothIndexSuggest;
    // 容器
    private FrameLayout centerCalendarContainer;
    // 日历view
    private LifeIndexCalendarView calendarView;
    /**
     * Created lazily on the first title/ad update that shows the title, then reused. Its page
     * config is fixed by homePage at creation time.
     */
    private ExpressAdManager expressAdHelper;

    // 生活指数相关
    private DTOLifeIndexModule lifeIndexModule;
    /**
     * The list exactly as passed to setData, kept only so the next call can compare against it.
     * lifeIndexItems holds the filtered copy.
     */
    private List<DTOLifeIndexItem> rawLifeIndexInfo;
    /**
     * True only when lifeIndexItems is non-null and still non-empty after nulls and the
     * cloth-index item have been removed.
     */
    private boolean hasLifeIndex;
    private List<DTOLifeIndexItem> lifeIndexItems;
    // 穿衣指数
    private boolean clothIndexValid;
    /**
     * Set only for the layout types "groupWithLifeIndex" and "single". Otherwise it stays null and
     * the cloth-index row is hidden.
     */
    private DTOLifeIndexItem clothIndexItem;
    // 首页/详情
    private boolean homePage;
    // 详情需要当前天的日期
    private String date;
    // 样式
    private String layoutType;

    // 首页职责
    private OneDayWeather firstDayWeather;
    // 详情职责
    private DTODailyCalendar dailyCalendar;

    /**
     * Time of the last full rebuild. It makes the data to be rebuilt at least once per calendar
     * day, even when every input is equal.
     */
    private long lastUpdateTime;
    /**
     * Cached with the other inputs. The ad manager is also created with the value held at that
     * time.
     */
    private String areaName;
    // 是否展示日历
    private boolean lastSlideState;

    /**
     * 背景与卡片样式相关
     */
    private boolean lightMode = true;

    public LifeIndexView(@NonNull Context context) {
        this(context, null);
    }

    public LifeIndexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeIndexView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All child views are looked up once here. Every update method assumes these fields are
        // already non-null.
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout's children to it, so the
        // findViewById calls below search that inflated tree.
        inflate(getContext(), R.layout.view_life_index, this);
        titleLayout = findViewById(R.id.rl_title);
        titleView = findViewById(R.id.tv_title);
        expressAdView = findViewById(R.id.cv_express_ad);
        // 顶部日历布局
        topCalendarLayout = findViewById(R.id.fl_single_top_calendar);
        topCalendarContainer = findViewById(R.id.fl_single_top_calendar_container);
        lifeIndexLayout = findViewById(R.id.fl_life_index);
        // 底部日历布局
        bottomCalendarLayout = findViewById(R.id.fl_single_bottom_calendar);
        bottomCalendarContainer = findViewById(R.id.fl_single_bottom_calendar_container);
        // 中间日历布局
        centerCalendarContainer = findViewById(R.id.fl_center_calendar_container);
        // 穿衣指数
        clothIndexLayout = findViewById(R.id.ll_cloth_index);
        clothIndexIcon = findViewById(R.id.iv_cloth_index);
        clothIndexLevel = findViewById(R.id.tv_cloth_index);
        clothIndexDetail = findViewById(R.id.tv_cloth_index_detail);
        clothIndexSuggest = findViewById(R.id.tv_cloth_index_suggest);
        // 日历列表+生活指数
        gridLineView = findViewById(R.id.grid_line_view);
        // 日历列表+生活指数滑动
        slideView = findViewById(R.id.cv_life_index_slide);
    }

    // -------------布局控制 start
    // 生活指数列表布局：滑动或分组
    private void updateLayoutMode() {
        // Shows the slide view for the two slide layout types and the grid for any other type.
        // With no items both are hidden, so showGroupLayout and showSlideLayout never see a null
        // or empty list.
        if (hasLifeIndex) {
            List<String> slideLayoutTypes = Arrays.asList(new String[]{
                    "slideGroupLifeIndex",
                    "slideGroupLifeIndex2",
            });
            if (slideLayoutTypes.contains(layoutType)) {
                showSlideLayout();
            } else {
                showGroupLayout();
            }
        } else {
            gridLineView.setVisibility(GONE);
            slideView.setVisibility(GONE);
        }
    }
    // -------------布局控制 end

    // -------------穿衣指数 start
    private void updateClothIndex() {
        // When invalid, clothIndexItem may be null, so returning here keeps the code below from
        // dereferencing it.
        if (!clothIndexValid) {
            clothIndexLayout.setVisibility(GONE);
            return;
        }
        clothIndexLayout.setVisibility(VISIBLE);
        String level = clothIndexItem.getLevel();
        clothIndexIcon.setImageDrawable(LifeIndexHelper.getLevelDrawable(clothIndexItem));
        clothIndexLevel.setText(level);
        // The suggestion prefers the item's text, then its level, then an empty string. For
        // example, empty text with level "X" shows "X".
        if (TextUtils.isEmpty(clothIndexItem.getText())) {
            if (TextUtils.isEmpty(clothIndexItem.getLevel())) {
                clothIndexSuggest.setText("");
            } else {
                clothIndexSuggest.setText(clothIndexItem.getLevel());
            }
        } else {
            clothIndexSuggest.setText(clothIndexItem.getText());
        }
        // The detail line is shown only when the temperature tip is non-empty; otherwise it is
        // collapsed with GONE.
        String tip = clothIndexItem.getClothIndexTempTip();
        if (!TextUtils.isEmpty(tip)) {
            clothIndexDetail.setVisibility(VISIBLE);
            clothIndexDetail.setText(tip);
        } else {
            clothIndexDetail.setVisibility(GONE);
        }
        // The event label given to PrivacyClickListener depends on homePage. The click handler
        // reads clothIndexItem, homePage and date when the click happens, not when the listener is
        // set.
        String event = homePage ? "\u9996\u9875\u751f\u6d3b\u6307\u6570" : "\u6bcf\u65e5\u8be6\u60c5\u9875\u751f\u6d3b\u6307\u6570";
        clothIndexLayout.setOnClickListener(new PrivacyClickListener(clothIndexLayout, event) {
            @Override
            public void onOfficialClick(View view) {
                LifeIndexHelper.openLifeIndexDetail(AppContext.getContext(), clothIndexItem, homePage, date);
            }
        });
    }
    // -------------穿衣指数 end

    // -------------标题+广告 start
    private void updateTitleAndAd() {
        // The title and ad appear when either the cloth-index row or the item list has content.
        // The title text is replaced only when the module gives a non-empty title; otherwise the
        // previous text stays.
        if (clothIndexValid || hasLifeIndex) {
            titleLayout.setVisibility(VISIBLE);
            if (lifeIndexModule != null && StringUtils.isNotEmpty(lifeIndexModule.getTitle())) {
                titleView.setText(lifeIndexModule.getTitle());
            }
            if (expressAdView != null) {
                if (expressAdHelper == null) {
                    expressAdHelper = ExpressAdManager.getInstance(new AdViewConfig(), homePage ? new HomeAdConfig() : new DailyAdConfig(), areaName);
                }
                // Called on every update that shows the title, including the path in setData where
                // the data is unchanged, so the ad is asked to show again each time.
                expressAdHelper.show(expressAdView, expressAdView.getContext());
            }
        } else {
            titleLayout.setVisibility(GONE);
        }
    }
    // -------------标题+广告 end

    // -------------背景与卡片样式 start
    private void updateThemeBackground() {
        // Light mode means none of the three platform styles applies. Because lightMode starts as
        // true, a first call that also computes true changes nothing and the inflated styling
        // stays.
        boolean newMode = !TQPlatform.usesFlatCards()
                && !TQPlatform.usesGrayBackground()
                && !TQPlatform.usesBorderlessLayout();
        // Returns early so margins, corners and shadows are rewritten only when the mode actually
        // flips.
        if (lightMode == newMode) {
            return;
        }
        lightMode = newMode;
        if (lightMode) {
            setBackgroundColor(Color.TRANSPARENT);
            // Each card gets the home-item side margins, corner radius and shadow limit from
            // dimension resources. Margins are set only when the parent gives LinearLayout params.
            List<ShadowLayout> shadowLayouts = Arrays.asList(topCalendarLayout, lifeIndexLayout, bottomCalendarLayout);
            for (ShadowLayout layout : shadowLayouts) {
                if (layout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams calendarLayoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    calendarLayoutParams.leftMargin = AppResourceUtils.getDimensionPixels(R.dimen.home_item_margin_left);
                    calendarLayoutParams.rightMargin = AppResourceUtils.getDimensionPixels(R.dimen.home_item_margin_right);
                    layout.setLayoutParams(calendarLayoutParams);
                }
                layout.setCornerRadius(AppResourceUtils.getDimensionPixels(R.dimen.home_item_radius));
                layout.setShadowHidden(false);
                layout.setShadowLimit(AppResourceUtils.getDimensionPixels(R.dimen.home_item_shadow_limit));
            }
        } else {
            // The flat style uses a gray background and drops side margins and corners. It hides
            // the left, right and top shadows, which leaves the bottom shadow as the only edge.
            setBackgroundColor(ColorUtil.parseColor("#f2f3f5"));
            List<ShadowLayout> shadowLayouts = Arrays.asList(topCalendarLayout, lifeIndexLayout, bottomCalendarLayout);
            for (ShadowLayout layout : shadowLayouts) {
                if (layout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams calendarLayoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    calendarLayoutParams.leftMargin = 0;
                    calendarLayoutParams.rightMargin = 0;
                    layout.setLayoutParams(calendarLayoutParams);
                }
                layout.setCornerRadius(0);
                layout.setShadowHiddenLeft(true);
                layout.setShadowHiddenRight(true);
                layout.setShadowHiddenTop(true);
                layout.setShadowLimit(DensityUtil.dp2px(10.0F));
            }
        }
    }
    // -------------背景与卡片样式 end

    // ----------------日历列表生活指数布局 start
    // region 日历列表生活指数布局
    private void showGroupLayout() {
        gridLineView.setVisibility(VISIBLE);
        slideView.setVisibility(GONE);
        // Only "groupWithLifeIndex2" gets the extra top and bottom margins around the grid.
        if (TextUtils.equals(layoutType, "groupWithLifeIndex2")
                && gridLineView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gridLineView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(10.0F);
            layoutParams.bottomMargin = DensityUtil.dp2px(24.0F);
        }
        // Items are split into pages of four. For example, 10 items give ceil(2.5) = 3 pages
        // covering [0,4), [4,8) and [8,10), passed to the grid as pages 0, 1 and 2.
        int total = lifeIndexItems.size();
        int pageSize = 4;
        int pageTotal = (int) Math.ceil(total * 1.0f / pageSize);
        for (int index = 0; index < pageTotal; index++) {
            int startIndex = index * pageSize;
            int endIndex = startIndex + pageSize;
            if (endIndex > total) {
                endIndex = total;
            }
            // subList is a view backed by lifeIndexItems, not a copy, so the grid receives slices
            // of the same list.
            List<DTOLifeIndexItem> subItems = lifeIndexItems.subList(startIndex, endIndex);
            if (ListUtils.allNotEmpty(subItems)) {
                gridLineView.setData(index, subItems, homePage, date, layoutType);
            }
        }
    }

    // endregion 日历列表生活指数布局 end

    /**
     * 统一数据
     *
     * @param areaName       areaName
     * @param lifeIndexModule module
     * @param lifeIndexInfo  lifeIndexInfo
     * @param oneDayWeather  oneDayWeather
     * @param dailyCalendar  dailyCalendar
     */
    private void setData(String areaName, DTOLifeIndexModule lifeIndexModule, List<DTOLifeIndexItem> lifeIndexInfo,
                         OneDayWeather oneDayWeather, DTODailyCalendar dailyCalendar) {
        // The style is read from config on every call, so a config change alone is enough to force
        // a rebuild.
        String newLayoutType = AppConfigManager.getInstance().getLifeIndexStyle(homePage);

        // 日历展示：日历开关打开 && 布局类型不是日历列表+生活指数滑动
        boolean curSlideState = AppConfigManager.getInstance().isCalendarEnabled()
                && !TextUtils.equals("slideGroupLifeIndex", newLayoutType);
        // 数据没有变化
        if (Objects.equals(this.lifeIndexModule, lifeIndexModule)
                && Objects.equals(this.rawLifeIndexInfo, lifeIndexInfo)
                && Objects.equals(this.firstDayWeather, oneDayWeather)
                && Objects.equals(this.dailyCalendar, dailyCalendar)
                && TextUtils.equals(this.areaName, areaName)
                && lastSlideState == curSlideState
                && TimeUtils.isSameDay(lastUpdateTime, System.currentTimeMillis())
                && TextUtils.equals(newLayoutType, layoutType)) {
            updateTitleAndAd();
            return;
        }
        // The new inputs are stored before the derived fields are rebuilt, so the next call
        // compares against this call's inputs.
        lastUpdateTime = System.currentTimeMillis();
        this.areaName = areaName;
        this.lifeIndexModule = lifeIndexModule;
        this.rawLifeIndexInfo = lifeIndexInfo;
        this.firstDayWeather = oneDayWeather;
        this.dailyCalendar = dailyCalendar;
        this.lastSlideState = curSlideState;
        this.layoutType = newLayoutType;

        // The working list is a copy, so removing nulls and the cloth-index item never changes the
        // caller's list or rawLifeIndexInfo. A null or empty input clears both derived values.
        if (ListUtils.allNotEmpty(lifeIndexInfo)) {
            lifeIndexItems = new ArrayList<>();
            lifeIndexItems.addAll(lifeIndexInfo);
            // 去除空元素
            lifeIndexItems.removeAll(Collections.singleton(null));
            // 单独展示穿衣指数
            List<String> clothIndexLayout = Arrays.asList(new String[]{
                    "groupWithLifeIndex",
                    "single",
            });
            if (clothIndexLayout.contains(layoutType)) {
                // 取出穿衣指数，单独展示
                clothIndexItem = LifeIndexHelper.removeItemByName(lifeIndexItems, "\u7a7f\u8863\u6307\u6570");
            } else {
                clothIndexItem = null;
            }
        } else {
            lifeIndexItems = null;
            clothIndexItem = null;
        }
        hasLifeIndex = lifeIndexItems != null && !lifeIndexItems.isEmpty();
        // A found cloth-index item is shown only if its own isValidate check passes.
        clothIndexValid = clothIndexItem != null && clothIndexItem.isValidate();

        updateTitleAndAd();

        if (lastSlideState) {
            // A single calendar view is reused across rebuilds. It is detached first because a
            // view can have only one parent, and addView throws IllegalStateException for a view
            // that already has one.
            if (calendarView == null) {
                calendarView = new LifeIndexCalendarView(getContext());
            }
            ViewUtils.removeFromParent(calendarView);
            // 单日日历在顶部
            if (TextUtils.equals("single", newLayoutType)) {
                topCalendarLayout.setVisibility(View.VISIBLE);
                bottomCalendarLayout.setVisibility(View.GONE);
                centerCalendarContainer.setVisibility(GONE);
                topCalendarContainer.addView(calendarView);
            } else if (Arrays.asList(new String[]{
                    "singleBottom",
                    "slideGroupLifeIndex2",
            }).contains(newLayoutType)) {
                // 单日日历在底部
                bottomCalendarLayout.setVisibility(View.VISIBLE);
                topCalendarLayout.setVisibility(View.GONE);
                centerCalendarContainer.setVisibility(GONE);
                bottomCalendarContainer.addView(calendarView);
                // For "slideGroupLifeIndex2" the bottom container loses its side margins and
                // background, so the calendar sits flush inside the bottom card.
                if (TextUtils.equals(newLayoutType, "slideGroupLifeIndex2")) {
                    if (bottomCalendarContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams calendarLayoutParams2 = (LinearLayout.LayoutParams) bottomCalendarContainer.getLayoutParams();
                        calendarLayoutParams2.leftMargin = 0;
                        calendarLayoutParams2.rightMargin = 0;
                        bottomCalendarContainer.setLayoutParams(calendarLayoutParams2);
                    }
                    bottomCalendarContainer.setBackground(null);
                }
            } else {
                topCalendarLayout.setVisibility(View.GONE);
                bottomCalendarLayout.setVisibility(View.GONE);
                centerCalendarContainer.setVisibility(VISIBLE);
                centerCalendarContainer.addView(calendarView);
            }
            // The last flag is true for every layout type except "groupWithLifeIndex".
            calendarView.bindData(oneDayWeather, dailyCalendar, homePage, !TextUtils.equals("groupWithLifeIndex", newLayoutType));
        } else {
            topCalendarLayout.setVisibility(View.GONE);
            bottomCalendarLayout.setVisibility(View.GONE);
            centerCalendarContainer.setVisibility(GONE);
        }
        // These run after the derived fields and calendar are set, because each one reads
        // hasLifeIndex, clothIndexValid or lifeIndexItems.
        updateClothIndex();
        updateLayoutMode();
        reportExposure();
    }

    /**
     * 暴露生活指标，上报埋点
     */
    private void reportExposure() {
        // Nothing is reported without items. The once-filter is keyed by this view's toString()
        // plus a fixed tag, and a false result skips the whole report.
        if (!hasLifeIndex) {
            return;
        }
        if (!StatisticsOnceFilter.getInstance().filter(toString(), "showLifeIndex")) {
            return;
        }
        // Items of type "1" produce a single combined event no matter how many there are, while
        // every other item reports its own exposure. For example, types "1", "1", "2" give one
        // combined event and one onExposure call.
        boolean shzsShown = false;
        for (DTOLifeIndexItem item : lifeIndexItems) {
            if (TextUtils.equals("1", item.getType())) {
                if (!shzsShown) {
                    shzsShown = true;
                    if (homePage) {
                        WeatherEventTracker.trackShowShzs();
                    } else {
                        StatisticsService.send(new EventBuilder().setAction("show")
                                .setModule("shzs")
                                .setPage("dailyweatherpage")
                                .setScope("all"));
                    }
                }
            } else {
                // The source tag is set on the item before onExposure so the exposure carries the
                // home or daily origin.
                item.setFromType(homePage ? "type_home" : "type_daily");
                item.onExposure();
            }
        }
    }

    // ------------日历列表+生活指数滑动 start
    // region 日历列表+生活指数滑动
    private void showSlideLayout() {
        slideView.setVisibility(VISIBLE);
        gridLineView.setVisibility(GONE);
        // Only reached when hasLifeIndex is true, so the slide view gets a non-empty list.
        slideView.bindData(lifeIndexItems, homePage, date);
    }
    // endregion 日历列表+生活指数滑动 end

    // ----------------首页/详情入口 start
    // 首页
    public void bindHome(String areaName, DTOLifeIndexModule placeDTO, List<DTOLifeIndexItem> indexList, OneDayWeather dto) {
        // The home entry passes no daily calendar and leaves date and the theme background
        // untouched.
        homePage = true;
        setData(areaName, placeDTO, indexList, dto, null);
    }

    // 详情
    public void bindDaily(String areaName, DTOLifeIndexModule placeDTO, List<DTOLifeIndexItem> indexList, DTODailyCalendar dailyCalendar, String date) {
        homePage = false;
        // date must be set before setData, because the grid, slide view and click handler all read
        // this field.
        this.date = date;
        // 背景与卡片样式
        updateThemeBackground();
        setData(areaName, placeDTO, indexList, null, dailyCalendar);
    }
    // ----------------首页/详情入口 end

}
