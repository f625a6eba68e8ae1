/*
 * Shows a tappable guide that leads to the widget add guide screen. The constructor inflates one
 * of three layouts chosen by platform. It then sets a click listener that logs a click event and
 * navigates to that screen by its ARouter path.
 */
package com.zalrevio.widget.remote;

import statistics.EventBuilder;
import statistics.StatisticsService;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.widget.R;

/**
 * 引导视图
 */
public class SimpleWidgetGuideView extends FrameLayout {
    public SimpleWidgetGuideView(Context context) {
        super(context);
        int layoutId = R.layout.common_view_widget_guide_tt;
        // The first matching platform check wins, and the tt layout stays when neither matches.
        if (TQPlatform.isYbxPlatform()) {
            layoutId = R.layout.common_view_widget_guide_ybx;
        } else if (TQPlatform.isZdbPlatform()) {
            layoutId = R.layout.common_view_widget_guide_zdb;
        }
        LayoutInflater.from(context).inflate(layoutId, this);
        setOnClickListener(v->{
            StatisticsService.send(new EventBuilder()
                    .setAction("click")
                    .setType("guideWidget")
                    .setPageName("toolsPage")
                    .setPosition("addWidgetButton"));
            ARouter.getInstance().build("/arWidget/activity/widgetAddGuide").navigation();
        });
    }
}
