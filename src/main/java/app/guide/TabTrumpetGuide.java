/*
 * Places a speaker guide view above the home page's bottom tabs and takes it down again.
 * addTrumpetGuide creates the view, scales it to three quarters and adds it to a FrameLayout
 * parent. It returns the view so the caller can later pass it to a hide method. Each hide path
 * stops the guide animation, hides the guide with a flag that says whether to record it, then
 * detaches the view.
 */
package app.guide;

import app.util.DensityUtil;
import app.util.ViewUtils;
import app.home.tab.TabEntity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalrevio.homepage.tab.DTOTab;
import com.zalrevio.homepage.tab.TabManager;
import com.zalrevio.view.TabTrumpetGuideView;

/**
 * @功能描述:首页tab上语音插件指引辅助类
 */
public class TabTrumpetGuide {

    /**
     * 添加到首页底部tab上方
     */
    public static TabTrumpetGuideView addTrumpetGuide(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }
        // Required because the layout params and gravity below are FrameLayout ones.
        if (!(parent instanceof FrameLayout)) {
            return null;
        }
        TabTrumpetGuideView guideView = new TabTrumpetGuideView(parent.getContext());
        guideView.setScaleX(0.75f);
        guideView.setScaleY(0.75f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        if(TabManager.shouldOffsetTrumpetGuide() ) {
            // With center-horizontal gravity, FrameLayout subtracts the right margin from the
            // centered position, moving the view 94dp left; the negative bottom margin moves it
            // 28dp lower.
            lp.rightMargin = DensityUtil.dp2px(94.0f);
            lp.bottomMargin = DensityUtil.dp2px(-28.0f);
        }

        parent.addView(guideView, lp);
        return guideView;
    }

    /**
     * 按tab隐藏指引
     */
    public static void hideTrumpetGuideForTab(TabTrumpetGuideView guideView, TabEntity tab) {
        if (guideView == null) {
            return;
        }
        boolean isRecordedOfWeatherTab = TextUtils.equals(tab.getKey(), DTOTab.SupportType.weatherVoicePlay.name());//小喇叭指引只在语音播报tab下才记录
        guideView.cancelGuideAnim();
        guideView.hideHomeTrumpetGuide(isRecordedOfWeatherTab);
        ViewUtils.removeFromParent(guideView);
    }

    /**
     * 隐藏指引
     */
    public static void hideTrumpetGuide(TabTrumpetGuideView guideView, boolean isRecorded) {
        if (guideView == null) {
            return;
        }
        guideView.cancelGuideAnim();
        guideView.hideHomeTrumpetGuide(isRecorded);
        ViewUtils.removeFromParent(guideView);
    }

    /**
     * 指引可见时隐藏指引
     */
    public static void hideTrumpetGuideIfVisible(TabTrumpetGuideView guideView, boolean isRecorded) {
        if (guideView != null && guideView.isTrumpetGuideVisible()) {
            hideTrumpetGuide(guideView, isRecorded);
        }
    }

}
