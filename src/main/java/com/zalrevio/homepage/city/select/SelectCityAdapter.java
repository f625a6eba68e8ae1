/*
 * Supplies a RecyclerView adapter for area menu items, where each item's own view type picks the
 * row kind: a label row, a plain city row, or an expanded row that nests a second adapter of this
 * same class. The extendTown flag decides which layout city rows inflate, so a nested adapter
 * switched on with setExtendTown(true) builds town-style rows. The jump tab type and
 * recommend-page flag taken by the constructor are only handed on to expanded-town holders, which
 * use them when a nested town is clicked.
 */
package com.zalrevio.homepage.city.select;

import app.area.menu.AreaMenuItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.melvinex.core.widget.recycler.BaseAdapter;
import com.melvinex.core.widget.recycler.BaseViewHolder;
import com.zalrevio.R;
import com.zalrevio.homepage.city.select.viewholder.ExtendTownViewHolder;
import com.zalrevio.homepage.city.select.viewholder.SelectCityItemViewHolder;
import com.zalrevio.homepage.city.select.viewholder.SelectCityLabelViewHolder;

public class SelectCityAdapter extends BaseAdapter<AreaMenuItem, SelectCityAdapter.BaseCityViewHolder> {

    /**
     * View type codes that getItemViewType passes through from each item; TYPE_TOWN_ITEM has no
     * case of its own in onCreateViewHolder and so gets the default city row.
     */
    public static final int TYPE_ITEM = 1000;
    public static final int TYPE_LABEL = 1001;
    public static final int TYPE_EXTEND_TOWN = 1002;
    public static final int TYPE_TOWN_ITEM = 1003;


    /**
     * Read only when a holder is created, so it must be set before the adapter builds rows;
     * holders already built keep their layout.
     */
    private boolean extendTown = false;
    private boolean fromSelectRecommendPage;

    private int jumpTabType;

    public SelectCityAdapter(int jumpTabType, boolean fromSelectRecommendPage) {
        this.jumpTabType = jumpTabType;
        this.fromSelectRecommendPage = fromSelectRecommendPage;
    }

    public void setExtendTown(boolean extendTown) {
        this.extendTown = extendTown;
    }

    @NonNull
    @Override
    public BaseCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LABEL:
                return new SelectCityLabelViewHolder(
                        layoutInflater.inflate(R.layout.item_select_city_label, parent, false));
            case TYPE_EXTEND_TOWN:
                return new ExtendTownViewHolder(
                        layoutInflater.inflate(R.layout.item_select_city_town_extend, parent, false),
                        jumpTabType, fromSelectRecommendPage);
            // Town mode changes only the layout of this type, not the holder class.
            case TYPE_ITEM:
                return new SelectCityItemViewHolder(
                        layoutInflater.inflate(extendTown ? R.layout.item_select_town_item :
                                        R.layout.item_select_city_item,
                                parent, false)
                );
            // Covers TYPE_TOWN_ITEM and any unknown code, always with the city layout whatever
            // extendTown says.
            default:
                return new SelectCityItemViewHolder(
                        layoutInflater.inflate(R.layout.item_select_city_item, parent, false));
        }
    }

    /**
     * Binds the ButterKnife fields inside the base constructor, so a subclass can use its bound
     * views right after calling super.
     */
    public static abstract class BaseCityViewHolder extends BaseViewHolder<AreaMenuItem> {

        public BaseCityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With no list or a position past its end, the row falls back to TYPE_ITEM instead of
        // failing.
        if (mDataList != null && position < mDataList.size()) {
            return mDataList.get(position).getViewType();
        }
        return TYPE_ITEM;
    }


}
