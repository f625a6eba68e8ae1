package com.we.interfaces;

import android.view.View;

/**
 * Events of a native express ad of the old API.
 */
public interface NativeExpressListener {

    /**
     * @param isCache whether the view came from a cache
     */
    void onAdShow(View adView, boolean isCache);

    void onAdClick(boolean isDownload);

    void onAdClose();

    void onAdFailed(String message);
}
