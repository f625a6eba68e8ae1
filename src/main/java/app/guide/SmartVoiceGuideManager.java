/*
 * Decides whether to show one of two full-screen guide overlays over a target view, a play guide
 * or a click guide, then adds it to the activity's decor view and sends a show event. The gates
 * read timestamps and a count from shared preferences. The click guide shows at most once a day.
 * The play guide also shows at most once a day, and only while fewer than three displays have been
 * counted. Showing a guide does not update these records; they change only through the record and
 * increment methods. One overlay instance lives in a static field and is reused until dismissGuide
 * clears it.
 */
package app.guide;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.ScreenUtil;
import app.util.TimeUtils;
import app.util.ViewUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalrevio.smartvoice.view.SmartVoiceGuideView;

public class SmartVoiceGuideManager {

    private static final String playShowTimestampKey = "kx_video_guide_play_show_timestamp_key"; //播放引导显示时间记录
    private static final String playShowCountKey = "kx_video_guide_play_show_count_key"; //播放引导显示次数
    private static final String clickShowTimestampKey = "kx_video_guide_click_show_timestamp_key"; //点击引导显示时间记录
    /**
     * Holds the view built with the first activity passed in, until dismissGuide sets it back to
     * null.
     */
    private static SmartVoiceGuideView guideView;   //引导图片浮层

    private static void attachGuideView(Activity activity, View target, boolean isPlayGuideView) {
        if (guideView == null) {
            guideView = new SmartVoiceGuideView(activity);
        }

        guideView.setTargetView(target);
        guideView.setGuideViewType(isPlayGuideView);
        // -1 is MATCH_PARENT for both sides, so the overlay covers the whole window.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // Detaching first lets the reused view be added again, since a view that still has a
        // parent cannot be added elsewhere.
        ViewUtils.removeFromParent(guideView);

        try {
            ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
            if (container != null) {
                // The show event is sent only after addView returns, so a failed attach sends
                // nothing.
                container.addView(guideView, params);
                //引导浮层展示埋点
                trackGuideAction("show",isPlayGuideView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 引导界面相关的埋点
     */
    public static void trackGuideAction(String actionCode, boolean isPlayGuideView) {
        // Source "0" marks the play guide and "1" the click guide.
        StatisticsService.send(new EventBuilder()
                .setAction(actionCode)
                .setPosition("smartVideo")
                .setPageName("homePage")
                .setModule("guideWindow")
                .setSource(isPlayGuideView ? "0" : "1"));
    }

    public static void showGuide(Activity activity, View target, boolean isPlayGuideView) {
        if (isPlayGuideView) {
            if (shouldShowPlayGuide()) {
                attachGuideView(activity, target, true);
            }
        } else {
            if (shouldShowClickGuide()) {
                attachGuideView(activity, target, false);
            }
        }
    }

    public static void dismissGuide() {
        if (guideView == null) {
            return;
        }
        ViewUtils.removeFromParent(guideView);
        // Clearing the field makes the next attach build a fresh view for the activity it is
        // given.
        guideView = null;
    }

    /**
     * 是否显示点击引导，每天最多一次
     */
    public static boolean shouldShowClickGuide() {
        boolean isSmallScreen = ScreenUtil.isSmallScreen(AppContext.getContext());
        if (isSmallScreen) {
            return false;
        }

        long lastShowGuideTimestamp = SharedPrefsAccessor.getInstance().getLong(clickShowTimestampKey);
        return !TimeUtils.isToday(lastShowGuideTimestamp);
    }

    /**
     * 是否显示播放引导
     * 1.播放的引导总共展示3次
     */
    public static boolean shouldShowPlayGuide() {
        boolean isSmallScreen = ScreenUtil.isSmallScreen(AppContext.getContext());
        if (isSmallScreen) {
            return false;
        }

        // For example, a last display yesterday with a count of 2 returns true, while a count of 3
        // returns false whatever the date.
        long lastShowPlayGuideTimestamp = SharedPrefsAccessor.getInstance().getLong(playShowTimestampKey);
        //当天已经显示一次引导
        if(TimeUtils.isToday(lastShowPlayGuideTimestamp)){
            return false;
        }

        //引导播放次数不超过3次显示
        int shownCount = SharedPrefsAccessor.getInstance().getInt(playShowCountKey, 0);
        return shownCount < 3;
    }

    /**
     * 记录点击引导显示
     */
    public static void recordClickGuideShown() {
        SharedPrefsAccessor.getInstance().saveLong(clickShowTimestampKey, System.currentTimeMillis());
    }

    /**
     * 记录播放视频引导显示
     */
    public static void recordPlayGuideShown() {
        SharedPrefsAccessor.getInstance().saveLong(playShowTimestampKey, System.currentTimeMillis());
    }
    /**
     * 记录播放视频引导显示次数
     */
    public static void incrementPlayGuideCount() {
        int playShowCount = SharedPrefsAccessor.getInstance().getInt(playShowCountKey, 0);
        // The count starts from 0 when the key has no value and rises by one per call.
        SharedPrefsAccessor.getInstance().saveInt(playShowCountKey,playShowCount + 1);
    }

}
