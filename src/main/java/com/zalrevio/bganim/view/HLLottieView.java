/*
 * Extends the Lottie animation view so that it can play an animation fetched from a url.
 * loadFromUrl asks LottieNetworkCache for the composition, and on success installs it, attaches a
 * cache-backed image fetcher when needed, switches to hardware rendering and plays it in an
 * endless loop. The outcome goes to a LoadLottieListener, which may be null. The three
 * constructors only forward to the parent view.
 */
package com.zalrevio.bganim.view;

import app.util.StringUtils;
import app.startup.lottie.LottieNetworkCache;
import app.startup.lottie.LottieImageAssetFetcher;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.RenderMode;
import com.zalrevio.bganim.listener.LoadLottieListener;

import java.io.File;

public class HLLottieView extends LottieAnimationView {
    public HLLottieView(Context context) {
        super(context);
    }

    /**
     * Each failure path reports loadFailed: a rejected url, a null composition, or an exception
     * from the fetch call. loadSuccess fires only after playback has been started.
     */
    public void loadFromUrl(final String fileUrl, final LoadLottieListener loadLottieListener) {

        // A url that StringUtils.isNotEmpty rejects never reaches the cache, and the listener is
        // told at once.
        if (!StringUtils.isNotEmpty(fileUrl)) {
            if (loadLottieListener != null) {
                loadLottieListener.loadFailed();
            }
            return;
        }
        try {
            LottieNetworkCache.fetchComposition(fileUrl, new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition lottieComposition) {
                    if (lottieComposition != null) {
                        setComposition(lottieComposition);
                        File cacheFile = LottieNetworkCache.findCachedFile(fileUrl);
                        // The image fetcher is attached only when the composition references
                        // images and the cached file for this url exists on disk. Otherwise no
                        // delegate is set here.
                        if (lottieComposition.hasImages() && cacheFile != null && cacheFile.exists()) {
                            setImageAssetDelegate(new LottieImageAssetFetcher(fileUrl, cacheFile, lottieComposition));
                        }
                        setRenderMode(RenderMode.HARDWARE);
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
            // Only exceptions raised while fetchComposition runs land here; a null composition is
            // handled in onResult instead.
            if (loadLottieListener != null) {
                loadLottieListener.loadFailed();
            }
            app.statistic.StatisticHelper.reportError2("setAnimationFile", e.getMessage());
        }
    }

    public HLLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HLLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
