package com.zalrevio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.DTODisasterEntrance;

import java.util.List;

/**
 * 首页异常天气提醒：展示第一条有效的灾害/异常信息
 */
public class MiddleAbnormalEntrance extends FrameLayout {

    private final TextView titleTv;
    private final TextView descTv;

    public MiddleAbnormalEntrance(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_middle_abnormal_entrance, this);
        titleTv = findViewById(R.id.tv_abnormal_title);
        descTv = findViewById(R.id.tv_abnormal_desc);
    }

    public void setData(List<DTODisasterEntrance> abnormalList) {
        DTODisasterEntrance entrance = null;
        if (abnormalList != null) {
            for (DTODisasterEntrance item : abnormalList) {
                if (DTOBaseModel.isValidate(item)) {
                    entrance = item;
                    break;
                }
            }
        }
        if (entrance == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleTv.setText(entrance.getTitle());
        String severity = entrance.getSeverity();
        descTv.setText(entrance.getDistance() > 0
                ? (severity == null ? "" : severity + " · ") + "距您" + entrance.getDistance() + "公里"
                : severity);
    }
}
