package com.zalrevio.widget.remote;

import app.widget.util.WidgetStatistics;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the widget previews one page at a time and reports each fling to another page.
 */
public class WidgetPagerSnapHelper extends PagerSnapHelper {

    private String position;
    private String pageName;

    /**
     * @param position where the previews are shown (the event's position)
     * @param pageName the page showing them
     */
    public void setStatisticsParams(String position, String pageName) {
        this.position = position;
        this.pageName = pageName;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (target != RecyclerView.NO_POSITION) {
            WidgetStatistics.sendEvent("slide", "widget", pageName, position, null, null, null);
        }
        return target;
    }
}
