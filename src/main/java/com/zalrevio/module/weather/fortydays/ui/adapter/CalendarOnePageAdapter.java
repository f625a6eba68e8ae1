package com.zalrevio.module.weather.fortydays.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.TimeUtils;

import com.zalrevio.homepage.model.WeatherIconHelper;
import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;
import com.zalrevio.module.weather.fortydays.ui.OnItemSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One page (three weeks) of the 40-day calendar: a cell per day with the date, the lunar day, the
 * weather icon and the temperatures. Filler cells show only the date (placeholder) or nothing.
 */
public class CalendarOnePageAdapter extends RecyclerView.Adapter<CalendarOnePageAdapter.DayHolder> {

    private final List<DTOFortyDayItem> items = new ArrayList<>();
    private Calendar selectedDate;
    private OnItemSelectListener onItemSelectListener;

    public CalendarOnePageAdapter(List<DTOFortyDayItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setData(List<DTOFortyDayItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * The months the page's days fall in, e.g. "2026年12月" or "2026年12月-2027年1月".
     */
    public String getTitle() {
        if (items.isEmpty()) {
            return "";
        }
        String first = DateFormat.format("yyyy年M月", items.get(0).getTimeMillis()).toString();
        String last = DateFormat.format("yyyy年M月", items.get(items.size() - 1).getTimeMillis()).toString();
        return first.equals(last) ? first : first + "-" + last;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        final DTOFortyDayItem item = items.get(position);
        holder.bind(item, isSelected(item));
        holder.itemView.setOnClickListener(v -> {
            if (onItemSelectListener != null && !item.isEmpty() && !item.isPlaceholder()) {
                onItemSelectListener.onSelect(item);
            }
        });
    }

    private boolean isSelected(DTOFortyDayItem item) {
        if (selectedDate == null || item.isEmpty()) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(item.getTimeMillis());
        return TimeUtils.isSameDay(day, selectedDate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        private final TextView dayView;
        private final TextView lunarView;
        private final ImageView weatherView;
        private final TextView tempView;
        private final GradientDrawable selectedBackground;

        DayHolder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout cell = (LinearLayout) itemView;
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (4 * density);
            cell.setPadding(0, padding, 0, padding);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dayView = addText(cell, 15);
            lunarView = addText(cell, 10);
            weatherView = new ImageView(context);
            int iconSize = (int) (20 * density);
            cell.addView(weatherView, new LinearLayout.LayoutParams(iconSize, iconSize));
            tempView = addText(cell, 10);
            selectedBackground = new GradientDrawable();
            selectedBackground.setCornerRadius(6 * density);
            selectedBackground.setColor(0x33FFFFFF);
        }

        private static TextView addText(LinearLayout parent, int sp) {
            TextView textView = new TextView(parent.getContext());
            textView.setTextSize(sp);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return textView;
        }

        void bind(DTOFortyDayItem item, boolean selected) {
            itemView.setBackground(selected ? selectedBackground : null);
            if (item.isEmpty()) {
                dayView.setText("");
                lunarView.setText("");
                tempView.setText("");
                weatherView.setVisibility(View.INVISIBLE);
                return;
            }
            dayView.setText(DateFormat.format("d", item.getTimeMillis()));
            if (item.isPlaceholder()) {
                // a day the forecast does not reach yet
                dayView.setAlpha(0.4f);
                lunarView.setText("");
                tempView.setText("--");
                weatherView.setVisibility(View.INVISIBLE);
                return;
            }
            dayView.setAlpha(1f);
            lunarView.setText(item.getLunarCalendar());
            tempView.setText(item.getTempRange());
            weatherView.setVisibility(View.VISIBLE);
            weatherView.setImageResource(WeatherIconHelper.getWeatherIconResId(
                    String.valueOf(item.getWeatherCode()), false));
        }
    }
}
