package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One request handed by the mediation SDK to a network adapter: the network's slot id, the size
 * the host accepts, where a splash is drawn, and extra values as a JSON string.
 */
public interface ICloudLoadParam {

    Context getContext();

    /**
     * The slot (code) id of the ad on the network.
     */
    String getSlotId();

    /**
     * Extra values as a JSON object string (key_splash_count_down, ...); may be empty.
     */
    String getExpandParam();

    int getAcceptedWidth();

    int getAcceptedHeight();

    int getAdCount();

    /**
     * The container a splash is drawn into; null for other ad kinds.
     */
    ViewGroup getContainer();

    /**
     * The host's own skip button for a splash, or null.
     */
    View getSkipView();
}
