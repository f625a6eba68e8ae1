package com.zalrevio.bganim.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.startup.lottie.bg.LottieBgColorCache;

import com.zalrevio.bganim.listener.AnalysisBgColorListener;
import com.zalrevio.bganim.listener.LoadLottieListener;

/**
 * 首页顶部背景：按当前城市的天气加载背景动画，加载后告知背景主色；可暂停、恢复、重新加载和截图
 */
public class HomeBgLayout extends RelativeLayout {

    private HomeBgView homeBgView;
    private DTOHomeBg currentBg;
    private AnalysisBgColorListener colorListener;
    private boolean transparentTitle;

    public HomeBgLayout(Context context) {
        this(context, null);
    }

    public HomeBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBgView getHomeBgView() {
        return homeBgView;
    }

    private HomeBgView ensureBgView() {
        if (homeBgView == null) {
            homeBgView = new HomeBgView(getContext());
            addView(homeBgView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return homeBgView;
    }

    /**
     * 加载背景动画，动画已在播放时不重复加载
     *
     * @param force            已是同一动画时是否仍然通知颜色
     * @param transparentTitle 标题栏是否透明（动画延伸到标题栏下）
     */
    public void loadBg(FragmentActivity activity, DTOHomeBg homeBg, AnalysisBgColorListener listener,
                       boolean force, boolean transparentTitle) {
        if (homeBg == null || activity == null || activity.isFinishing()) {
            return;
        }
        colorListener = listener;
        this.transparentTitle = transparentTitle;
        currentBg = homeBg;
        LottieBgColorCache.getInstance().setColor(homeBg.getUrl(), homeBg.getBgColor());
        HomeBgView bgView = ensureBgView();
        if (bgView.isLottieLoaded() && TextUtils.equals(bgView.getLoadedUrl(), homeBg.getUrl())) {
            bgView.getLottieView().resumeAnimation();
            if (force && listener != null) {
                listener.onBgColorAnalyzed(homeBg.getUrl());
            }
            return;
        }
        bgView.load(homeBg, new LoadLottieListener() {
            @Override
            public void loadSuccess() {
                if (colorListener != null) {
                    colorListener.onBgColorAnalyzed(homeBg.getUrl());
                }
            }

            @Override
            public void loadFailed() {
                if (colorListener != null) {
                    colorListener.onBgColorAnalyzed(null);
                }
            }
        });
    }

    /**
     * 没有天气背景时去掉动画，只保留布局背景
     */
    public void loadDefaultBg(FragmentActivity activity, AnalysisBgColorListener listener, boolean transparentTitle) {
        colorListener = listener;
        this.transparentTitle = transparentTitle;
        currentBg = null;
        if (homeBgView != null) {
            homeBgView.clear();
        }
        if (listener != null) {
            listener.onBgColorAnalyzed(null);
        }
    }

    /**
     * 重新加载当前的背景
     */
    public void reload() {
        if (currentBg != null && getContext() instanceof FragmentActivity) {
            if (homeBgView != null) {
                homeBgView.clear();
            }
            loadBg((FragmentActivity) getContext(), currentBg, colorListener, true, transparentTitle);
        }
    }

    public void pause() {
        if (homeBgView != null) {
            homeBgView.getLottieView().pauseAnimation();
        }
    }

    public void resume() {
        if (homeBgView != null && homeBgView.isLottieLoaded()) {
            homeBgView.getLottieView().resumeAnimation();
        }
    }

    public void release() {
        if (homeBgView != null) {
            homeBgView.clear();
            removeView(homeBgView);
            homeBgView = null;
        }
        colorListener = null;
    }

    /**
     * 背景的截图，用于拼接分享长图
     */
    public Bitmap getShareBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
