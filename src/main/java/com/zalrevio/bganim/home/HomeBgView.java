package com.zalrevio.bganim.home;

import android.content.Context;
import android.widget.FrameLayout;

import com.zalrevio.bganim.listener.LoadLottieListener;
import com.zalrevio.bganim.view.HomeLottieView;

/**
 * 首页背景动画视图
 */
public class HomeBgView extends FrameLayout {

    private final HomeLottieView lottieView;
    private boolean lottieLoaded;
    private String loadedUrl;

    public HomeBgView(Context context) {
        super(context);
        lottieView = new HomeLottieView(context);
        addView(lottieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HomeLottieView getLottieView() {
        return lottieView;
    }

    public boolean isLottieLoaded() {
        return lottieLoaded;
    }

    String getLoadedUrl() {
        return loadedUrl;
    }

    void load(DTOHomeBg homeBg, LoadLottieListener listener) {
        lottieLoaded = false;
        lottieView.loadBackground(homeBg, new LoadLottieListener() {
            @Override
            public void loadSuccess() {
                lottieLoaded = true;
                loadedUrl = homeBg.getUrl();
                if (listener != null) {
                    listener.loadSuccess();
                }
            }

            @Override
            public void loadFailed() {
                lottieLoaded = false;
                loadedUrl = null;
                if (listener != null) {
                    listener.loadFailed();
                }
            }
        });
    }

    void clear() {
        lottieView.cancelAnimation();
        lottieLoaded = false;
        loadedUrl = null;
    }
}
