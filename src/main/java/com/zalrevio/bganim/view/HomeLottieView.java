/*
 * Loads a background animation described by a DTOHomeBg into a Lottie view. The model is checked
 * with DTOBaseModel.isValidate, and its url is handed to LottieNetworkCache. A non-null
 * composition is installed, given a cache-backed image fetcher when it has images, looped and
 * played. Unlike HLLottieView, it leaves the render mode at the view's default. Outcomes go to an
 * optional LoadLottieListener.
 */
package com.zalrevio.bganim.view;

import app.startup.lottie.LottieNetworkCache;
import app.startup.lottie.LottieImageAssetFetcher;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.bganim.home.DTOHomeBg;
import com.zalrevio.bganim.listener.LoadLottieListener;

import java.io.File;

public class HomeLottieView extends LottieAnimationView {
    public HomeLottieView(Context context) {
        super(context);
    }

    public HomeLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * binData.getUrl() is read three times, for the fetch, the cache lookup and the fetcher, so
     * the model must keep returning the same url for the cached file to match the fetched
     * composition.
     */
    public void loadBackground(final DTOHomeBg binData, final LoadLottieListener loadLottieListener) {

        // An invalid model reports loadFailed and returns before getUrl is ever called.
        if (!DTOBaseModel.isValidate(binData)) {
            if (loadLottieListener != null) {
                loadLottieListener.loadFailed();
            }
            return;
        }
        try {
            LottieNetworkCache.fetchComposition(binData.getUrl(), new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition lottieComposition) {
                    if (lottieComposition != null) {
                        setComposition(lottieComposition);
                        File cacheFile = LottieNetworkCache.findCachedFile(binData.getUrl());
                        // Images are served from the cached file only when the composition has
                        // images and that file is present; otherwise no delegate is set here.
                        if (lottieComposition.hasImages() && cacheFile != null && cacheFile.exists()) {
                            setImageAssetDelegate(new LottieImageAssetFetcher(binData.getUrl(), cacheFile, lottieComposition));
                        }
                        loop(true);
                        playAnimation();

                        if (loadLottieListener != null) {
                            loadLottieListener.loadSuccess();
                        }
                    } else {
                        if (loadLottieListener != null) {
                            loadLottieListener.loadFailed();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown while fetchComposition runs reach this block; a null
            // composition takes the else branch in onResult instead.
            if (loadLottieListener != null) {
                loadLottieListener.loadFailed();
            }
            app.statistic.StatisticHelper.reportError2("setAnimationFile", e.getMessage());
        }
    }
}
