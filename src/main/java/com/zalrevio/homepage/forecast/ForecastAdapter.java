/*
 * Shows a row of forecast topic tiles, each with a rounded icon and a name, sized to a width the
 * caller sets. The caller supplies the activity, area and item width through setters before rows
 * are built, and setData replaces the list. Each bind logs a show event and installs a click
 * listener that routes by topic group: weather opens a dialog, lifeIndex opens the living-index
 * detail screen for the area, and anything else goes through the generic operation jump; every
 * click also logs an event. Both events carry the state "default" or "context".
 */
package com.zalrevio.homepage.forecast;

import app.common.core.image.RoundedCornersTransform;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.DialogUtils;
import app.weather.operation.jump.OperationJumpUtils;

import app.privacy.click.PrivacyClickListener;


import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinex.core.cache.ImageService;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.homepage.bean.DTOForecastInfo;

import java.util.ArrayList;
import java.util.List;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ForecastHolderView> {

    private Activity activity;

    private DBMenuArea menuArea;

    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created; holders already
     * built keep their old width.
     */
    private int itemWidth;

    public static class ForecastHolderView extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public ForecastHolderView(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_forecast);
            title = (TextView) view.findViewById(R.id.tv_forecast);
        }
    }

    private Context context;
    /**
     * Owned by the adapter; setData copies entries into it, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final ArrayList<DTOForecastInfo> forecastInfos;

    public ForecastAdapter(Context context) {
        this.context = context;
        forecastInfos = new ArrayList<>();
    }

    @NonNull
    @Override
    public ForecastHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forecast_layout, parent, false);
        if (view != null) {
            // Overrides the layout's own width so every tile gets the caller's width.
            view.getLayoutParams().width = itemWidth;
        }
        return new ForecastHolderView(view);
    }

    public void setMenuArea(DBMenuArea dbMenuArea) {
        this.menuArea = dbMenuArea;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<DTOForecastInfo> forecastInfos) {
        // Null or empty input is ignored and the previous items stay on screen, so this method
        // cannot clear the list.
        if (forecastInfos != null && forecastInfos.size() > 0) {
            this.forecastInfos.clear();
            this.forecastInfos.addAll(forecastInfos);
            notifyDataSetChanged();
        }
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull ForecastHolderView holder, int position) {
        if (holder == null) {
            return;
        }
        // Bounds check guards against positions that no longer match the list.
        if (forecastInfos != null && position >= 0 && position < forecastInfos.size()) {
            DTOForecastInfo forecastInfo = forecastInfos.get(position);
            if (forecastInfo != null) {
                holder.title.setText(forecastInfo.getName());
                ImageService.loadImage(holder.icon, forecastInfo.getIcon(),
                        new RoundedCornersTransform(14));
                // Computed once per bind and shared by the show and click events: "default" when
                // there is no pop info or it reports itself as default, otherwise "context".
                String stateType = forecastInfo.getPopInfo() == null || forecastInfo.getPopInfo().isDefault() ?
                        "default" : "context";
                // The listener is replaced on every bind and captures this position's item, so a
                // recycled holder always acts on its current entry.
                holder.itemView.setOnClickListener(new PrivacyClickListener(context, "首页天气预测") {
                    @Override
                    public void onOfficialClick(View view) {
                        if (TextUtils.equals("weather", forecastInfo.getTopicTypeGroup())) {
                            DialogUtils.show(activity, ForecastDialog.newInstance(forecastInfo.getPopInfo(),
                                    forecastInfo.getTopicType()));
                        } else if (TextUtils.equals("lifeIndex", forecastInfo.getTopicTypeGroup())) {
                            // A null area still goes to the detail screen as null, with an empty
                            // string for the name.
                            String areaName = menuArea == null ? "" : menuArea.getAreaName();
                            ForecastLivingIndexDetailActivity.start(activity, forecastInfo.getTopicType(), menuArea,
                                    forecastInfo.getName(), areaName);
                        } else {
                            OperationJumpUtils.jump(activity, forecastInfo);
                        }
                        //点击打点
                        StatisticsService.send(new EventBuilder()
                                .setEventType("click")
                                .setModule("operationTopic")
                                .setPage("homePage")
                                .setContent(forecastInfo.getTopicType())
                                .setState(stateType)
                        );
                    }
                });
                //显示打点
                StatisticsService.send(new EventBuilder()
                        .setEventType("show")
                        .setModule("operationTopic")
                        .setPage("homePage")
                        .setContent(forecastInfo.getTopicType())
                        .setState(stateType)
                );
            } else {
                // A null entry gets no listener and no show event, so a recycled holder cannot
                // reopen its previous item.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return forecastInfos == null ? 0 : forecastInfos.size();
    }
}
