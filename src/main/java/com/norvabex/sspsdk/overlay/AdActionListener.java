package com.norvabex.sspsdk.overlay;

import sdk.ad.roll.view.ClickBean;

/**
 * AD 层级状态监听
 */
public interface AdActionListener {

    /**
     * 广告触发状态
     *
     * @param actionState 状态
     */
    void onOverlayAction(int actionState);

    /**
     * 广告触发事件，如点击或者按钮
     *
     * @param clickBean 事件参数
     */
    void onAdEvent(ClickBean clickBean);
}
