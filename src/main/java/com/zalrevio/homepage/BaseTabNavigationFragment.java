package com.zalrevio.homepage;

/**
 * 可作为Tab页或Tab内分页的页面：所在的父页面显示或隐藏时，跟随切换页面可见状态
 */
public abstract class BaseTabNavigationFragment extends BaseHomeFragment {

    /**
     * 父页面的显示状态变化
     */
    void onParentHiddenChanged(boolean parentHidden) {
        if (parentHidden) {
            dispatchPagePause();
        } else if (isResumed() && !isHidden()) {
            dispatchPageResume();
        }
    }
}
