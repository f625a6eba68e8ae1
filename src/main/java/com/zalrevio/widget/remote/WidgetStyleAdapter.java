/*
 * Feeds a RecyclerView with one row per widget type, followed by a single empty footer row. Each
 * row shows the type's icon and title and an action button whose look depends on whether that
 * widget already has instances. Tapping the button reports the row's position and type to an
 * optional listener.
 */
package com.zalrevio.widget.remote;

import app.widget.util.WidgetProviderHelper;
import app.main.widget.util.WidgetInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.widget.R;

import java.util.List;

public class WidgetStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_ITEM marks widget rows and TYPE_EMPTY marks the trailing footer.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;
    
    private Context context;
    private List<String> widgetTypes;
    private OnItemClickListener itemClickListener;
    
    public WidgetStyleAdapter(@NonNull Context context, List<String> widgetTypes) {
        this.context = context;
        this.widgetTypes = widgetTypes;
    }
    
    private void dispatchItemClick(int position, String widgetType, View view) {
        if (itemClickListener != null) {
            itemClickListener.OnItemClick(position, widgetType);
        }
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
    @Override
    public int getItemCount() {
        // One extra slot holds the footer: three types give four items, with positions 0 to 2 as
        // widgets and 3 as the footer. A null list shows nothing, not even the footer.
        return widgetTypes != null ? widgetTypes.size() + 1 : 0;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last type is the footer.
        return position == widgetTypes.size() ? TYPE_EMPTY : TYPE_ITEM;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are left exactly as inflated; only widget rows are bound.
        if (holder instanceof WidgetViewHolder) {
            WidgetViewHolder viewHolder = (WidgetViewHolder) holder;
            
            String widgetType = widgetTypes.get(position);
            
            int iconResId = WidgetInfo.getIconResId(widgetType);
            // 0 means no icon is known; the view is cleared.
            if (iconResId != 0) {
                viewHolder.icon.setImageResource(iconResId);
            } else {
                viewHolder.icon.setImageDrawable(null);
            }
            
            String displayTitle = WidgetInfo.getDisplayTitle(widgetType);
            // Both branches set the text because holders are recycled; without the else, a row
            // would keep the previous row's title.
            if (!TextUtils.isEmpty(displayTitle)) {
                viewHolder.title.setText(displayTitle);
            } else {
                viewHolder.title.setText("");
            }
            
            // Widgets that already have instances get an orange button with the add icon and the
            // "设置小组件" label. Others get a blue button, no icon and the "立即添加" label.
            if (WidgetProviderHelper.hasWidgetInstances(widgetType)) {
                viewHolder.addIcon.setVisibility(View.VISIBLE);
                viewHolder.addText.setBackgroundResource(R.drawable.common_widget_add_orange_bg);
                viewHolder.addText.setText("设置小组件");
            } else {
                viewHolder.addIcon.setVisibility(View.GONE);
                viewHolder.addText.setBackgroundResource(R.drawable.common_widget_add_blue_bg);
                viewHolder.addText.setText("立即添加");
            }
            
            // The listener captures the position passed to this bind and is replaced each time the
            // holder is rebound.
            viewHolder.addText.setOnClickListener(v -> {
                dispatchItemClick(position, widgetType, v);
            });
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer inflates its own layout; every other view type gets a widget row.
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_widget_bottom_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.common_view_item_rcv_widget_style, parent, false);
            return new WidgetViewHolder(view);
        }
    }
    
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    
    public class WidgetViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView addText;
        public ImageView addIcon;
        
        /**
         * Looks up the four row views once per holder, so each bind can reuse them.
         */
        public WidgetViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_widget_bg);
            title = itemView.findViewById(R.id.tv_widget_title);
            addText = itemView.findViewById(R.id.tv_widget_add);
            addIcon = itemView.findViewById(R.id.widget_add_icon);
        }
    }
    
    /**
     * Receives the bound position and widget type when a row's button is tapped; if no listener is
     * set, taps are ignored.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position, String widgetType);
    }
}
