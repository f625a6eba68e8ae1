/*
 * Shows a list of weather detail items as a three-column vertical grid, where each cell has a
 * name, a subname, a value text and a level badge. PollutionView creates the GridLayoutManager and
 * its PollutionAdapter during construction, then passes data and the click listener on to that
 * adapter. On each bind, the adapter fills the cell from its own copy of the items and sets
 * divider visibility, left margin and parent alignment from the cell's column and row. It also
 * gives the holder a click callback for that position. The holder sends clicks on its itemView to
 * that callback, which passes the position and the item's value to the adapter's listener.
 */
package com.zalrevio.module.weather.live;

import app.base.BaseApplication;
import app.util.DensityUtil;
import app.util.ListUtils;
import liveweather.WeatherDetailItem;
import app.aqi.ui.AirQualityFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.R;
import com.zalrevio.view.RecyclerViewPlus;

import java.util.ArrayList;
import java.util.List;

public class PollutionView extends RecyclerViewPlus {
    /**
     * Column count used by both the layout manager and every column and row calculation in
     * onBindViewHolder. Changing it changes which positions count as the last column or the last
     * row.
     */
    private static final int SPAN_COUNT = 3;
    private PollutionAdapter adapter;

    public PollutionView(Context context) {
        this(context, null);
    }

    public PollutionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PollutionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor overload ends here, so setPollutions and setOnItemClickListener can be
        // called right after construction.
        setupRecyclerView(context);
    }

    private void setupRecyclerView(Context context) {
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT, RecyclerViewPlus.VERTICAL, false));
        adapter = new PollutionAdapter(context);
        setAdapter(adapter);
    }

    public void setPollutions(List<WeatherDetailItem> pollutions) {
        adapter.setPollutions(pollutions);
    }

    public void setOnItemClickListener(PollutionAdapter.OnItemClickListener itemClickListener) {
        adapter.setOnItemClickListener(itemClickListener);
    }

    public static class PollutionAdapter extends RecyclerView.Adapter<PollutionItemViewHolder> {
        /**
         * The adapter's own list of items. It starts empty, so getItemCount returns 0 until data
         * is set.
         */
        private List<WeatherDetailItem> pollutions = new ArrayList<>();
        private LayoutInflater layoutInflater;
        /**
         * May stay null, in which case clicks are ignored.
         */
        private OnItemClickListener itemClickListener;

        public interface OnItemClickListener {
            void onPollutionClick(View view, int position, String text);
        }

        public PollutionAdapter(@NonNull Context context) {
            super();

            // Falls back to the application context when given null, so the inflater always has a
            // context even though the parameter is annotated NonNull.
            if (context == null) {
                context = BaseApplication.getApplication();
            }

            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Reports the cell's value text, not its name, together with the clicked view and the
         * bound position.
         */
        private void dispatchPollutionClick(int position, WeatherDetailItem item, View view) {
            if (itemClickListener != null) {
                itemClickListener.onPollutionClick(view, position, item.value);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull PollutionItemViewHolder holder, final int position) {

            // A position outside the current list returns early, so the recycled holder keeps
            // whatever it showed before.
            if (holder == null || position < 0 || position >= pollutions.size()) {
                return;
            }

            WeatherDetailItem item = pollutions.get(position);

            // A null entry also leaves the holder showing its earlier content and click callback.
            if (item == null) {
                return;
            }

            holder.getNameTv().setText(item.name);
            holder.getSubnameTv().setText(item.subName);
            holder.getAqiValueTv().setText(item.value);
            holder.getLevelView().setBackground(AirQualityFormatter.levelBackground(item.level, 1.5f));

            //竖直分割线
            int mod = position % SPAN_COUNT;
            // Column index example: positions 2, 5 and 8 give mod 2, so they are in the last
            // column and hide the vertical divider. Every other cell shows it.
            if (mod != SPAN_COUNT - 1) {
                holder.getVerDividerView().setVisibility(View.VISIBLE);
            } else {
                holder.getVerDividerView().setVisibility(View.GONE);
            }

            //水平分割线
            int remainder = (pollutions.size() + SPAN_COUNT - 1) / SPAN_COUNT;
            // The row count is size / 3, rounded up. With 6 items there are 2 rows, so only row 0
            // (positions 0 to 2) shows a horizontal divider. With 3 items, no row shows one.
            if (position / SPAN_COUNT >= remainder - 1) {
                holder.getHorDividerView().setVisibility(View.GONE);
            } else {
                holder.getHorDividerView().setVisibility(View.VISIBLE);
            }

            // The cast requires the inner layout's parent to be a RelativeLayout, because
            // parent-alignment rules are set on these params.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) holder.getLayout().getLayoutParams();

            if (layoutParams != null) {
                // Column 0 gets the leftMargin the inflated layout had. Column 1 gets 18dp
                // and column 2 gets 13dp.
                if (mod == 0) {
                    layoutParams.leftMargin = holder.baseLeftMargin;
                } else if (mod == 1) {
                    layoutParams.leftMargin = DensityUtil.dp(18f);
                } else if (mod == 2) {
                    layoutParams.leftMargin = DensityUtil.dp(13f);
                }

                // Row index of the cell. For example, position 4 with three columns is in row 1.
                int verRemainder = position / SPAN_COUNT;
                // Both rules are cleared first because holders are recycled. Otherwise a holder
                // bound earlier to row 0 would keep ALIGN_PARENT_TOP when it is reused for row 1.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // Row 0 aligns to the top and row 1 to the bottom. Rows from 2 on get neither
                // rule.
                if (verRemainder == 0) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (verRemainder == 1) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                // Setting the params again makes the view apply the new margin and rule changes.
                holder.getLayout().setLayoutParams(layoutParams);
            }

            // The lambda captures this bind's position and item, so a click reports the values
            // from the holder's most recent bind.
            holder.setClickListener(view -> dispatchPollutionClick(position, item, view));
        }


        @NonNull
        @Override
        public PollutionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is used only for layout params; the RecyclerView attaches the inflated
            // view itself.
            return new PollutionItemViewHolder(layoutInflater.inflate(R.layout.live_weather_aqi_grid_item, parent, false));
        }

        public void setPollutions(List<WeatherDetailItem> pollutions) {
            // Items are replaced only when ListUtils.allNotEmpty accepts the list. Otherwise the
            // previous items stay on screen and no refresh happens.
            if (ListUtils.allNotEmpty(pollutions)) {
                this.pollutions.clear();
                // The elements are copied into the adapter's own list, so later changes to the
                // caller's list do not reach the grid until setPollutions is called again.
                this.pollutions.addAll(pollutions);
                // A full refresh rebinds every cell, so dividers and alignment are recomputed for
                // the new list size.
                notifyDataSetChanged();
            }
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return pollutions.size();
        }
    }

    public static class PollutionItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView subnameTv;
        private TextView aqiValueTv;
        private View levelView;
        private View horDividerView;
        private View verDividerView;
        private LinearLayout layout;
        /**
         * Left margin of the inflated layout, read once before any bind changes it. Column 0
         * restores this value after a recycled holder carried a column 1 or column 2 margin.
         */
        private final int baseLeftMargin;

        /**
         * The adapter replaces this on every bind. It is null until the first bind.
         */
        public View.OnClickListener clickListener;

        public PollutionItemViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.name);
            subnameTv = itemView.findViewById(R.id.subname);
            aqiValueTv = itemView.findViewById(R.id.aqi_value);
            levelView = itemView.findViewById(R.id.view_pollution_level);
            horDividerView = itemView.findViewById(R.id.live_weather_aqi_hor_divider_view);
            verDividerView = itemView.findViewById(R.id.live_weather_aqi_ver_divider_view);
            layout = itemView.findViewById(R.id.ll_pollution_layout);
            // Requires the inner layout's params to carry margins.
            baseLeftMargin = ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).leftMargin;

            // Registered once per holder. What a click does changes through clickListener, not by
            // registering again on itemView.
            itemView.setOnClickListener(view -> dispatchClick(view));
        }

        private void dispatchClick(View view) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getSubnameTv() {
            return subnameTv;
        }

        public TextView getAqiValueTv() {
            return aqiValueTv;
        }

        public View getLevelView() {
            return levelView;
        }

        public View getVerDividerView() {
            return verDividerView;
        }

        public View getHorDividerView() {
            return horDividerView;
        }

        public LinearLayout getLayout() {
            return layout;
        }

    }

}
