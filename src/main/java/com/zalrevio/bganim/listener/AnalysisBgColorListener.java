package com.zalrevio.bganim.listener;

/**
 * 背景动画的主色已确定（颜色按动画地址缓存在LottieBgColorCache中），url为空表示默认背景
 */
public interface AnalysisBgColorListener {
    void onBgColorAnalyzed(String url);
}
