/*
 * Binds live-weather index cells, each showing an icon, the key as the title and the value as the
 * description. Taps on valid items go through onItemClick. After privacy consent it hands the key
 * to the action set by setClickAction, and before consent it opens the guide page when one is due.
 */
package com.zalrevio.homepage.adapter;

import app.util.StringUtils;
import kotlin.Unit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvinex.core.framework.DTOBaseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrevio.R;
import com.zalrevio.homepage.bean.DTOLiveWeatherIndex;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.privacy.TouristsGuideActivity;

import kotlin.jvm.functions.Function1;

//实况天气
public class LiveWeatherItemAdapterV2 extends BaseQuickAdapter<DTOLiveWeatherIndex, LiveWeatherItemAdapterV2.LiveWeatherItemViewHolder> {

    /**
     * Receives the index key of a tapped item. While it is null, taps after consent do nothing.
     */
    private Function1<String, Unit> clickAction;
    public LiveWeatherItemAdapterV2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull LiveWeatherItemViewHolder helper, DTOLiveWeatherIndex liveWeatherIndex) {
        // Invalid items are cleared and get no click listener.
        if (DTOBaseModel.isValidate(liveWeatherIndex)) {
            helper.iconView.setImageResource(liveWeatherIndex.getIndexIcon("slideLeftOrRight"));
            // The title and description are set only when the key and value pass
            // StringUtils.isValidLiveIndex, while the icon is set either way.
            if (StringUtils.isValidLiveIndex(liveWeatherIndex.getKey(), liveWeatherIndex.getKey(), liveWeatherIndex.getValue())) {
                helper.descView.setText(liveWeatherIndex.getValue());
                helper.titleView.setText(liveWeatherIndex.getKey());
            }

            helper.rootView.setOnClickListener((view) -> onItemClick(liveWeatherIndex, view));
        } else {
            helper.descView.setText("");
            helper.titleView.setText("");
            helper.rootView.setOnClickListener(null);
        }
    }

    /**
     * Without consent and without a due guide, the tap is ignored.
     */
    private void onItemClick(DTOLiveWeatherIndex item, View view) {
        if (PrivacyStateManager.isPrivacyAgreed()) {
            if (clickAction != null) {
                clickAction.invoke(item.getKey());
            }
        } else if (PrivacyStateManager.shouldShowGuide()) {
            TouristsGuideActivity.launch("首页实时天气指数");
        }

    }

    public void setClickAction(Function1<String, Unit> action) {
        this.clickAction = action;
    }

    /**
     * Typed holder whose views are looked up once, so convert can reach them without further
     * lookups.
     */
    public static class LiveWeatherItemViewHolder extends BaseViewHolder {

        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;

        public LiveWeatherItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
