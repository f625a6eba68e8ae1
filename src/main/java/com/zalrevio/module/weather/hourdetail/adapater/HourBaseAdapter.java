/*
 * Holds the hour list, click listener and downSize value shared by the daily-page and home-page
 * hour adapters, which implement setHourDataList and read these fields directly while binding.
 */
package com.zalrevio.module.weather.hourdetail.adapater;

import com.zalrevio.data.remote.model.weather.DTOHourData;
import com.zalrevio.view.RecyclerViewPlus;

import java.util.List;

public abstract class HourBaseAdapter extends RecyclerViewPlus.HeaderFooterItemAdapter {

    public OnItemClickListener itemClickListener;
    public List<DTOHourData> hourDataList;
    public int downSize = 103;

    public abstract void setHourDataList(List<DTOHourData> list);

    /**
     * Returns null instead of throwing for a null or empty list or an out-of-range position;
     * position 24 on a 24-entry list gives null.
     */
    public DTOHourData getHourData(int position) {
        List<DTOHourData> list = this.hourDataList;
        if (list == null || list.isEmpty() || position < 0 || position >= this.hourDataList.size()) {
            return null;
        }
        return this.hourDataList.get(position);
    }

    public void setDownSize(int size) {
        this.downSize = size;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DTOHourData hourData);

        /**
         * left is the x coordinate on screen of the tapped child view, as the home-page adapter
         * sends it for its rain label.
         */
        void onChildViewClick(int position, int left, DTOHourData hourData);
    }
}
