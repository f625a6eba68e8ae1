package com.zalbevan.protocol.sdk.listener;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;

/**
 * The host's registered listeners, read by the plug-in when it loads those ads on its own.
 */
public interface ILoadListenerBridge {

    FullScreenVideoLoadListener getFullScreenVideoLoadListener();

    InterstitialLoadListener getInterstitialLoadListener();

    NativePageLoadListener getNativePageLoadListener();
}
