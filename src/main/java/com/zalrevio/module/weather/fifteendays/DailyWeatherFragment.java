package com.zalrevio.module.weather.fifteendays;

import app.util.PageRouter;
import ad.express.manager.ExpressAdManager;
import app.base.RxBus;
import app.util.ListUtils;
import app.weather.fifteendays.items.DailyDetailItem;
import common.weather.business.express.manager.page.DailyAdConfig;
import common.weather.business.express.manager.style.AdViewConfig;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOHourData;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.midware.ad.express.view.BaseExpressAdContainerView;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyDetail;
import com.zalrevio.module.weather.fifteendays.dto.DTODailyResultLiveData;
import com.zalrevio.module.weather.fifteendays.model.DailyWeatherViewModel;
import com.zalrevio.module.weather.lifeindex.LifeIndexView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日详情的一天：按配置的模块顺序列出当天的天气、逐小时、降水、紫外线、生活指数、更多模块、广告与页尾
 * （DailyDetailItem.buildItems）。数据由 DailyWeatherViewModel 按日期加载。
 */
public class DailyWeatherFragment extends BaseDailyDetailWeatherFrag {

    private static final String KEY_AREA = "daily_area";
    private static final String KEY_DATE = "daily_date";
    private static final String KEY_USE_DEFAULT_CITY = "daily_use_default_city";
    private static final String KEY_AREA_FOUND = "daily_area_found";

    @BindView(R.id.rv_daily_weather)
    public RecyclerView mRecyclerView;

    private DBMenuArea area;
    private String date;
    private final DailyItemAdapter adapter = new DailyItemAdapter();

    public static DailyWeatherFragment newInstance(DBMenuArea area, String date, boolean useDefaultCity,
                                                   boolean areaFound) {
        DailyWeatherFragment fragment = new DailyWeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_AREA, area);
        bundle.putString(KEY_DATE, date);
        bundle.putBoolean(KEY_USE_DEFAULT_CITY, useDefaultCity);
        bundle.putBoolean(KEY_AREA_FOUND, areaFound);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily_weather;
    }

    @Override
    public void readArguments(@NonNull Bundle bundle) {
        super.readArguments(bundle);
        area = (DBMenuArea) bundle.getSerializable(KEY_AREA);
        date = bundle.getString(KEY_DATE);
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public View getShareView() {
        return mRecyclerView;
    }

    @Override
    public void scrollToPosition(int position) {
        if (mRecyclerView != null && position >= 0 && position < adapter.getItemCount()) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        DailyWeatherViewModel viewModel = DailyWeatherViewModel.getViewModel(getActivity());
        if (viewModel == null || area == null) {
            return;
        }
        viewModel.getResultLiveData().observe(getViewLifecycleOwner(), this::onDailyResult);
        viewModel.loadDailyDetail(area.getRealNetAreaId(), area.getRealNetAreaType(), date, false);
    }

    private void onDailyResult(DTODailyResultLiveData result) {
        // the live data is shared by all day pages and the date list: only this day's answer counts
        if (result == null || result.getGetDateListValue() != 0 || !TextUtils.equals(date, result.getDate())) {
            return;
        }
        DTODailyDetail detail = result.getDailyDetail();
        adapter.setItems(DTOBaseModel.isValidate(detail)
                ? DailyDetailItem.buildItems(getActivity(), detail) : new ArrayList<>());
    }

    /**
     * The rows of the day; each type is built in code from the day's detail.
     */
    private class DailyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<DailyDetailItem> items = new ArrayList<>();

        void setItems(List<DailyDetailItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == DailyDetailItem.TYPE_LIFE_INDEX) {
                view = new LifeIndexView(parent.getContext());
            } else if (viewType == DailyDetailItem.TYPE_AD) {
                view = new BaseExpressAdContainerView(parent.getContext());
            } else {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                int padding = dp(parent.getContext(), 16);
                row.setPadding(padding, padding / 2, padding, padding / 2);
                view = row;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DailyDetailItem item = items.get(position);
            DTODailyDetail detail = (DTODailyDetail) item.getData();
            View view = holder.itemView;
            switch (item.getItemType()) {
                case DailyDetailItem.TYPE_LIFE_INDEX:
                    ((LifeIndexView) view).bindDaily(area == null ? "" : area.getAreaName(),
                            detail.getLifeIndexModule(), detail.getLifeIndex(), detail.getDailyCalendar(), date);
                    return;
                case DailyDetailItem.TYPE_AD:
                    ExpressAdManager.getInstance(new AdViewConfig(), new DailyAdConfig(), date)
                            .show((BaseExpressAdContainerView) view, view.getContext());
                    return;
                default:
                    break;
            }
            LinearLayout row = (LinearLayout) view;
            row.removeAllViews();
            Context context = row.getContext();
            switch (item.getItemType()) {
                case DailyDetailItem.TYPE_HEADER:
                    bindHeader(row, detail.getWeather());
                    break;
                case DailyDetailItem.TYPE_HOURLY:
                    bindHourly(row, detail.getHourly());
                    break;
                case DailyDetailItem.TYPE_RAIN:
                    addText(row, "降水", 16);
                    addText(row, detail.getMinuteRainfall().getDesc(), 14);
                    break;
                case DailyDetailItem.TYPE_ULTRAVIOLET:
                    addText(row, "紫外线  " + detail.getUltravioletInfo().getLevel(), 16);
                    addText(row, detail.getUltravioletInfo().getDesc(), 14);
                    break;
                case DailyDetailItem.TYPE_MODULE:
                    bindModules(row, detail.getModuleList());
                    break;
                case DailyDetailItem.TYPE_MAIN_FOOTER:
                    TextView next = addText(row, "查看下一天  ›", 14);
                    next.setGravity(Gravity.CENTER);
                    next.setPadding(0, dp(context, 12), 0, dp(context, 12));
                    next.setOnClickListener(v -> RxBus.getInstance().post(new EventHub.ScrollNextPageEvent()));
                    break;
                default:
                    // TYPE_TAIL: room below the last module
                    View space = new View(context);
                    row.addView(space, new LinearLayout.LayoutParams(1, dp(context, 40)));
                    break;
            }
        }

        private void bindHeader(LinearLayout row, OneDayWeather weather) {
            if (weather == null) {
                addText(row, "--", 16);
                return;
            }
            LinearLayout line = new LinearLayout(row.getContext());
            line.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(row.getContext());
            icon.setImageResource(WeatherIconHelper.getWeatherIconResId(weather.getDayImg(), false));
            int size = dp(row.getContext(), 48);
            line.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView temp = addText(line, weather.getWholeTemp(), 28);
            temp.setPadding(dp(row.getContext(), 12), 0, 0, 0);
            row.addView(line);
            addText(row, weather.getLongWholeWea(), 16);
            if (!TextUtils.isEmpty(weather.getDayWindDirection())) {
                addText(row, weather.getDayWindDirection() + " " + weather.getDayWindLevel(), 14);
            }
        }

        private void bindHourly(LinearLayout row, List<DTOHourData> hourly) {
            addText(row, "逐小时天气", 16);
            HorizontalScrollView scrollView = new HorizontalScrollView(row.getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout hours = new LinearLayout(row.getContext());
            int width = dp(row.getContext(), 56);
            for (DTOHourData hour : hourly) {
                if (hour == null) {
                    continue;
                }
                LinearLayout cell = new LinearLayout(row.getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                addText(cell, hour.timeText, 12);
                ImageView icon = new ImageView(row.getContext());
                icon.setImageResource(WeatherIconHelper.getWeatherIconResId(String.valueOf(hour.getIcon()), hour.isNight));
                int size = dp(row.getContext(), 24);
                cell.addView(icon, new LinearLayout.LayoutParams(size, size));
                addText(cell, hour.getTemp() + "°", 12);
                hours.addView(cell, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            scrollView.addView(hours);
            row.addView(scrollView);
        }

        private void bindModules(LinearLayout row, List<DTODailyDetail.DTODailyModule> modules) {
            if (!ListUtils.allNotEmpty(modules)) {
                return;
            }
            for (DTODailyDetail.DTODailyModule module : modules) {
                if (!DTOBaseModel.isValidate(module)) {
                    continue;
                }
                TextView title = addText(row, module.getTitle(), 16);
                TextView desc = addText(row, module.getDesc(), 13);
                String url = module.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    View.OnClickListener open = v -> PageRouter.openWebLink(v.getContext(), url);
                    title.setOnClickListener(open);
                    desc.setOnClickListener(open);
                }
            }
        }

        private TextView addText(LinearLayout parent, CharSequence text, int sp) {
            TextView textView = new TextView(parent.getContext());
            textView.setText(text);
            textView.setTextSize(sp);
            textView.setTextColor(Color.WHITE);
            parent.addView(textView);
            return textView;
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
