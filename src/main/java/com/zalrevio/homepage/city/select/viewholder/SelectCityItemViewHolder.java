/*
 * Binds one city or town row: it sets the name, shows the location icon only on section headers,
 * and colors the text and selects the background when CityUtils reports the city as addable.
 */
package com.zalrevio.homepage.city.select.viewholder;

import city.CityUtils;
import app.area.menu.AreaMenuItem;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zalrevio.R;
import com.zalrevio.homepage.city.select.SelectCityAdapter;

public class SelectCityItemViewHolder extends SelectCityAdapter.BaseCityViewHolder {

    @BindView(R.id.img_location)
    public ImageView mImgLocation;
    @BindView(R.id.tv_city)
    public TextView mTvCity;
    @BindView(R.id.rel_select_city)
    public RelativeLayout mRelBg;

    /**
     * Colors parsed once per holder and reused on every bind.
     */
    private int defaultTextColor = Color.parseColor("#222222");
    private int selectedTextColor = Color.parseColor("#3097fd");

    public SelectCityItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AreaMenuItem areaItem, int position) {
        // A null item clears only the text; icon, color and selection state keep what the previous
        // bind set.
        if (areaItem == null) {
            mTvCity.setText("");
        } else {
            String displayText = areaItem.getDisplayText();
            if (!TextUtils.isEmpty(displayText)) {
                mTvCity.setText(areaItem.getDisplayText());
            } else {
                mTvCity.setText("");
            }
            if (areaItem.isSectionHeader()) {
                mImgLocation.setVisibility(View.VISIBLE);
            } else {
                mImgLocation.setVisibility(View.GONE);
            }
            // Addable wins over header: an addable item gets blue text and a selected background,
            // a header that is not addable gets blue text without selection, and any other item
            // gets the default dark text.
            if (CityUtils.isCityAddable(areaItem)) {
                mTvCity.setTextColor(selectedTextColor);
                mRelBg.setSelected(true);
            } else {
                if (areaItem.isSectionHeader()) {
                    mTvCity.setTextColor(selectedTextColor);
                } else {
                    mTvCity.setTextColor(defaultTextColor);
                }
                mRelBg.setSelected(false);
            }
        }
    }
}
