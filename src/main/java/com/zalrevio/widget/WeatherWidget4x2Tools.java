package com.zalrevio.widget;

import android.view.View;
import android.widget.RemoteViews;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.base.SingleAreaWeatherWidget;
import com.zalrevio.widget.bean.DTOWidgetToolsInfo;
import com.zalrevio.widget.bean.DTOWidgetWeatherEntity;

import java.util.List;

/**
 * 4x2 工具：所选地区的天气与一排运营工具入口（该组件在场时接口返回 tools）。
 */
public class WeatherWidget4x2Tools extends SingleAreaWeatherWidget {
    private static final int MAX_TOOLS = 4;
    private static WeatherWidget4x2Tools instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x2Tools getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2Tools();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2Tools";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_tools;
    }

    @Override
    protected void bindExtras(DTOWidgetWeatherEntity entity, DBMenuArea area) {
        removeAllViews(R.id.ll_widget_tools);
        List<DTOWidgetToolsInfo> tools = entity == null ? null : entity.getTools();
        int count = 0;
        if (tools != null) {
            for (DTOWidgetToolsInfo tool : tools) {
                if (!DTOBaseModel.isValidate(tool) || count >= MAX_TOOLS) {
                    continue;
                }
                RemoteViews toolViews = new RemoteViews(remoteViews.getPackage(), R.layout.common_view_widget_tool_item);
                toolViews.setTextViewText(R.id.tv_widget_tool_title, tool.getTitle());
                setOperationClickWithColumn2(toolViews, R.id.tv_widget_tool_title, tool.getJumpType(),
                        tool.getLink(), area, "tools", tool.getType());
                addView(R.id.ll_widget_tools, toolViews);
                count++;
            }
        }
        setVisibility(R.id.ll_widget_tools, count > 0 ? View.VISIBLE : View.GONE);
    }
}
