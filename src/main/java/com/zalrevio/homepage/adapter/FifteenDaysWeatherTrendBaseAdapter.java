/*
 * Shared base for the horizontal fifteen-day trend lists. It holds the data passed to setData,
 * inflates items using the subclass's layout id and holder factory, and hands all binding to
 * bindWeatherItem. Positions from getPreloadCount onward are bound through a handler instead of
 * directly, and pending binds are cancelled when a holder is rebound or new data arrives. The
 * static width helpers size cells so that getPreloadCount of them fill the screen.
 */
package com.zalrevio.homepage.adapter;

import app.util.AppContext;
import app.util.DensityUtil;
import app.util.ListUtils;
import app.util.ScreenUtil;

import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;

import java.util.List;
import java.util.Map;

public abstract class FifteenDaysWeatherTrendBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean hasYesterday;
    public List<OneDayWeather> weatherList;
    public Map<String, Integer> timeAqiMap;
    public AreaWeatherInfo areaWeatherInfo;
    public OnItemClickListener itemClickListener;
    /**
     * The handler is created on the thread that builds the adapter and uses that thread's looper.
     * It queues the deferred binds.
     */
    public Handler handler = new Handler();


    /**
     * Example: a 1080px screen at density 3 loses 60px of padding, which leaves 1020px, so each
     * cell is 204px. If the width minus the padding is not positive, 60dp is used instead.
     */
    public static int getItemWidth() {
        int padding = DensityUtil.dp2px(20.0F);
        float screenWidth = ScreenUtil.getScreenWidth(AppContext.getContext());
        float availableWidth = screenWidth - padding;
        int itemWidth = Math.round(availableWidth > 0 ? availableWidth / getPreloadCount() : DensityUtil.dp2px(60.0F));
        return itemWidth;
    }

    public static int getTotalWidth() {
        int itemWidth = getItemWidth();
        // With five preloaded cells the width is multiplied by max(1, 1), so the total is one cell
        // width, plus 20dp on the V2 and Zdb platforms.
        return itemWidth * Math.max(1, getPreloadCount() - 4) + (TQPlatform.isV2Platform() || TQPlatform.isZdbPlatform() ? DensityUtil.dp2px(20.0F) : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        T dayViewHolder = createItemHolder(itemView);
        return dayViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (handler != null) {
            // Cancels any deferred bind still queued for this holder, so a reused holder is not
            // later bound with its old position.
            handler.removeCallbacksAndMessages(holder);
        }
        if (position >= getPreloadCount()) { // 预加载后面实例化比较耗时的item
            if (handler != null) {
                // The holder is used as the token and the current uptime as the time, so the bind
                // runs on a later pass of the looper, after the current message finishes.
                handler.postAtTime(() -> bindItemDelayed(holder, position), holder, SystemClock.uptimeMillis());
            }
        } else {
            bindWeatherItem(holder, position);
        }
    }

    private void bindItemDelayed(RecyclerView.ViewHolder holder, int position) {
        bindWeatherItem(holder, position);
    }


    public void setData(boolean hasYesterday, List<OneDayWeather> weatherList, Map<String, Integer> timeAqiMap) {
        this.hasYesterday = hasYesterday;
        // The list is deduplicated before it is stored, so the item count and the positions refer
        // to the distinct list.
        this.weatherList = ListUtils.distinctList(weatherList);
        this.timeAqiMap = timeAqiMap;
        notifyDataSetChanged();
        // Clearing every queued bind after the data changes drops the binds that were queued for
        // the old list.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return weatherList == null ? 0 : weatherList.size();
    }

    public static int getPreloadCount() {
        return 5;
    }

    public abstract void bindWeatherItem(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemLayoutId();

    public abstract T createItemHolder(View itemView);

    public interface OnItemClickListener {
        void onClickItem();
    }

}
