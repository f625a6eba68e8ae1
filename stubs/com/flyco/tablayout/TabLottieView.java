/*
 * Stand-in for the tab icon view of the FlycoTabLayout fork the app used (com.flyco.tablayout),
 * which no package registry serves: a Lottie view that loads the tab's selected animation from a
 * URL (OooO00o is the name the app calls) and keeps its static icon when that fails.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public class TabLottieView extends LottieAnimationView {

    private boolean animationLoaded;

    public TabLottieView(Context context) {
        super(context);
    }

    public TabLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the animation at url; failure goes to failureListener, or is logged when it is null.
     */
    public void OooO00o(String url, LottieListener<Throwable> failureListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        animationLoaded = false;
        setFailureListener(error -> {
            animationLoaded = false;
            if (failureListener != null) {
                failureListener.onResult(error);
            } else {
                Log.w("TabLottieView", "tab animation not loaded: " + url, error);
            }
        });
        addLottieOnCompositionLoadedListener(composition -> animationLoaded = true);
        setAnimationFromUrl(url);
    }

    boolean isAnimationLoaded() {
        return animationLoaded && getComposition() != null;
    }
}
