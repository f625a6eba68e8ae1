/*
 * Sends two click analytics events for the small-video page, one for the rolling subtitle and one
 * for jumping to a detail page.
 */
package app.guide;

import statistics.EventBuilder;
import statistics.StatisticsService;

public class SmartVideoTracker {

    /**
     * 小视频字幕点击
     */
    public static void trackRollSubtitleClick(){
        StatisticsService.send(new EventBuilder()
                .setAction("click")
                .setPosition("rollSubtitle")
                .setPageName("smartVideo"));
    }

    /**
     * 小视频跳转详情页点击
     */
    public static void trackJumpDetailClick(String situationId, String associationImageId, boolean isHotstrip){
        // Module is "surrounding" only when isHotstrip is true and null otherwise; the situation
        // id goes in as source and the image id as target.
        StatisticsService.send(new EventBuilder()
                .setAction("click")
                .setPosition("jumpDetailPage")
                .setPageName("smartVideo")
                .setModule(isHotstrip?"surrounding":null)
                .setSource(situationId)
                .setTarget(associationImageId));
    }

}
