/*
 * Feeds a looping RecyclerView of widget preview images. The constructor fills an icon array and a
 * parallel type array: nine entries when the full icon set is on, six otherwise. getItemCount
 * reports Integer.MAX_VALUE, so positions grow without bound and each lookup reduces them modulo
 * the array length, letting scrolling wrap around. getWidgetName and getRawWidgetType map a
 * position to the same entry the bound view shows, provided both arrays keep equal length and
 * order.
 */
package com.zalrevio.widget.remote;

import app.util.ScreenUtil;
import app.weather.widget.util.WidgetTypeRegistry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.widget.R;

/**
 * widget 预览adapter
 */
public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.ViewHolder> {

    /**
     * Entry i must picture the widget in widgetTypes[i], since both arrays are read with the same
     * modulo index.
     */
    private int[] iconResIds;
    public String[] widgetTypes;
    private Context context;
    /**
     * Selects the _hw item layout, and also the _hw icons when the full icon set is off.
     */
    private boolean isMain = false;


    public WidgetAdapter(Context context, boolean isMain) {
        this.context = context;

        this.isMain = isMain;
        if (TQPlatform.isFullIconSet()) {
            iconResIds = new int[9];
            iconResIds[0] = R.drawable.common_widget_4x2_assistant_toolpage;
            iconResIds[1] = R.drawable.common_widget_4x2_advice_toolpage;
            iconResIds[2] = R.drawable.common_widget_4x1_toolpage;
            iconResIds[3] = R.drawable.common_widget_4x2_areas_toolpage;
            iconResIds[4] = R.drawable.common_widget_4x2_clock_toolpage;
            iconResIds[5] = R.drawable.common_widget_4x3_toolpage;
            iconResIds[6] = R.drawable.common_widget_4x1_clock_voice_toolpage;
            iconResIds[7] = R.drawable.common_widget_4x2_tools_toolpage;
            iconResIds[8] = R.drawable.common_widget_4x4_wish_toolpage;

            widgetTypes = new String[9];
            widgetTypes[0] = "Widget4x2Assistant";   // 4x2助手
            widgetTypes[1] = "Widget4x2Advice";        // 4x2建议
            widgetTypes[2] = "Widget4x1";
            widgetTypes[3] = "Widget4x2Areas";      // 4x2地区天气
            widgetTypes[4] = "Widget4x2Clock";      // 4x2 时钟
            widgetTypes[5] = "Widget4x3";
            widgetTypes[6] = "Widget4x1ClockVoice";    // 4x1语音
            widgetTypes[7] = "Widget4x2Tools";      // 4x2工具
            widgetTypes[8] = "Widget4x4Wish";      // 4x4祝福
        } else {
            // The six types below are the same either way; only the drawables differ.
            if (isMain) {
                iconResIds = new int[6];
                iconResIds[0] = R.drawable.common_widget_4x2_assistant_toolpage_hw;
                iconResIds[1] = R.drawable.common_widget_4x2_advice_toolpage_hw;
                iconResIds[2] = R.drawable.common_widget_4x1_toolpage_hw;
                iconResIds[3] = R.drawable.common_widget_4x2_areas_toolpage_hw;
                iconResIds[4] = R.drawable.common_widget_4x2_clock_toolpage_hw;
                iconResIds[5] = R.drawable.common_widget_4x3_toolpage_hw;
            } else {
                iconResIds = new int[6];
                iconResIds[0] = R.drawable.common_widget_4x2_assistant_toolpage;
                iconResIds[1] = R.drawable.common_widget_4x2_advice_toolpage;
                iconResIds[2] = R.drawable.common_widget_4x1_toolpage;
                iconResIds[3] = R.drawable.common_widget_4x2_areas_toolpage;
                iconResIds[4] = R.drawable.common_widget_4x2_clock_toolpage;
                iconResIds[5] = R.drawable.common_widget_4x3_toolpage;
            }

            widgetTypes = new String[6];
            widgetTypes[0] = "Widget4x2Assistant";   // 4x2助手
            widgetTypes[1] = "Widget4x2Advice";        // 4x2建议
            widgetTypes[2] = "Widget4x1";
            widgetTypes[3] = "Widget4x2Areas";      // 4x2地区天气
            widgetTypes[4] = "Widget4x2Clock";      // 4x2 时钟
            widgetTypes[5] = "Widget4x3";
        }
    }


    public String getWidgetName(int position) {
        // An empty type array returns an empty name instead of reaching the modulo, where a zero
        // length would throw ArithmeticException.
        if (widgetTypes.length <= 0) {
            return "";
        }
        // Negative positions map to the first entry, because Java's remainder of a negative number
        // is negative and would be an invalid index.
        if (position < 0) {
            return WidgetTypeRegistry.getWidgetTypeDesc(widgetTypes[0]);
        }
        // With six types, position 14 gives 14 % 6 = 2, the Widget4x1 entry.
        return WidgetTypeRegistry.getWidgetTypeDesc(widgetTypes[position % widgetTypes.length]);
    }

    public String getRawWidgetType(int position) {
        // Expects a non-empty array. Position -3 gives entry 0, and position 20 with nine types
        // gives 20 % 9 = 2.
        if (position < 0) {
            return widgetTypes[0];
        }
        return widgetTypes[position % widgetTypes.length];
    }

    public int getIconCount() {
        if (iconResIds != null) {
            return iconResIds.length;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Folds the huge adapter position to an icon index; for example, 1,000,003 % 6 = 1 in the
        // six-icon set.
        int realIndex = position % getIconCount();

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Each item is given the full screen width, whatever width its layout declares.
        layoutParams.width = ScreenUtil.getScreenWidth(context);
        holder.itemView.setLayoutParams(layoutParams);

        if (realIndex < iconResIds.length) {
            holder.bgImage.setBackgroundResource(iconResIds[realIndex]);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = R.layout.common_view_item_widget_guide;
        if (isMain) {
            layoutId = R.layout.common_view_item_widget_guide_hw;
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        // An effectively endless count, so the list can keep scrolling; onBindViewHolder folds
        // positions back with the modulo.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView bgImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both item layouts need a view with id iv_remote_bg, or bgImage is null when binding.
            bgImage = itemView.findViewById(R.id.iv_remote_bg);
        }


    }
}
