/*
 * Creates, positions and removes the home tab's map guide view. createGuideView attaches a new
 * guide to a FrameLayout container. Each hide path tears the guide down in the same order: cancel
 * its animation, tell it whether the guide counts as completed, then detach it from its parent.
 * hideGuideForTab works out the completed flag from the tab key, and hideGuideIfVisible does
 * nothing unless the guide reports itself visible.
 */
package app.home.guide;

import app.util.ViewUtils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.home.tab.TabEntity;

import com.zalrevio.homepage.tab.DTOTab;
import com.zalrevio.view.TabMapGuideView;

/**
 * 首页Tab 地图引导工具
 */
public class TabMapGuideHelper {

    /**
     * 创建并添加TabMapGuideView到容器中
     *
     * @param container 容器，须为FrameLayout
     * @return 创建的引导view，容器不可用时为null
     */
    public static TabMapGuideView createGuideView(ViewGroup container) {
        // Only a FrameLayout is accepted because the params built below are FrameLayout params
        // whose gravity pins the guide to the bottom centre; a null or other container, or one
        // without a context, yields null and nothing is added.
        if (container == null || container.getContext() == null || !(container instanceof FrameLayout)) {
            return null;
        }
        TabMapGuideView mapGuideView = new TabMapGuideView(container.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(mapGuideView, layoutParams);
        return mapGuideView;
    }


    /**
     * 根据tab的key隐藏地图引导并从页面上移除
     *
     * @param tabMapGuideView
     * @param leftItemEntity
     */
    public static void hideGuideForTab(TabMapGuideView tabMapGuideView, TabEntity leftItemEntity) {
        if (tabMapGuideView == null) {
            return;
        }
        // The completed flag is true only when the tab key equals the h5 support type's name;
        // hiding for the h5 tab passes true, and any other key passes false.
        boolean b = TextUtils.equals(leftItemEntity.getKey(),
                DTOTab.SupportType.h5.name());
        tabMapGuideView.cancelGuideAnim();
        tabMapGuideView.hideHomeTabMapGuide(b);
        ViewUtils.removeFromParent(tabMapGuideView);
    }

    /**
     * 隐藏地图引导并从页面上删除
     *
     * @param tabMapGuideView
     * @param isCompletedGuide
     */
    public static void hideGuide(TabMapGuideView tabMapGuideView, boolean isCompletedGuide) {
        if (tabMapGuideView == null) {
            return;
        }
        tabMapGuideView.cancelGuideAnim();
        tabMapGuideView.hideHomeTabMapGuide(isCompletedGuide);
        ViewUtils.removeFromParent(tabMapGuideView);
    }

    /**
     * 引导可见时才隐藏
     *
     * @param tabMapGuideView
     * @param isCompletedGuide
     */
    public static void hideGuideIfVisible(TabMapGuideView tabMapGuideView, boolean isCompletedGuide) {
        if (tabMapGuideView != null && tabMapGuideView.isTabMapGuideVisible()) {
            hideGuide(tabMapGuideView, isCompletedGuide);
        }
    }

}
