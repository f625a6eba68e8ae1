package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;

/**
 * A draw (full-screen feed video) ad.
 */
public interface ICloudDraw {

    View getDrawView(Context context);

    void render();

    String getSettlementPrice();

    boolean isAvailable(long timeMillis);

    void setDrawInteractionListener(CloudDrawInteractionListener listener);

    void setVideoListener(CloudVideoListener listener);

    void destroy();

    interface CloudDrawInteractionListener extends CloudInteractionListener {
    }
}
