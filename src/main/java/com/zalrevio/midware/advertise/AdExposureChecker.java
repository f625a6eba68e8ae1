package com.zalrevio.midware.advertise;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.util.ViewVisibilityUtil;

/**
 * 广告曝光检测：检测视图是否在屏幕上，露出即记一次总曝光，露出面积达到一半（SDK广告露出即可）记一次有效曝光。
 * 视图尚未露出时每隔一段时间再检查，直到有效曝光或达到检查次数上限。
 */
public class AdExposureChecker {

    private static final long CHECK_INTERVAL_MS = 500L;
    private static final int MAX_CHECK_COUNT = 20;
    private static final int VALID_VISIBLE_PERCENT = 50;

    public interface ExposureListener {
        View getCheckView();

        boolean isSdkAd();

        void onExposureValidate();

        void onExposureTotal();
    }

    private final ExposureListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int checkCount;
    private boolean totalReported;

    public AdExposureChecker(ExposureListener listener) {
        this.listener = listener;
    }

    public void startCheck() {
        handler.removeCallbacksAndMessages(null);
        checkCount = 0;
        totalReported = false;
        handler.post(this::check);
    }

    private void check() {
        if (listener == null) {
            return;
        }
        View view = listener.getCheckView();
        if (view != null && ViewVisibilityUtil.isViewShown(view)) {
            if (!totalReported) {
                totalReported = true;
                listener.onExposureTotal();
            }
            if (listener.isSdkAd() || ViewVisibilityUtil.isViewPercentVisible(view, VALID_VISIBLE_PERCENT)) {
                listener.onExposureValidate();
                return;
            }
        }
        if (++checkCount < MAX_CHECK_COUNT) {
            handler.postDelayed(this::check, CHECK_INTERVAL_MS);
        }
    }
}
