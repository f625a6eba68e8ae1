/*
 * Binds a section label row, showing the item's display text, or clearing it when the item or its
 * text is null or empty so a recycled row drops old text.
 */
package com.zalrevio.homepage.city.select.viewholder;

import app.area.menu.AreaMenuItem;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zalrevio.R;
import com.zalrevio.homepage.city.select.SelectCityAdapter;

public class SelectCityLabelViewHolder extends SelectCityAdapter.BaseCityViewHolder {

    @BindView(R.id.tv_city_label)
    public TextView mTvCityLabel;

    public SelectCityLabelViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AreaMenuItem areaItem, int position) {
        if (areaItem == null || TextUtils.isEmpty(areaItem.getDisplayText())) {
            mTvCityLabel.setText("");
        } else {
            mTvCityLabel.setText(areaItem.getDisplayText());
        }
    }
}
