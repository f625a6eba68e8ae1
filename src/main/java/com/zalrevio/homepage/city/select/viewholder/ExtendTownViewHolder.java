/*
 * Shows an expanded panel of towns under one area. Each bind builds a fresh nested
 * SelectCityAdapter in town mode, fills it with town items built from the bound area's id and
 * type, and lays them out in a three-column grid. One of three arrow images is shown according to
 * the item's tab type. A click on a nested town runs that town item's own click handling with this
 * holder's jump tab type, and on the recommend page also posts a statistics event carrying the
 * town's level on the RxBus.
 */
package com.zalrevio.homepage.city.select.viewholder;

import app.base.RxBus;
import app.util.DensityUtil;
import statistics.StatColumn;
import app.area.menu.AreaMenuItem;
import app.area.menu.AreaMenuFactory;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.homepage.city.SelectCitySpaceDecoration;
import com.zalrevio.homepage.city.select.SelectCityAdapter;

import java.util.List;

public class ExtendTownViewHolder extends SelectCityAdapter.BaseCityViewHolder {

    /**
     * Shared by the grid layout manager and the spacing decoration so both agree on columns.
     */
    private static final int SPAN_COUNT = 3;


    @BindView(R.id.recycler_select_town)
    public RecyclerView mRecyclerTown;
    @BindView(R.id.arrow1)
    public ImageView mArrow1;
    @BindView(R.id.arrow2)
    public ImageView mArrow2;
    @BindView(R.id.arrow3)
    public ImageView mArrow3;


    public SelectCityAdapter townAdapter;

    private final SelectCitySpaceDecoration spaceDecoration;

    private boolean fromSelectRecommendPage;

    private int jumpTabType;

    public ExtendTownViewHolder(@NonNull View itemView, int jumpTabType,
                                boolean fromSelectRecommendPage) {
        super(itemView);
        this.jumpTabType = jumpTabType;
        this.fromSelectRecommendPage = fromSelectRecommendPage;
        // Added once here rather than in bind, because each addItemDecoration call stacks another
        // decoration and rebinding would multiply the spacing.
        spaceDecoration = new SelectCitySpaceDecoration(SPAN_COUNT, 0,
                DensityUtil.dp2px(-20.0F));
        mRecyclerTown.addItemDecoration(spaceDecoration);
    }

    @Override
    public void bind(AreaMenuItem areaItem, int position) {
        if (areaItem == null) {
            return;
        }

        // A new adapter per bind, given false for its recommend-page flag; town clicks are handled
        // here through onTownClick using this holder's own flag instead.
        townAdapter = new SelectCityAdapter(jumpTabType, false);
        townAdapter.setExtendTown(true);
        townAdapter.setOnItemClickListener(this::onTownClick);
        mRecyclerTown.setLayoutManager(new GridLayoutManager(
                itemView.getContext(), SPAN_COUNT));
        mRecyclerTown.setAdapter(townAdapter);
        DBMenuArea dbMenuArea = areaItem.getArea();
        // With no area the fresh adapter is simply left empty.
        if (dbMenuArea != null) {
            List<AreaMenuItem> townList =
                    AreaMenuFactory.buildTownItems(dbMenuArea.getAreaId(), dbMenuArea.getAreaType(),
                            fromSelectRecommendPage);
            townAdapter.setData(townList);
        }
        int tabType = areaItem.getTabType();
        // Only 0, 1 and 2 change the arrows, e.g. 1 shows arrow2 alone; -1 or any other value
        // leaves the visibilities from a previous bind.
        if (tabType != -1) {
            if (tabType == 0) {
                mArrow1.setVisibility(View.VISIBLE);
                mArrow2.setVisibility(View.INVISIBLE);
                mArrow3.setVisibility(View.INVISIBLE);
            } else if (tabType == 1) {
                mArrow1.setVisibility(View.INVISIBLE);
                mArrow2.setVisibility(View.VISIBLE);
                mArrow3.setVisibility(View.INVISIBLE);
            } else if (tabType == 2) {
                mArrow1.setVisibility(View.INVISIBLE);
                mArrow2.setVisibility(View.INVISIBLE);
                mArrow3.setVisibility(View.VISIBLE);
            }
        }

    }

    private void onTownClick(AreaMenuItem areaItem, int position) {
        if (areaItem != null) {
            // The view's context is cast to Activity, so this list must be inflated from an
            // Activity context.
            areaItem.onItemClick((Activity) itemView.getContext(), jumpTabType);
            if (fromSelectRecommendPage) {
                RxBus.getInstance().post(new StatColumn(String.valueOf(areaItem.getLevel())));
            }


        }
    }
}
