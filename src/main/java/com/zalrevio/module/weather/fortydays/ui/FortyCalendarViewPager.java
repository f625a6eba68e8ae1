/*
 * Lays out a daily forecast as a calendar of up to three swipeable pages, each a seven-column grid
 * of 21 days. setData turns the sparse incoming list into a gapless run of days starting today. It
 * inserts filler entries for missing dates and pads the end to a whole page, then updatePages
 * hands each page's adapter its 21-item slice. Every page adapter reports taps back to this pager.
 * The pager forwards real days to the outside listener and pushes the selected date to all shown
 * pages, so one highlight is kept across pages.
 */
package com.zalrevio.module.weather.fortydays.ui;

import app.util.ListUtils;
import app.util.TimeUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;
import com.zalrevio.module.weather.fortydays.ui.adapter.CalendarOnePageAdapter;
import com.zalrevio.module.weather.fortydays.ui.adapter.FortyViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日历 ViewPager
 */
public class FortyCalendarViewPager extends ViewPager implements OnItemSelectListener {
    /**
     * 单页显示的天数
     */
    public static final int pageSize = 21;
    /**
     * 最多页数
     */
    private static final int maxPages = 3;
    /**
     * 页面显示的列数（每行显示的天数）
     */
    private static final int columnCount = 7;
    /**
     * 国内最多显示天数
     */
    public static final int domesticDays = 40;
    /**
     * 国外最多显示天数
     */
    public static final int internationalDays = 15;
    /**
     * 内部页面的适配器
     */
    private FortyViewPagerAdapter adapter;
    /**
     * 页面数据view
     */
    private RecyclerView[] pageViews;
    /**
     * 页面数据Adapter
     */
    private CalendarOnePageAdapter[] pageAdapters;
    /**
     * 总共的日历数据
     */
    private List<DTOFortyDayItem> items;
    /**
     * 当前的页面个数
     */
    private int pageCount;
    /**
     * 日期选择监听器
     */
    private OnItemSelectListener selectListener;

    /**
     * Both constructors allocate the three page slots and the item list before calling initPages,
     * because initPages writes into those arrays.
     */
    public FortyCalendarViewPager(@NonNull Context context) {
        super(context);
        pageViews = new RecyclerView[maxPages];
        pageAdapters = new CalendarOnePageAdapter[maxPages];
        items = new ArrayList<>();

        initPages(context, null);
    }

    public FortyCalendarViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pageViews = new RecyclerView[maxPages];
        pageAdapters = new CalendarOnePageAdapter[maxPages];
        items = new ArrayList<>();

        initPages(context, attrs);
    }

    /**
     * 填充空白对象
     *
     * @param international 是否国际
     */
    private void fillItems(Calendar calendar, Calendar today, int blankCount, boolean international) {
        // Appends blankCount filler days starting at calendar and moves the caller's calendar
        // forward one day per filler. A null start adds nothing, and a null today falls back to
        // the current time.
        if (calendar == null) {
            return;
        }
        if (today == null) {
            today = Calendar.getInstance();
        }
        // end is today plus the forecast span: 15 days for international, 40 for domestic. A
        // filler strictly after today and strictly before end is a gap inside the forecast window
        // and becomes a placeholder. Anything else becomes empty, such as a day not after today or
        // padding past the window. With a 40-day span, a gap 3 days out is a placeholder and a
        // padding day 41 days out is empty.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(today.getTimeInMillis());
        end.add(Calendar.DAY_OF_YEAR, international ? internationalDays : domesticDays);
        for (int i = 0; i < blankCount; i++) {
            DTOFortyDayItem item = new DTOFortyDayItem();
            // The time is stored in whole seconds, so the millisecond part is dropped.
            item.setTime((int) (calendar.getTimeInMillis() / 1000));

            if (calendar.after(today) && calendar.before(end)) {
                // 范围内的未来日期 设置占位效果
                item.setPlaceholder(true);
            } else {
                // 其余日期
                item.setEmpty(true);
            }
            items.add(item);
            // Advancing the shared calendar keeps setData's cursor on the date after the last
            // entry added.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * 初始化页面
     */
    private void initPages(Context context, AttributeSet attrs) {
        // The three pages and their adapters are created once and reused, and setData only swaps
        // their contents. Each adapter reports taps to this pager, not to the outside listener, so
        // selection can be synced across pages.
        for (int i = 0; i < maxPages; i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            CalendarOnePageAdapter oAdapter = new CalendarOnePageAdapter(null);
            oAdapter.setOnItemSelectListener(this);
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            recyclerView.setAdapter(oAdapter);

            pageViews[i] = recyclerView;
            pageAdapters[i] = oAdapter;
        }

        // The pager adapter gets all three page views, and updatePages later tells it how many to
        // expose.
        adapter = new FortyViewPagerAdapter(Arrays.asList(pageViews));
        setAdapter(adapter);
    }

    /**
     * 更新页面数据
     */
    private void updatePages() {
        int start;
        int end;
        for (int i = 0; i < pageCount; i++) {
            // Page i covers items from 21*i up to 21*i+21, so with pageCount 2 that is 0..20 and
            // 21..41. setData pads items to a multiple of 21 and caps pageCount at
            // items.size()/21, so this range check passes for every page it asks for.
            start = i * pageSize;
            end = start + pageSize;
            if (start >= 0 && end <= items.size()) {
                pageAdapters[i].setData(items.subList(start, end));
            }
        }

        adapter.setPageCount(pageCount);
    }

    public String getPageTitle(int position) {
        // The bound is the three allocated pages, not pageCount, so a page that isn't currently
        // shown still returns its adapter's title.
        if (position < 0 || position >= pageAdapters.length) {
            return "";
        }
        return pageAdapters[position].getTitle();
    }

    /**
     * Only a real day reaches the outside listener. A null item or an empty filler leaves selected
     * null, and pushing null to every shown page clears the highlight. Pages beyond pageCount are
     * left as they were.
     */
    public void selectDay(DTOFortyDayItem item) {
        if (selectListener != null && item != null && !item.isEmpty()) {
            selectListener.onSelect(item);
        }

        Calendar selected = null;
        if (item != null && !item.isEmpty()) {
            selected = Calendar.getInstance();
            selected.setTimeInMillis(item.getTimeMillis());
        }
        for (int i = 0; i < pageCount; i++) {
            pageAdapters[i].setSelectedDate(selected);
        }
    }

    /**
     * 设置数据，跳过的天数和不足一页的部分填充空项
     */
    public void setData(List<DTOFortyDayItem> list, Calendar today, boolean international) {
        // An empty list returns before items is cleared, so the previous calendar stays in place.
        if (!ListUtils.allNotEmpty(list)) {
            return;
        }
        items.clear();
        if (today == null) {
            today = Calendar.getInstance();
        }
        // c is the day cursor. It starts at the aligned start of today and moves one day per kept
        // item and one per filler, so at each step it holds the date the next entry should have.
        Calendar begin = TimeUtils.alignToDay(today.getTimeInMillis(), TimeUtils.getUtcOffset());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(begin.getTimeInMillis());
        for (DTOFortyDayItem item : list) {
            if (!DTOBaseModel.isValidate(item)) {
                continue;
            }

            Calendar itemTime = Calendar.getInstance();
            itemTime.setTimeInMillis(item.getTimeMillis());
            // 今天以前的数据不需要 包含今天的
            if (!itemTime.before(today) || TimeUtils.isSameDay(itemTime, today)) {
                // The days from the cursor to this item are the missing days. With the cursor on
                // the 3rd and the item on the 6th, 3 fillers cover the 3rd to the 5th and leave
                // the cursor on the 6th. When the count is not positive, nothing is filled, and
                // the item is still added.
                int blankCount = TimeUtils.daysBetween(c.getTimeInMillis(), itemTime.getTimeInMillis());
                if (blankCount > 0) {
                    // 填充中间跳过的天数
                    fillItems(c, today, blankCount, international);
                }
                items.add(item);

                // 移动到下一天
                c.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        // 最后补齐到完整一页
        int remainder = items.size() % pageSize;
        // For example, 40 entries leave remainder 19, so 2 more days pad the list to 42, which is
        // exactly two pages.
        int fillSize = remainder > 0 ? pageSize - remainder : 0;
        fillItems(c, today, fillSize, international);

        // Entries beyond three pages (63 days) stay in items but are never shown. If every entry
        // was before today, items is empty, pageCount becomes 0 and no page receives data.
        pageCount = items.size() / pageSize;
        if (pageCount > maxPages) {
            pageCount = maxPages;
        }

        updatePages();
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Page adapters call this when a day is tapped, as wired in initPages.
     */
    @Override
    public void onSelect(DTOFortyDayItem item) {
        selectDay(item);
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }
}
